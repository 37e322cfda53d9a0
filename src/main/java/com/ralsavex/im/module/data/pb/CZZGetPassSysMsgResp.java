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
 * Reply listing passed system messages.
 */
public final class CZZGetPassSysMsgResp extends AndroidMessage<CZZGetPassSysMsgResp, CZZGetPassSysMsgResp.Builder> {
    public static final ProtoAdapter<CZZGetPassSysMsgResp> ADAPTER = new ProtoAdapter_CZZGetPassSysMsgResp();

    public static final Parcelable.Creator<CZZGetPassSysMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "CZZCloudMsgInfo#ADAPTER", label = WireField.Label.REPEATED)
    public final List<CZZCloudMsgInfo> msg_data;

    public CZZGetPassSysMsgResp(List<CZZCloudMsgInfo> msg_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_data = Internal.immutableCopyOf("msg_data", msg_data);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_data = Internal.copyOf("msg_data", msg_data);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZGetPassSysMsgResp)) return false;
        CZZGetPassSysMsgResp o = (CZZGetPassSysMsgResp) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(msg_data, o.msg_data);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.msg_data != null ? this.msg_data.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        return builder.replace(0, Math.min(2, builder.length()), "CZZGetPassSysMsgResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZGetPassSysMsgResp, Builder> {
        public List<CZZCloudMsgInfo> msg_data = Internal.newMutableList();

        public Builder msg_data(List<CZZCloudMsgInfo> msg_data) {
            Internal.checkElementsNotNull(msg_data);
            this.msg_data = msg_data;
            return this;
        }

        @Override
        public CZZGetPassSysMsgResp build() {
            return new CZZGetPassSysMsgResp(msg_data, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZGetPassSysMsgResp extends ProtoAdapter<CZZGetPassSysMsgResp> {
        ProtoAdapter_CZZGetPassSysMsgResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetPassSysMsgResp.class);
        }

        @Override
        public int encodedSize(CZZGetPassSysMsgResp value) {
            int size = value.unknownFields().size();
            if (value.msg_data != null) size += CZZCloudMsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msg_data);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetPassSysMsgResp value) throws IOException {
            if (value.msg_data != null) CZZCloudMsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msg_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZGetPassSysMsgResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msg_data.add(CZZCloudMsgInfo.ADAPTER.decode(reader)); break;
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
        public CZZGetPassSysMsgResp redact(CZZGetPassSysMsgResp value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.msg_data, CZZCloudMsgInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
