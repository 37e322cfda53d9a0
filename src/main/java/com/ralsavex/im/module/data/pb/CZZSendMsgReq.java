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
 * Sends one chat message from from_uid to to_uid: the client's message id, type, data, notice text, the sender's user type and the client time.
 */
public final class CZZSendMsgReq extends AndroidMessage<CZZSendMsgReq, CZZSendMsgReq.Builder> {
    public static final ProtoAdapter<CZZSendMsgReq> ADAPTER = new ProtoAdapter_CZZSendMsgReq();

    public static final Parcelable.Creator<CZZSendMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long client_msg_id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long from_uid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msg_data;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_type;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String notice_msg;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer req_user_type;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long to_uid;

    public CZZSendMsgReq(Long client_msg_id, Long from_uid, String msg_data, Integer msg_type, String notice_msg, Integer req_user_type, Long time, Long to_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.client_msg_id = client_msg_id;
        this.from_uid = from_uid;
        this.msg_data = msg_data;
        this.msg_type = msg_type;
        this.notice_msg = notice_msg;
        this.req_user_type = req_user_type;
        this.time = time;
        this.to_uid = to_uid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.client_msg_id = client_msg_id;
        builder.from_uid = from_uid;
        builder.msg_data = msg_data;
        builder.msg_type = msg_type;
        builder.notice_msg = notice_msg;
        builder.req_user_type = req_user_type;
        builder.time = time;
        builder.to_uid = to_uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZSendMsgReq)) return false;
        CZZSendMsgReq o = (CZZSendMsgReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(client_msg_id, o.client_msg_id)
                && Internal.equals(from_uid, o.from_uid)
                && Internal.equals(msg_data, o.msg_data)
                && Internal.equals(msg_type, o.msg_type)
                && Internal.equals(notice_msg, o.notice_msg)
                && Internal.equals(req_user_type, o.req_user_type)
                && Internal.equals(time, o.time)
                && Internal.equals(to_uid, o.to_uid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (client_msg_id != null ? client_msg_id.hashCode() : 0);
            result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
            result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (notice_msg != null ? notice_msg.hashCode() : 0);
            result = result * 37 + (req_user_type != null ? req_user_type.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (client_msg_id != null) builder.append(", client_msg_id=").append(client_msg_id);
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        if (msg_type != null) builder.append(", msg_type=").append(msg_type);
        if (notice_msg != null) builder.append(", notice_msg=").append(notice_msg);
        if (req_user_type != null) builder.append(", req_user_type=").append(req_user_type);
        if (time != null) builder.append(", time=").append(time);
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        return builder.replace(0, Math.min(2, builder.length()), "CZZSendMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZSendMsgReq, Builder> {
        public Long client_msg_id;
        public Long from_uid;
        public String msg_data;
        public Integer msg_type;
        public String notice_msg;
        public Integer req_user_type;
        public Long time;
        public Long to_uid;

        public Builder() {
        }

        public Builder client_msg_id(Long client_msg_id) {
            this.client_msg_id = client_msg_id;
            return this;
        }

        public Builder from_uid(Long from_uid) {
            this.from_uid = from_uid;
            return this;
        }

        public Builder msg_data(String msg_data) {
            this.msg_data = msg_data;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder notice_msg(String notice_msg) {
            this.notice_msg = notice_msg;
            return this;
        }

        public Builder req_user_type(Integer req_user_type) {
            this.req_user_type = req_user_type;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        @Override
        public CZZSendMsgReq build() {
            return new CZZSendMsgReq(client_msg_id, from_uid, msg_data, msg_type, notice_msg, req_user_type, time, to_uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZSendMsgReq extends ProtoAdapter<CZZSendMsgReq> {
        ProtoAdapter_CZZSendMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendMsgReq.class);
        }

        @Override
        public int encodedSize(CZZSendMsgReq value) {
            return (value.client_msg_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.client_msg_id) : 0)
                    + (value.from_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.from_uid) : 0)
                    + (value.msg_data != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_data) : 0)
                    + (value.msg_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.msg_type) : 0)
                    + (value.notice_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.notice_msg) : 0)
                    + (value.req_user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.req_user_type) : 0)
                    + (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.time) : 0)
                    + (value.to_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.to_uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZSendMsgReq value) throws IOException {
            if (value.client_msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.client_msg_id);
            if (value.from_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.from_uid);
            if (value.msg_data != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_data);
            if (value.msg_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.msg_type);
            if (value.notice_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.notice_msg);
            if (value.req_user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.req_user_type);
            if (value.time != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.time);
            if (value.to_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.to_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZSendMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.client_msg_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.from_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.msg_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.msg_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.notice_msg(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.req_user_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.time(ProtoAdapter.INT64.decode(reader)); break;
                    case 8: builder.to_uid(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZSendMsgReq redact(CZZSendMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
