package com.ralsavex.im.module.data.pb.zzsm;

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
 * Request to send a secondary-account chat message.
 */
public final class CSMSendMsgReq extends AndroidMessage<CSMSendMsgReq, CSMSendMsgReq.Builder> {
    public static final ProtoAdapter<CSMSendMsgReq> ADAPTER = new ProtoAdapter_CSMSendMsgReq();

    public static final Parcelable.Creator<CSMSendMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long user_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long m_uid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long s_uid;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer from_user;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long msg_time;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long client_msg_id;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msg_data;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_type;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String notice_msg;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer lob;

    public CSMSendMsgReq(Long user_uid, Long m_uid, Long s_uid, Integer from_user, Long msg_time, Long client_msg_id, String msg_data, Integer msg_type, String notice_msg, Integer lob, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_uid = user_uid;
        this.m_uid = m_uid;
        this.s_uid = s_uid;
        this.from_user = from_user;
        this.msg_time = msg_time;
        this.client_msg_id = client_msg_id;
        this.msg_data = msg_data;
        this.msg_type = msg_type;
        this.notice_msg = notice_msg;
        this.lob = lob;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_uid = user_uid;
        builder.m_uid = m_uid;
        builder.s_uid = s_uid;
        builder.from_user = from_user;
        builder.msg_time = msg_time;
        builder.client_msg_id = client_msg_id;
        builder.msg_data = msg_data;
        builder.msg_type = msg_type;
        builder.notice_msg = notice_msg;
        builder.lob = lob;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSMSendMsgReq)) return false;
        CSMSendMsgReq o = (CSMSendMsgReq) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(user_uid, o.user_uid) && java.util.Objects.equals(m_uid, o.m_uid) && java.util.Objects.equals(s_uid, o.s_uid) && java.util.Objects.equals(from_user, o.from_user) && java.util.Objects.equals(msg_time, o.msg_time) && java.util.Objects.equals(client_msg_id, o.client_msg_id) && java.util.Objects.equals(msg_data, o.msg_data) && java.util.Objects.equals(msg_type, o.msg_type) && java.util.Objects.equals(notice_msg, o.notice_msg) && java.util.Objects.equals(lob, o.lob);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_uid != null ? user_uid.hashCode() : 0);
            result = result * 37 + (m_uid != null ? m_uid.hashCode() : 0);
            result = result * 37 + (s_uid != null ? s_uid.hashCode() : 0);
            result = result * 37 + (from_user != null ? from_user.hashCode() : 0);
            result = result * 37 + (msg_time != null ? msg_time.hashCode() : 0);
            result = result * 37 + (client_msg_id != null ? client_msg_id.hashCode() : 0);
            result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (notice_msg != null ? notice_msg.hashCode() : 0);
            result = result * 37 + (lob != null ? lob.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_uid != null) builder.append(", user_uid=").append(user_uid);
        if (m_uid != null) builder.append(", m_uid=").append(m_uid);
        if (s_uid != null) builder.append(", s_uid=").append(s_uid);
        if (from_user != null) builder.append(", from_user=").append(from_user);
        if (msg_time != null) builder.append(", msg_time=").append(msg_time);
        if (client_msg_id != null) builder.append(", client_msg_id=").append(client_msg_id);
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        if (msg_type != null) builder.append(", msg_type=").append(msg_type);
        if (notice_msg != null) builder.append(", notice_msg=").append(notice_msg);
        if (lob != null) builder.append(", lob=").append(lob);
        return builder.replace(0, Math.min(2, builder.length()), "CSMSendMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMSendMsgReq, Builder> {
        public Long user_uid;

        public Long m_uid;

        public Long s_uid;

        public Integer from_user;

        public Long msg_time;

        public Long client_msg_id;

        public String msg_data;

        public Integer msg_type;

        public String notice_msg;

        public Integer lob;

        public Builder user_uid(Long user_uid) {
            this.user_uid = user_uid;
            return this;
        }

        public Builder m_uid(Long m_uid) {
            this.m_uid = m_uid;
            return this;
        }

        public Builder s_uid(Long s_uid) {
            this.s_uid = s_uid;
            return this;
        }

        public Builder from_user(Integer from_user) {
            this.from_user = from_user;
            return this;
        }

        public Builder msg_time(Long msg_time) {
            this.msg_time = msg_time;
            return this;
        }

        public Builder client_msg_id(Long client_msg_id) {
            this.client_msg_id = client_msg_id;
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

        public Builder lob(Integer lob) {
            this.lob = lob;
            return this;
        }

        @Override
        public CSMSendMsgReq build() {
            return new CSMSendMsgReq(user_uid, m_uid, s_uid, from_user, msg_time, client_msg_id, msg_data, msg_type, notice_msg, lob, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMSendMsgReq extends ProtoAdapter<CSMSendMsgReq> {
        ProtoAdapter_CSMSendMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMSendMsgReq.class);
        }

        @Override
        public int encodedSize(CSMSendMsgReq value) {
            int size = value.unknownFields().size();
            if (value.user_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.user_uid);
            if (value.m_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.m_uid);
            if (value.s_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.s_uid);
            if (value.from_user != null) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.from_user);
            if (value.msg_time != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.msg_time);
            if (value.client_msg_id != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.client_msg_id);
            if (value.msg_data != null) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.msg_data);
            if (value.msg_type != null) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.msg_type);
            if (value.notice_msg != null) size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.notice_msg);
            if (value.lob != null) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.lob);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMSendMsgReq value) throws IOException {
            if (value.user_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.user_uid);
            if (value.m_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.m_uid);
            if (value.s_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.s_uid);
            if (value.from_user != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.from_user);
            if (value.msg_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.msg_time);
            if (value.client_msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.client_msg_id);
            if (value.msg_data != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.msg_data);
            if (value.msg_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.msg_type);
            if (value.notice_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.notice_msg);
            if (value.lob != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.lob);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMSendMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.user_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.m_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.s_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.from_user(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.msg_time(ProtoAdapter.UINT64.decode(reader)); break;
                    case 6: builder.client_msg_id(ProtoAdapter.UINT64.decode(reader)); break;
                    case 7: builder.msg_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.msg_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.notice_msg(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.lob(ProtoAdapter.INT32.decode(reader)); break;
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
        public CSMSendMsgReq redact(CSMSendMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
