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
 * Reply to a message recall; result 0 means success, resp_msg is shown otherwise.
 */
public final class CZZMsgBackwardResp extends AndroidMessage<CZZMsgBackwardResp, CZZMsgBackwardResp.Builder> {
    public static final ProtoAdapter<CZZMsgBackwardResp> ADAPTER = new ProtoAdapter_CZZMsgBackwardResp();

    public static final Parcelable.Creator<CZZMsgBackwardResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer result;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resp_msg;

    public CZZMsgBackwardResp(Integer result, String resp_msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.resp_msg = resp_msg;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result = result;
        builder.resp_msg = resp_msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZMsgBackwardResp)) return false;
        CZZMsgBackwardResp o = (CZZMsgBackwardResp) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(result, o.result) && java.util.Objects.equals(resp_msg, o.resp_msg);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (this.resp_msg != null ? this.resp_msg.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result != null) builder.append(", result=").append(result);
        if (resp_msg != null) builder.append(", resp_msg=").append(resp_msg);
        return builder.replace(0, Math.min(2, builder.length()), "CZZMsgBackwardResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZMsgBackwardResp, Builder> {
        public Integer result;
        public String resp_msg;

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder resp_msg(String resp_msg) {
            this.resp_msg = resp_msg;
            return this;
        }

        @Override
        public CZZMsgBackwardResp build() {
            return new CZZMsgBackwardResp(result, resp_msg, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZMsgBackwardResp extends ProtoAdapter<CZZMsgBackwardResp> {
        ProtoAdapter_CZZMsgBackwardResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZMsgBackwardResp.class);
        }

        @Override
        public int encodedSize(CZZMsgBackwardResp value) {
            int size = value.unknownFields().size();
            if (value.result != null) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.result);
            if (value.resp_msg != null) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.resp_msg);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZMsgBackwardResp value) throws IOException {
            if (value.result != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.result);
            if (value.resp_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resp_msg);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZMsgBackwardResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.result(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.resp_msg(ProtoAdapter.STRING.decode(reader)); break;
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
        public CZZMsgBackwardResp redact(CZZMsgBackwardResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
