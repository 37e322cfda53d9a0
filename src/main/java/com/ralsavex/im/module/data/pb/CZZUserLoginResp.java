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
 * Reply to the socket login request; callers only check that it decodes, and its fields are kept as unknown fields.
 */
public final class CZZUserLoginResp extends AndroidMessage<CZZUserLoginResp, CZZUserLoginResp.Builder> {
    public static final ProtoAdapter<CZZUserLoginResp> ADAPTER = new ProtoAdapter_CZZUserLoginResp();

    public static final Parcelable.Creator<CZZUserLoginResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZUserLoginResp(ByteString unknownFields) {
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
        if (!(other instanceof CZZUserLoginResp)) return false;
        CZZUserLoginResp o = (CZZUserLoginResp) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserLoginResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserLoginResp, Builder> {

        public Builder() {
        }

        @Override
        public CZZUserLoginResp build() {
            return new CZZUserLoginResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserLoginResp extends ProtoAdapter<CZZUserLoginResp> {
        ProtoAdapter_CZZUserLoginResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserLoginResp.class);
        }

        @Override
        public int encodedSize(CZZUserLoginResp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserLoginResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserLoginResp decode(ProtoReader reader) throws IOException {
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
        public CZZUserLoginResp redact(CZZUserLoginResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
