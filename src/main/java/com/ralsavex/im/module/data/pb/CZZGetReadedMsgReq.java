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

import okio.ByteString;

/**
 * Asks for the read state of the messages sent to one contact (to_uid).
 */
public final class CZZGetReadedMsgReq extends AndroidMessage<CZZGetReadedMsgReq, CZZGetReadedMsgReq.Builder> {
    public static final ProtoAdapter<CZZGetReadedMsgReq> ADAPTER = new ProtoAdapter_CZZGetReadedMsgReq();

    public static final Parcelable.Creator<CZZGetReadedMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long to_uid;

    public CZZGetReadedMsgReq(Long to_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.to_uid = to_uid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.to_uid = to_uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZGetReadedMsgReq)) return false;
        CZZGetReadedMsgReq o = (CZZGetReadedMsgReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(to_uid, o.to_uid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        return builder.replace(0, Math.min(2, builder.length()), "CZZGetReadedMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZGetReadedMsgReq, Builder> {
        public Long to_uid;

        public Builder() {
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        @Override
        public CZZGetReadedMsgReq build() {
            return new CZZGetReadedMsgReq(to_uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZGetReadedMsgReq extends ProtoAdapter<CZZGetReadedMsgReq> {
        ProtoAdapter_CZZGetReadedMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetReadedMsgReq.class);
        }

        @Override
        public int encodedSize(CZZGetReadedMsgReq value) {
            return (value.to_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.to_uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetReadedMsgReq value) throws IOException {
            if (value.to_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.to_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZGetReadedMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.to_uid(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZGetReadedMsgReq redact(CZZGetReadedMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
