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
 * Report that the user read a conversation.
 */
public final class CSMReadedMsgReq extends AndroidMessage<CSMReadedMsgReq, CSMReadedMsgReq.Builder> {
    public static final ProtoAdapter<CSMReadedMsgReq> ADAPTER = new ProtoAdapter_CSMReadedMsgReq();

    public static final Parcelable.Creator<CSMReadedMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long user_uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long m_uid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long s_uid;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer from_user;

    public CSMReadedMsgReq(Long user_uid, Long m_uid, Long s_uid, Integer from_user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_uid = user_uid;
        this.m_uid = m_uid;
        this.s_uid = s_uid;
        this.from_user = from_user;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_uid = user_uid;
        builder.m_uid = m_uid;
        builder.s_uid = s_uid;
        builder.from_user = from_user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSMReadedMsgReq)) return false;
        CSMReadedMsgReq o = (CSMReadedMsgReq) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(user_uid, o.user_uid) && java.util.Objects.equals(m_uid, o.m_uid) && java.util.Objects.equals(s_uid, o.s_uid) && java.util.Objects.equals(from_user, o.from_user);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.user_uid != null ? this.user_uid.hashCode() : 0);
            result = result * 37 + (this.m_uid != null ? this.m_uid.hashCode() : 0);
            result = result * 37 + (this.s_uid != null ? this.s_uid.hashCode() : 0);
            result = result * 37 + (this.from_user != null ? this.from_user.hashCode() : 0);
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
        return builder.replace(0, Math.min(2, builder.length()), "CSMReadedMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMReadedMsgReq, Builder> {
        public Long user_uid;
        public Long m_uid;
        public Long s_uid;
        public Integer from_user;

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

        @Override
        public CSMReadedMsgReq build() {
            return new CSMReadedMsgReq(user_uid, m_uid, s_uid, from_user, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMReadedMsgReq extends ProtoAdapter<CSMReadedMsgReq> {
        ProtoAdapter_CSMReadedMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMReadedMsgReq.class);
        }

        @Override
        public int encodedSize(CSMReadedMsgReq value) {
            int size = value.unknownFields().size();
            if (value.user_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.user_uid);
            if (value.m_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.m_uid);
            if (value.s_uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.s_uid);
            if (value.from_user != null) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.from_user);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMReadedMsgReq value) throws IOException {
            if (value.user_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.user_uid);
            if (value.m_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.m_uid);
            if (value.s_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.s_uid);
            if (value.from_user != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.from_user);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMReadedMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.user_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.m_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.s_uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.from_user(ProtoAdapter.INT32.decode(reader)); break;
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
        public CSMReadedMsgReq redact(CSMReadedMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
