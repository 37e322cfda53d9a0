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
 * Resets the unread count of one contact (contact_uid) up to message msg_id; info_id names the goods the chat is about.
 */
public final class CZZResetContactUnreadCountReq extends AndroidMessage<CZZResetContactUnreadCountReq, CZZResetContactUnreadCountReq.Builder> {
    public static final ProtoAdapter<CZZResetContactUnreadCountReq> ADAPTER = new ProtoAdapter_CZZResetContactUnreadCountReq();

    public static final Parcelable.Creator<CZZResetContactUnreadCountReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long contact_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long msg_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long info_id;

    public CZZResetContactUnreadCountReq(Long contact_uid, Long msg_id, Long info_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contact_uid = contact_uid;
        this.msg_id = msg_id;
        this.info_id = info_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.contact_uid = contact_uid;
        builder.msg_id = msg_id;
        builder.info_id = info_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZResetContactUnreadCountReq)) return false;
        CZZResetContactUnreadCountReq o = (CZZResetContactUnreadCountReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(contact_uid, o.contact_uid)
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(info_id, o.info_id);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (contact_uid != null ? contact_uid.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (info_id != null ? info_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (contact_uid != null) builder.append(", contact_uid=").append(contact_uid);
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        if (info_id != null) builder.append(", info_id=").append(info_id);
        return builder.replace(0, Math.min(2, builder.length()), "CZZResetContactUnreadCountReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZResetContactUnreadCountReq, Builder> {
        public Long contact_uid;
        public Long msg_id;
        public Long info_id;

        public Builder() {
        }

        public Builder contact_uid(Long contact_uid) {
            this.contact_uid = contact_uid;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder info_id(Long info_id) {
            this.info_id = info_id;
            return this;
        }

        @Override
        public CZZResetContactUnreadCountReq build() {
            return new CZZResetContactUnreadCountReq(contact_uid, msg_id, info_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZResetContactUnreadCountReq extends ProtoAdapter<CZZResetContactUnreadCountReq> {
        ProtoAdapter_CZZResetContactUnreadCountReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZResetContactUnreadCountReq.class);
        }

        @Override
        public int encodedSize(CZZResetContactUnreadCountReq value) {
            return (value.contact_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.contact_uid) : 0)
                    + (value.msg_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_id) : 0)
                    + (value.info_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.info_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZResetContactUnreadCountReq value) throws IOException {
            if (value.contact_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.contact_uid);
            if (value.msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_id);
            if (value.info_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.info_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZResetContactUnreadCountReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.contact_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.msg_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.info_id(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZResetContactUnreadCountReq redact(CZZResetContactUnreadCountReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
