package com.ralsavex.im.module.data.pb.zzsm;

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
 * Request to delete a contact.
 */
public final class CSMUserDeleteContactReq extends AndroidMessage<CSMUserDeleteContactReq, CSMUserDeleteContactReq.Builder> {
    public static final ProtoAdapter<CSMUserDeleteContactReq> ADAPTER = new ProtoAdapter_CSMUserDeleteContactReq();

    public static final Parcelable.Creator<CSMUserDeleteContactReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long contact_uid;

    public CSMUserDeleteContactReq(Long contact_uid, ByteString unknownFields) {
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
        if (!(other instanceof CSMUserDeleteContactReq)) return false;
        CSMUserDeleteContactReq o = (CSMUserDeleteContactReq) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(contact_uid, o.contact_uid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.contact_uid != null ? this.contact_uid.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (contact_uid != null) builder.append(", contact_uid=").append(contact_uid);
        return builder.replace(0, Math.min(2, builder.length()), "CSMUserDeleteContactReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMUserDeleteContactReq, Builder> {
        public Long contact_uid;

        public Builder contact_uid(Long contact_uid) {
            this.contact_uid = contact_uid;
            return this;
        }

        @Override
        public CSMUserDeleteContactReq build() {
            return new CSMUserDeleteContactReq(contact_uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMUserDeleteContactReq extends ProtoAdapter<CSMUserDeleteContactReq> {
        ProtoAdapter_CSMUserDeleteContactReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMUserDeleteContactReq.class);
        }

        @Override
        public int encodedSize(CSMUserDeleteContactReq value) {
            int size = value.unknownFields().size();
            if (value.contact_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.contact_uid);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMUserDeleteContactReq value) throws IOException {
            if (value.contact_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.contact_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMUserDeleteContactReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.contact_uid(ProtoAdapter.UINT64.decode(reader)); break;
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
        public CSMUserDeleteContactReq redact(CSMUserDeleteContactReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
