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
 * Asks for up to msg_count stored messages with one contact from start_timestamp on; msg_id lists messages already held.
 */
public final class CZZGetCloudMsgReq extends AndroidMessage<CZZGetCloudMsgReq, CZZGetCloudMsgReq.Builder> {
    public static final ProtoAdapter<CZZGetCloudMsgReq> ADAPTER = new ProtoAdapter_CZZGetCloudMsgReq();

    public static final Parcelable.Creator<CZZGetCloudMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_timestamp;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_count;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long contact_uid;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final List<Long> msg_id;

    public CZZGetCloudMsgReq(Long start_timestamp, Integer msg_count, Long contact_uid, List<Long> msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start_timestamp = start_timestamp;
        this.msg_count = msg_count;
        this.contact_uid = contact_uid;
        this.msg_id = Internal.immutableCopyOf("msg_id", msg_id);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.start_timestamp = start_timestamp;
        builder.msg_count = msg_count;
        builder.contact_uid = contact_uid;
        builder.msg_id = Internal.copyOf("msg_id", msg_id);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZGetCloudMsgReq)) return false;
        CZZGetCloudMsgReq o = (CZZGetCloudMsgReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(start_timestamp, o.start_timestamp)
                && Internal.equals(msg_count, o.msg_count)
                && Internal.equals(contact_uid, o.contact_uid)
                && Internal.equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (start_timestamp != null ? start_timestamp.hashCode() : 0);
            result = result * 37 + (msg_count != null ? msg_count.hashCode() : 0);
            result = result * 37 + (contact_uid != null ? contact_uid.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (start_timestamp != null) builder.append(", start_timestamp=").append(start_timestamp);
        if (msg_count != null) builder.append(", msg_count=").append(msg_count);
        if (contact_uid != null) builder.append(", contact_uid=").append(contact_uid);
        if (!msg_id.isEmpty()) builder.append(", msg_id=").append(msg_id);
        return builder.replace(0, Math.min(2, builder.length()), "CZZGetCloudMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZGetCloudMsgReq, Builder> {
        public Long start_timestamp;
        public Integer msg_count;
        public Long contact_uid;
        public List<Long> msg_id = Internal.newMutableList();

        public Builder() {
        }

        public Builder start_timestamp(Long start_timestamp) {
            this.start_timestamp = start_timestamp;
            return this;
        }

        public Builder msg_count(Integer msg_count) {
            this.msg_count = msg_count;
            return this;
        }

        public Builder contact_uid(Long contact_uid) {
            this.contact_uid = contact_uid;
            return this;
        }

        public Builder msg_id(List<Long> msg_id) {
            Internal.checkElementsNotNull(msg_id);
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public CZZGetCloudMsgReq build() {
            return new CZZGetCloudMsgReq(start_timestamp, msg_count, contact_uid, msg_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZGetCloudMsgReq extends ProtoAdapter<CZZGetCloudMsgReq> {
        ProtoAdapter_CZZGetCloudMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetCloudMsgReq.class);
        }

        @Override
        public int encodedSize(CZZGetCloudMsgReq value) {
            return (value.start_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_timestamp) : 0)
                    + (value.msg_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.msg_count) : 0)
                    + (value.contact_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.contact_uid) : 0)
                    + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(4, value.msg_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetCloudMsgReq value) throws IOException {
            if (value.start_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_timestamp);
            if (value.msg_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.msg_count);
            if (value.contact_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.contact_uid);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 4, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZGetCloudMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.start_timestamp(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.msg_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.contact_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.msg_id.add(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZGetCloudMsgReq redact(CZZGetCloudMsgReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
