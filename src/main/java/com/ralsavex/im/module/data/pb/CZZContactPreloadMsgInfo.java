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
 * Preload parameters for one contact: up to msg_count messages with contact_uid; msg_id lists messages already held.
 */
public final class CZZContactPreloadMsgInfo extends AndroidMessage<CZZContactPreloadMsgInfo, CZZContactPreloadMsgInfo.Builder> {
    public static final ProtoAdapter<CZZContactPreloadMsgInfo> ADAPTER = new ProtoAdapter_CZZContactPreloadMsgInfo();

    public static final Parcelable.Creator<CZZContactPreloadMsgInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_count;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final List<Long> msg_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long contact_uid;

    public CZZContactPreloadMsgInfo(Integer msg_count, List<Long> msg_id, Long contact_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_count = msg_count;
        this.msg_id = Internal.immutableCopyOf("msg_id", msg_id);
        this.contact_uid = contact_uid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_count = msg_count;
        builder.msg_id = Internal.copyOf("msg_id", msg_id);
        builder.contact_uid = contact_uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZContactPreloadMsgInfo)) return false;
        CZZContactPreloadMsgInfo o = (CZZContactPreloadMsgInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg_count, o.msg_count)
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(contact_uid, o.contact_uid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (msg_count != null ? msg_count.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (contact_uid != null ? contact_uid.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_count != null) builder.append(", msg_count=").append(msg_count);
        if (!msg_id.isEmpty()) builder.append(", msg_id=").append(msg_id);
        if (contact_uid != null) builder.append(", contact_uid=").append(contact_uid);
        return builder.replace(0, Math.min(2, builder.length()), "CZZContactPreloadMsgInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZContactPreloadMsgInfo, Builder> {
        public Integer msg_count;
        public List<Long> msg_id = Internal.newMutableList();
        public Long contact_uid;

        public Builder() {
        }

        public Builder msg_count(Integer msg_count) {
            this.msg_count = msg_count;
            return this;
        }

        public Builder msg_id(List<Long> msg_id) {
            Internal.checkElementsNotNull(msg_id);
            this.msg_id = msg_id;
            return this;
        }

        public Builder contact_uid(Long contact_uid) {
            this.contact_uid = contact_uid;
            return this;
        }

        @Override
        public CZZContactPreloadMsgInfo build() {
            return new CZZContactPreloadMsgInfo(msg_count, msg_id, contact_uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZContactPreloadMsgInfo extends ProtoAdapter<CZZContactPreloadMsgInfo> {
        ProtoAdapter_CZZContactPreloadMsgInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZContactPreloadMsgInfo.class);
        }

        @Override
        public int encodedSize(CZZContactPreloadMsgInfo value) {
            return (value.msg_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.msg_count) : 0)
                    + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.msg_id)
                    + (value.contact_uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.contact_uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZContactPreloadMsgInfo value) throws IOException {
            if (value.msg_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.msg_count);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.msg_id);
            if (value.contact_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.contact_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZContactPreloadMsgInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msg_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.msg_id.add(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.contact_uid(ProtoAdapter.INT64.decode(reader)); break;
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
        public CZZContactPreloadMsgInfo redact(CZZContactPreloadMsgInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
