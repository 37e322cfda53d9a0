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
 * Notice that the user was logged out by the server.
 */
public final class CZZKickoutUserNotify extends AndroidMessage<CZZKickoutUserNotify, CZZKickoutUserNotify.Builder> {
    public static final ProtoAdapter<CZZKickoutUserNotify> ADAPTER = new ProtoAdapter_CZZKickoutUserNotify();

    public static final Parcelable.Creator<CZZKickoutUserNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer reason;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String logout_desc;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer from_source_type;

    public CZZKickoutUserNotify(Integer reason, String logout_desc, Integer from_source_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reason = reason;
        this.logout_desc = logout_desc;
        this.from_source_type = from_source_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.reason = reason;
        builder.logout_desc = logout_desc;
        builder.from_source_type = from_source_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZKickoutUserNotify)) return false;
        CZZKickoutUserNotify o = (CZZKickoutUserNotify) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(reason, o.reason) && java.util.Objects.equals(logout_desc, o.logout_desc) && java.util.Objects.equals(from_source_type, o.from_source_type);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
            result = result * 37 + (this.logout_desc != null ? this.logout_desc.hashCode() : 0);
            result = result * 37 + (this.from_source_type != null ? this.from_source_type.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (reason != null) builder.append(", reason=").append(reason);
        if (logout_desc != null) builder.append(", logout_desc=").append(logout_desc);
        if (from_source_type != null) builder.append(", from_source_type=").append(from_source_type);
        return builder.replace(0, Math.min(2, builder.length()), "CZZKickoutUserNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZKickoutUserNotify, Builder> {
        public Integer reason;
        public String logout_desc;
        public Integer from_source_type;

        public Builder reason(Integer reason) {
            this.reason = reason;
            return this;
        }

        public Builder logout_desc(String logout_desc) {
            this.logout_desc = logout_desc;
            return this;
        }

        public Builder from_source_type(Integer from_source_type) {
            this.from_source_type = from_source_type;
            return this;
        }

        @Override
        public CZZKickoutUserNotify build() {
            return new CZZKickoutUserNotify(reason, logout_desc, from_source_type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZKickoutUserNotify extends ProtoAdapter<CZZKickoutUserNotify> {
        ProtoAdapter_CZZKickoutUserNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZKickoutUserNotify.class);
        }

        @Override
        public int encodedSize(CZZKickoutUserNotify value) {
            int size = value.unknownFields().size();
            if (value.reason != null) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.reason);
            if (value.logout_desc != null) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.logout_desc);
            if (value.from_source_type != null) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.from_source_type);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZKickoutUserNotify value) throws IOException {
            if (value.reason != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.reason);
            if (value.logout_desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.logout_desc);
            if (value.from_source_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.from_source_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZKickoutUserNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.reason(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.logout_desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.from_source_type(ProtoAdapter.INT32.decode(reader)); break;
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
        public CZZKickoutUserNotify redact(CZZKickoutUserNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
