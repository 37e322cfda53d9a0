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
 * Asks for up to count recent contacts from start_timestamp on, limited to the message types in msg_type.
 */
public final class CZZUserRecentContactsReq extends AndroidMessage<CZZUserRecentContactsReq, CZZUserRecentContactsReq.Builder> {
    public static final ProtoAdapter<CZZUserRecentContactsReq> ADAPTER = new ProtoAdapter_CZZUserRecentContactsReq();

    public static final Parcelable.Creator<CZZUserRecentContactsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer count;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> msg_type;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_timestamp;

    public CZZUserRecentContactsReq(Integer count, List<Integer> msg_type, Long start_timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.count = count;
        this.msg_type = Internal.immutableCopyOf("msg_type", msg_type);
        this.start_timestamp = start_timestamp;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.count = count;
        builder.msg_type = Internal.copyOf("msg_type", msg_type);
        builder.start_timestamp = start_timestamp;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZUserRecentContactsReq)) return false;
        CZZUserRecentContactsReq o = (CZZUserRecentContactsReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(count, o.count)
                && Internal.equals(msg_type, o.msg_type)
                && Internal.equals(start_timestamp, o.start_timestamp);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (start_timestamp != null ? start_timestamp.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (count != null) builder.append(", count=").append(count);
        if (!msg_type.isEmpty()) builder.append(", msg_type=").append(msg_type);
        if (start_timestamp != null) builder.append(", start_timestamp=").append(start_timestamp);
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserRecentContactsReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserRecentContactsReq, Builder> {
        public Integer count;
        public List<Integer> msg_type = Internal.newMutableList();
        public Long start_timestamp;

        public Builder() {
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder msg_type(List<Integer> msg_type) {
            Internal.checkElementsNotNull(msg_type);
            this.msg_type = msg_type;
            return this;
        }

        public Builder start_timestamp(Long start_timestamp) {
            this.start_timestamp = start_timestamp;
            return this;
        }

        @Override
        public CZZUserRecentContactsReq build() {
            return new CZZUserRecentContactsReq(count, msg_type, start_timestamp, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserRecentContactsReq extends ProtoAdapter<CZZUserRecentContactsReq> {
        ProtoAdapter_CZZUserRecentContactsReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserRecentContactsReq.class);
        }

        @Override
        public int encodedSize(CZZUserRecentContactsReq value) {
            return (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.count) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.msg_type)
                    + (value.start_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_timestamp) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserRecentContactsReq value) throws IOException {
            if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.msg_type);
            if (value.start_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_timestamp);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserRecentContactsReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.count(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.msg_type.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.start_timestamp(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZUserRecentContactsReq redact(CZZUserRecentContactsReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
