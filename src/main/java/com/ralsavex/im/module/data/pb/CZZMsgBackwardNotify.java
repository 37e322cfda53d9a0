package com.ralsavex.im.module.data.pb;

import android.os.Parcelable;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import java.io.IOException;
import okio.ByteString;

/**
 * Notice that a user recalled one of their messages.
 */
public final class CZZMsgBackwardNotify extends AndroidMessage<CZZMsgBackwardNotify, CZZMsgBackwardNotify.Builder> {
    public static final ProtoAdapter<CZZMsgBackwardNotify> ADAPTER = new ProtoAdapter_CZZMsgBackwardNotify();

    public static final Parcelable.Creator<CZZMsgBackwardNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long from_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long msg_id;

    public CZZMsgBackwardNotify(Long from_uid, Long msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_uid = from_uid;
        this.msg_id = msg_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_uid = from_uid;
        builder.msg_id = msg_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZMsgBackwardNotify)) return false;
        CZZMsgBackwardNotify o = (CZZMsgBackwardNotify) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(from_uid, o.from_uid) && java.util.Objects.equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        return builder.replace(0, Math.min(2, builder.length()), "CZZMsgBackwardNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZMsgBackwardNotify, Builder> {
        public Long from_uid;

        public Long msg_id;

        public Builder from_uid(Long from_uid) {
            this.from_uid = from_uid;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public CZZMsgBackwardNotify build() {
            return new CZZMsgBackwardNotify(from_uid, msg_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZMsgBackwardNotify extends ProtoAdapter<CZZMsgBackwardNotify> {
        ProtoAdapter_CZZMsgBackwardNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZMsgBackwardNotify.class);
        }

        @Override
        public int encodedSize(CZZMsgBackwardNotify value) {
            int size = value.unknownFields().size();
            if (value.from_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.from_uid);
            if (value.msg_id != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.msg_id);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZMsgBackwardNotify value) throws IOException {
            if (value.from_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.from_uid);
            if (value.msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZMsgBackwardNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.from_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.msg_id(ProtoAdapter.UINT64.decode(reader)); break;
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
        public CZZMsgBackwardNotify redact(CZZMsgBackwardNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
