package com.ralsavex.im.module.data.pb;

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
import java.util.List;

import okio.ByteString;

/**
 * Reply to a message ack.
 */
public final class CZZAckMsgResp extends AndroidMessage<CZZAckMsgResp, CZZAckMsgResp.Builder> {
    public static final ProtoAdapter<CZZAckMsgResp> ADAPTER = new ProtoAdapter_CZZAckMsgResp();

    public static final Parcelable.Creator<CZZAckMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZAckMsgResp(ByteString unknownFields) {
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
        if (!(other instanceof CZZAckMsgResp)) return false;
        CZZAckMsgResp o = (CZZAckMsgResp) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZAckMsgResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZAckMsgResp, Builder> {

        @Override
        public CZZAckMsgResp build() {
            return new CZZAckMsgResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZAckMsgResp extends ProtoAdapter<CZZAckMsgResp> {
        ProtoAdapter_CZZAckMsgResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZAckMsgResp.class);
        }

        @Override
        public int encodedSize(CZZAckMsgResp value) {
            int size = value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZAckMsgResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZAckMsgResp decode(ProtoReader reader) throws IOException {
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
        public CZZAckMsgResp redact(CZZAckMsgResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
