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
 * Keep-alive request sent to hold the socket session open; it carries no fields.
 */
public final class CZZUserKeepAliveReq extends AndroidMessage<CZZUserKeepAliveReq, CZZUserKeepAliveReq.Builder> {
    public static final ProtoAdapter<CZZUserKeepAliveReq> ADAPTER = new ProtoAdapter_CZZUserKeepAliveReq();

    public static final Parcelable.Creator<CZZUserKeepAliveReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZUserKeepAliveReq(ByteString unknownFields) {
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
        if (!(other instanceof CZZUserKeepAliveReq)) return false;
        CZZUserKeepAliveReq o = (CZZUserKeepAliveReq) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserKeepAliveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserKeepAliveReq, Builder> {

        public Builder() {
        }

        @Override
        public CZZUserKeepAliveReq build() {
            return new CZZUserKeepAliveReq(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserKeepAliveReq extends ProtoAdapter<CZZUserKeepAliveReq> {
        ProtoAdapter_CZZUserKeepAliveReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserKeepAliveReq.class);
        }

        @Override
        public int encodedSize(CZZUserKeepAliveReq value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserKeepAliveReq value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserKeepAliveReq decode(ProtoReader reader) throws IOException {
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
        public CZZUserKeepAliveReq redact(CZZUserKeepAliveReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
