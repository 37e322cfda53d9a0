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
 * Deletes one contact (contact_uid) from the user's contact list.
 */
public final class CZZUserDeleteContactReq extends AndroidMessage<CZZUserDeleteContactReq, CZZUserDeleteContactReq.Builder> {
    public static final ProtoAdapter<CZZUserDeleteContactReq> ADAPTER = new ProtoAdapter_CZZUserDeleteContactReq();

    public static final Parcelable.Creator<CZZUserDeleteContactReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long contact_uid;

    public CZZUserDeleteContactReq(Long contact_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contact_uid = contact_uid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.contact_uid = contact_uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZUserDeleteContactReq)) return false;
        CZZUserDeleteContactReq o = (CZZUserDeleteContactReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(contact_uid, o.contact_uid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (contact_uid != null ? contact_uid.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (contact_uid != null) builder.append(", contact_uid=").append(contact_uid);
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserDeleteContactReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserDeleteContactReq, Builder> {
        public Long contact_uid;

        public Builder() {
        }

        public Builder contact_uid(Long contact_uid) {
            this.contact_uid = contact_uid;
            return this;
        }

        @Override
        public CZZUserDeleteContactReq build() {
            return new CZZUserDeleteContactReq(contact_uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserDeleteContactReq extends ProtoAdapter<CZZUserDeleteContactReq> {
        ProtoAdapter_CZZUserDeleteContactReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserDeleteContactReq.class);
        }

        @Override
        public int encodedSize(CZZUserDeleteContactReq value) {
            return (value.contact_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.contact_uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserDeleteContactReq value) throws IOException {
            if (value.contact_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.contact_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserDeleteContactReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.contact_uid(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZUserDeleteContactReq redact(CZZUserDeleteContactReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
