package com.ralsavex.im.module.data.pb.zzmedia;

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
 * Request to invite a user into a voice room.
 */
public final class CZZSendRoomReq extends AndroidMessage<CZZSendRoomReq, CZZSendRoomReq.Builder> {
    public static final ProtoAdapter<CZZSendRoomReq> ADAPTER = new ProtoAdapter_CZZSendRoomReq();

    public static final Parcelable.Creator<CZZSendRoomReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long from_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long to_uid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String room_info;

    public CZZSendRoomReq(Long from_uid, Long to_uid, String room_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.room_info = room_info;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_uid = from_uid;
        builder.to_uid = to_uid;
        builder.room_info = room_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZSendRoomReq)) return false;
        CZZSendRoomReq o = (CZZSendRoomReq) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(from_uid, o.from_uid) && java.util.Objects.equals(to_uid, o.to_uid) && java.util.Objects.equals(room_info, o.room_info);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.from_uid != null ? this.from_uid.hashCode() : 0);
            result = result * 37 + (this.to_uid != null ? this.to_uid.hashCode() : 0);
            result = result * 37 + (this.room_info != null ? this.room_info.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        if (room_info != null) builder.append(", room_info=").append(room_info);
        return builder.replace(0, Math.min(2, builder.length()), "CZZSendRoomReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZSendRoomReq, Builder> {
        public Long from_uid;
        public Long to_uid;
        public String room_info;

        public Builder from_uid(Long from_uid) {
            this.from_uid = from_uid;
            return this;
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        public Builder room_info(String room_info) {
            this.room_info = room_info;
            return this;
        }

        @Override
        public CZZSendRoomReq build() {
            return new CZZSendRoomReq(from_uid, to_uid, room_info, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZSendRoomReq extends ProtoAdapter<CZZSendRoomReq> {
        ProtoAdapter_CZZSendRoomReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendRoomReq.class);
        }

        @Override
        public int encodedSize(CZZSendRoomReq value) {
            int size = value.unknownFields().size();
            if (value.from_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.from_uid);
            if (value.to_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.to_uid);
            if (value.room_info != null) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_info);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZSendRoomReq value) throws IOException {
            if (value.from_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.from_uid);
            if (value.to_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.to_uid);
            if (value.room_info != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_info);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZSendRoomReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.from_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.to_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.room_info(ProtoAdapter.STRING.decode(reader)); break;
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
        public CZZSendRoomReq redact(CZZSendRoomReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
