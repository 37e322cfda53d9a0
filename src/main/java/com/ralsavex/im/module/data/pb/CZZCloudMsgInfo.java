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
 * One message entry in a cloud or passed system message list.
 */
public final class CZZCloudMsgInfo extends AndroidMessage<CZZCloudMsgInfo, CZZCloudMsgInfo.Builder> {
    public static final ProtoAdapter<CZZCloudMsgInfo> ADAPTER = new ProtoAdapter_CZZCloudMsgInfo();

    public static final Parcelable.Creator<CZZCloudMsgInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZCloudMsgInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZCloudMsgInfo)) return false;
        CZZCloudMsgInfo o = (CZZCloudMsgInfo) other;
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, Math.min(2, builder.length()), "CZZCloudMsgInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZCloudMsgInfo, Builder> {

        @Override
        public CZZCloudMsgInfo build() {
            return new CZZCloudMsgInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZCloudMsgInfo extends ProtoAdapter<CZZCloudMsgInfo> {
        ProtoAdapter_CZZCloudMsgInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZCloudMsgInfo.class);
        }

        @Override
        public int encodedSize(CZZCloudMsgInfo value) {
            int size = value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZCloudMsgInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZCloudMsgInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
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
        public CZZCloudMsgInfo redact(CZZCloudMsgInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
