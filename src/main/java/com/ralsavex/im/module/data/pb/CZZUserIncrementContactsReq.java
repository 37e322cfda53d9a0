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
 * Request for the contacts changed since end_timestamp: at most count entries of the given message types.
 */
public final class CZZUserIncrementContactsReq extends AndroidMessage<CZZUserIncrementContactsReq, CZZUserIncrementContactsReq.Builder> {
    public static final ProtoAdapter<CZZUserIncrementContactsReq> ADAPTER = new ProtoAdapter_CZZUserIncrementContactsReq();

    public static final Parcelable.Creator<CZZUserIncrementContactsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer count;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long end_timestamp;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> msg_type;

    public CZZUserIncrementContactsReq(Integer count, Long end_timestamp, List<Integer> msg_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.count = count;
        this.end_timestamp = end_timestamp;
        this.msg_type = Internal.immutableCopyOf("msg_type", msg_type);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.count = count;
        builder.end_timestamp = end_timestamp;
        builder.msg_type = Internal.copyOf("msg_type", msg_type);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZUserIncrementContactsReq)) return false;
        CZZUserIncrementContactsReq o = (CZZUserIncrementContactsReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(count, o.count)
                && Internal.equals(end_timestamp, o.end_timestamp)
                && msg_type.equals(o.msg_type);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (end_timestamp != null ? end_timestamp.hashCode() : 0);
            result = result * 37 + msg_type.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (count != null) builder.append(", count=").append(count);
        if (end_timestamp != null) builder.append(", end_timestamp=").append(end_timestamp);
        if (!msg_type.isEmpty()) builder.append(", msg_type=").append(msg_type);
        return builder.replace(0, Math.min(2, builder.length()), "CZZUserIncrementContactsReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZUserIncrementContactsReq, Builder> {
        public Integer count;
        public Long end_timestamp;
        public List<Integer> msg_type = Internal.newMutableList();

        public Builder() {
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder end_timestamp(Long end_timestamp) {
            this.end_timestamp = end_timestamp;
            return this;
        }

        public Builder msg_type(List<Integer> msg_type) {
            Internal.checkElementsNotNull(msg_type);
            this.msg_type = msg_type;
            return this;
        }

        @Override
        public CZZUserIncrementContactsReq build() {
            return new CZZUserIncrementContactsReq(count, end_timestamp, msg_type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZUserIncrementContactsReq extends ProtoAdapter<CZZUserIncrementContactsReq> {
        ProtoAdapter_CZZUserIncrementContactsReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZUserIncrementContactsReq.class);
        }

        @Override
        public int encodedSize(CZZUserIncrementContactsReq value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.count)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.end_timestamp)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.msg_type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZUserIncrementContactsReq value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.end_timestamp);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.msg_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZUserIncrementContactsReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.count(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.end_timestamp(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.msg_type.add(ProtoAdapter.INT32.decode(reader)); break;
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
        public CZZUserIncrementContactsReq redact(CZZUserIncrementContactsReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
