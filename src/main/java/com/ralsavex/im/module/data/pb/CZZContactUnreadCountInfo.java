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
 * Unread count entry of one contact in a get-unread-count reply; callers read no field of it, so its fields are kept as unknown fields.
 */
public final class CZZContactUnreadCountInfo extends AndroidMessage<CZZContactUnreadCountInfo, CZZContactUnreadCountInfo.Builder> {
    public static final ProtoAdapter<CZZContactUnreadCountInfo> ADAPTER = new ProtoAdapter_CZZContactUnreadCountInfo();

    public static final Parcelable.Creator<CZZContactUnreadCountInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CZZContactUnreadCountInfo(ByteString unknownFields) {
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
        if (!(other instanceof CZZContactUnreadCountInfo)) return false;
        CZZContactUnreadCountInfo o = (CZZContactUnreadCountInfo) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CZZContactUnreadCountInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZContactUnreadCountInfo, Builder> {

        public Builder() {
        }

        @Override
        public CZZContactUnreadCountInfo build() {
            return new CZZContactUnreadCountInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZContactUnreadCountInfo extends ProtoAdapter<CZZContactUnreadCountInfo> {
        ProtoAdapter_CZZContactUnreadCountInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZContactUnreadCountInfo.class);
        }

        @Override
        public int encodedSize(CZZContactUnreadCountInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZContactUnreadCountInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZContactUnreadCountInfo decode(ProtoReader reader) throws IOException {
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
        public CZZContactUnreadCountInfo redact(CZZContactUnreadCountInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
