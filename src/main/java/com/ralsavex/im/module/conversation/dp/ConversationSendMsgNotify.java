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
 * Conversation notify pushed by the server.
 */
public final class ConversationSendMsgNotify extends AndroidMessage<ConversationSendMsgNotify, ConversationSendMsgNotify.Builder> {
    public static final ProtoAdapter<ConversationSendMsgNotify> ADAPTER = new ProtoAdapter_ConversationSendMsgNotify();

    public static final Parcelable.Creator<ConversationSendMsgNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public ConversationSendMsgNotify(ByteString unknownFields) {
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
        if (!(other instanceof ConversationSendMsgNotify)) return false;
        ConversationSendMsgNotify o = (ConversationSendMsgNotify) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "ConversationSendMsgNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ConversationSendMsgNotify, Builder> {
        public Builder() {
        }

        @Override
        public ConversationSendMsgNotify build() {
            return new ConversationSendMsgNotify(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ConversationSendMsgNotify extends ProtoAdapter<ConversationSendMsgNotify> {
        ProtoAdapter_ConversationSendMsgNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationSendMsgNotify.class);
        }

        @Override
        public int encodedSize(ConversationSendMsgNotify value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationSendMsgNotify value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationSendMsgNotify decode(ProtoReader reader) throws IOException {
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
        public ConversationSendMsgNotify redact(ConversationSendMsgNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
