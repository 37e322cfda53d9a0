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
 * Acknowledges receipt of one message (msg_id) between from_uid and to_uid.
 */
public final class CZZAckMsgReq extends AndroidMessage<CZZAckMsgReq, CZZAckMsgReq.Builder> {
    public static final ProtoAdapter<CZZAckMsgReq> ADAPTER = new ProtoAdapter_CZZAckMsgReq();

    public static final Parcelable.Creator<CZZAckMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long from_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long to_uid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long msg_id;

    public CZZAckMsgReq(Long from_uid, Long to_uid, Long msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.msg_id = msg_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_uid = from_uid;
        builder.to_uid = to_uid;
        builder.msg_id = msg_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZAckMsgReq)) return false;
        CZZAckMsgReq o = (CZZAckMsgReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(from_uid, o.from_uid)
                && Internal.equals(to_uid, o.to_uid)
                && Internal.equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
            result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        return builder.replace(0, Math.min(2, builder.length()), "CZZAckMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZAckMsgReq, Builder> {
        public Long from_uid;
        public Long to_uid;
        public Long msg_id;

        public Builder() {
        }

        public Builder from_uid(Long from_uid) {
            this.from_uid = from_uid;
            return this;
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public CZZAckMsgReq build() {
            return new CZZAckMsgReq(from_uid, to_uid, msg_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZAckMsgReq extends ProtoAdapter<CZZAckMsgReq> {
        ProtoAdapter_CZZAckMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZAckMsgReq.class);
        }

        @Override
        public int encodedSize(CZZAckMsgReq value) {
            return (value.from_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.from_uid) : 0)
                    + (value.to_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.to_uid) : 0)
                    + (value.msg_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.msg_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZAckMsgReq value) throws IOException {
            if (value.from_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.from_uid);
            if (value.to_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.to_uid);
            if (value.msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZAckMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.from_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.to_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.msg_id(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZAckMsgReq redact(CZZAckMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
