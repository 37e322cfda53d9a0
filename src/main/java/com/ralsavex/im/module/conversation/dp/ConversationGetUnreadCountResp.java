package com.ralsavex.im.module.conversation.dp;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Reply to a conversation get-unread-count request.
 */
public final class ConversationGetUnreadCountResp extends AndroidMessage<ConversationGetUnreadCountResp, ConversationGetUnreadCountResp.Builder> {
    public static final ProtoAdapter<ConversationGetUnreadCountResp> ADAPTER = new ProtoAdapter_ConversationGetUnreadCountResp();

    public static final Parcelable.Creator<ConversationGetUnreadCountResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public ConversationGetUnreadCountResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ConversationGetUnreadCountResp)) return false;
        ConversationGetUnreadCountResp o = (ConversationGetUnreadCountResp) other;
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, Math.min(2, builder.length()), "ConversationGetUnreadCountResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ConversationGetUnreadCountResp, Builder> {
        public Builder() {
        }

        @Override
        public ConversationGetUnreadCountResp build() {
            return new ConversationGetUnreadCountResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ConversationGetUnreadCountResp extends ProtoAdapter<ConversationGetUnreadCountResp> {
        ProtoAdapter_ConversationGetUnreadCountResp() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationGetUnreadCountResp.class);
        }

        @Override
        public int encodedSize(ConversationGetUnreadCountResp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationGetUnreadCountResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationGetUnreadCountResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ConversationGetUnreadCountResp redact(ConversationGetUnreadCountResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
