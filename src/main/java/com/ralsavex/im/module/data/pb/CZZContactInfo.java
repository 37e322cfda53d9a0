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
 * One contact entry of an increment-contacts reply; callers read no field of it, so its fields are kept as unknown fields.
 */
public final class CZZContactInfo extends AndroidMessage<CZZContactInfo, CZZContactInfo.Builder> {
    public static final ProtoAdapter<CZZContactInfo> ADAPTER = new ProtoAdapter_CZZContactInfo();

    public static final Parcelable.Creator<CZZContactInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZContactInfo(ByteString unknownFields) {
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
        if (!(other instanceof CZZContactInfo)) return false;
        CZZContactInfo o = (CZZContactInfo) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZContactInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZContactInfo, Builder> {

        public Builder() {
        }

        @Override
        public CZZContactInfo build() {
            return new CZZContactInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZContactInfo extends ProtoAdapter<CZZContactInfo> {
        ProtoAdapter_CZZContactInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZContactInfo.class);
        }

        @Override
        public int encodedSize(CZZContactInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZContactInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZContactInfo decode(ProtoReader reader) throws IOException {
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
        public CZZContactInfo redact(CZZContactInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
