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
 * Logout request of the current user; it carries no fields.
 */
public final class CZZUserLogoutReq extends AndroidMessage<CZZUserLogoutReq, CZZUserLogoutReq.Builder> {
    public static final ProtoAdapter<CZZUserLogoutReq> ADAPTER = new ProtoAdapter_CZZUserLogoutReq();

    public static final Parcelable.Creator<CZZUserLogoutReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZUserLogoutReq(ByteString unknownFields) {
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
        if (!(other instanceof CZZUserLogoutReq)) return false;
        CZZUserLogoutReq o = (CZZUserLogoutReq) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserLogoutReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserLogoutReq, Builder> {

        public Builder() {
        }

        @Override
        public CZZUserLogoutReq build() {
            return new CZZUserLogoutReq(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserLogoutReq extends ProtoAdapter<CZZUserLogoutReq> {
        ProtoAdapter_CZZUserLogoutReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserLogoutReq.class);
        }

        @Override
        public int encodedSize(CZZUserLogoutReq value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserLogoutReq value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserLogoutReq decode(ProtoReader reader) throws IOException {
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
        public CZZUserLogoutReq redact(CZZUserLogoutReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
