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
 * Reply to a sent chat message: the server's message time and id, a response message (risk tip) and the ui_code that tells how the message is shown.
 */
public final class CZZSendMsgResp extends AndroidMessage<CZZSendMsgResp, CZZSendMsgResp.Builder> {
    public static final ProtoAdapter<CZZSendMsgResp> ADAPTER = new ProtoAdapter_CZZSendMsgResp();

    public static final Parcelable.Creator<CZZSendMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long msg_time;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resp_message;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long msg_id;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ui_code;

    public CZZSendMsgResp(Long msg_time, String resp_message, Long msg_id, Integer ui_code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_time = msg_time;
        this.resp_message = resp_message;
        this.msg_id = msg_id;
        this.ui_code = ui_code;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_time = msg_time;
        builder.resp_message = resp_message;
        builder.msg_id = msg_id;
        builder.ui_code = ui_code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZSendMsgResp)) return false;
        CZZSendMsgResp o = (CZZSendMsgResp) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg_time, o.msg_time)
                && Internal.equals(resp_message, o.resp_message)
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(ui_code, o.ui_code);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (msg_time != null ? msg_time.hashCode() : 0);
            result = result * 37 + (resp_message != null ? resp_message.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (ui_code != null ? ui_code.hashCode() : 0);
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
        if (ui_code != null) builder.append(", ui_code=").append(ui_code);
        return builder.replace(0, Math.min(2, builder.length()), "CZZSendMsgResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZSendMsgResp, Builder> {
        public Long msg_time;
        public String resp_message;
        public Long msg_id;
        public Integer ui_code;

        public Builder() {
        }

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

        public Builder ui_code(Integer ui_code) {
            this.ui_code = ui_code;
            return this;
        }

        @Override
        public CZZSendMsgResp build() {
            return new CZZSendMsgResp(msg_time, resp_message, msg_id, ui_code, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZSendMsgResp extends ProtoAdapter<CZZSendMsgResp> {
        ProtoAdapter_CZZSendMsgResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendMsgResp.class);
        }

        @Override
        public int encodedSize(CZZSendMsgResp value) {
            return (value.msg_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.msg_time) : 0)
                    + (value.resp_message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.resp_message) : 0)
                    + (value.msg_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.msg_id) : 0)
                    + (value.ui_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.ui_code) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZSendMsgResp value) throws IOException {
            if (value.msg_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.msg_time);
            if (value.resp_message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resp_message);
            if (value.msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.msg_id);
            if (value.ui_code != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.ui_code);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZSendMsgResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msg_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.resp_message(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.msg_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.ui_code(ProtoAdapter.INT32.decode(reader)); break;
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
        public CZZSendMsgResp redact(CZZSendMsgResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
