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
 * One conversation in a conversation-list reply.
 */
public final class ConversationListInfo extends AndroidMessage<ConversationListInfo, ConversationListInfo.Builder> {
    public static final ProtoAdapter<ConversationListInfo> ADAPTER = new ProtoAdapter_ConversationListInfo();

    public static final Parcelable.Creator<ConversationListInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public ConversationListInfo(ByteString unknownFields) {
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
        if (!(other instanceof ConversationListInfo)) return false;
        ConversationListInfo o = (ConversationListInfo) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "ConversationListInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ConversationListInfo, Builder> {
        public Builder() {
        }

        @Override
        public ConversationListInfo build() {
            return new ConversationListInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ConversationListInfo extends ProtoAdapter<ConversationListInfo> {
        ProtoAdapter_ConversationListInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationListInfo.class);
        }

        @Override
        public int encodedSize(ConversationListInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationListInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationListInfo decode(ProtoReader reader) throws IOException {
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
        public ConversationListInfo redact(ConversationListInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
