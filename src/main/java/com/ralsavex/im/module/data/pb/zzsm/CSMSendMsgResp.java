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
 * Reply to a sent message: server time, server id and risk tip.
 */
public final class CSMSendMsgResp extends AndroidMessage<CSMSendMsgResp, CSMSendMsgResp.Builder> {
    public static final ProtoAdapter<CSMSendMsgResp> ADAPTER = new ProtoAdapter_CSMSendMsgResp();

    public static final Parcelable.Creator<CSMSendMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long msg_time;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resp_message;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long msg_id;

    public CSMSendMsgResp(Long msg_time, String resp_message, Long msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_time = msg_time;
        this.resp_message = resp_message;
        this.msg_id = msg_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_time = msg_time;
        builder.resp_message = resp_message;
        builder.msg_id = msg_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSMSendMsgResp)) return false;
        CSMSendMsgResp o = (CSMSendMsgResp) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(msg_time, o.msg_time) && java.util.Objects.equals(resp_message, o.resp_message) && java.util.Objects.equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.msg_time != null ? this.msg_time.hashCode() : 0);
            result = result * 37 + (this.resp_message != null ? this.resp_message.hashCode() : 0);
            result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_time != null) builder.append(", msg_time=").append(msg_time);
        if (resp_message != null) builder.append(", resp_message=").append(resp_message);
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        return builder.replace(0, Math.min(2, builder.length()), "CSMSendMsgResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMSendMsgResp, Builder> {
        public Long msg_time;
        public String resp_message;
        public Long msg_id;

        public Builder msg_time(Long msg_time) {
            this.msg_time = msg_time;
            return this;
        }

        public Builder resp_message(String resp_message) {
            this.resp_message = resp_message;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public CSMSendMsgResp build() {
            return new CSMSendMsgResp(msg_time, resp_message, msg_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMSendMsgResp extends ProtoAdapter<CSMSendMsgResp> {
        ProtoAdapter_CSMSendMsgResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMSendMsgResp.class);
        }

        @Override
        public int encodedSize(CSMSendMsgResp value) {
            int size = value.unknownFields().size();
            if (value.msg_time != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msg_time);
            if (value.resp_message != null) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.resp_message);
            if (value.msg_id != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.msg_id);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMSendMsgResp value) throws IOException {
            if (value.msg_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msg_time);
            if (value.resp_message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resp_message);
            if (value.msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMSendMsgResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msg_time(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.resp_message(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.msg_id(ProtoAdapter.UINT64.decode(reader)); break;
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
        public CSMSendMsgResp redact(CSMSendMsgResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
