package com.ralsavex.im.module.data.pb;

import android.os.Parcelable;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import java.io.IOException;
import okio.ByteString;

/**
 * One message entry in a cloud or passed system message list, or pushed alone.
 */
public final class CZZCloudMsgInfo extends AndroidMessage<CZZCloudMsgInfo, CZZCloudMsgInfo.Builder> {
    public static final ProtoAdapter<CZZCloudMsgInfo> ADAPTER = new ProtoAdapter_CZZCloudMsgInfo();

    public static final Parcelable.Creator<CZZCloudMsgInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long msg_id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long client_msg_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long from_uid;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long to_uid;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_type;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msg_data;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;

    public CZZCloudMsgInfo(Long msg_id, Long client_msg_id, Long from_uid, Long to_uid, Integer msg_type, String msg_data, Long time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.client_msg_id = client_msg_id;
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.msg_type = msg_type;
        this.msg_data = msg_data;
        this.time = time;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.client_msg_id = client_msg_id;
        builder.from_uid = from_uid;
        builder.to_uid = to_uid;
        builder.msg_type = msg_type;
        builder.msg_data = msg_data;
        builder.time = time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZCloudMsgInfo)) return false;
        CZZCloudMsgInfo o = (CZZCloudMsgInfo) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(msg_id, o.msg_id) && java.util.Objects.equals(client_msg_id, o.client_msg_id) && java.util.Objects.equals(from_uid, o.from_uid) && java.util.Objects.equals(to_uid, o.to_uid) && java.util.Objects.equals(msg_type, o.msg_type) && java.util.Objects.equals(msg_data, o.msg_data) && java.util.Objects.equals(time, o.time);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (client_msg_id != null ? client_msg_id.hashCode() : 0);
            result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
            result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        if (client_msg_id != null) builder.append(", client_msg_id=").append(client_msg_id);
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        if (msg_type != null) builder.append(", msg_type=").append(msg_type);
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        if (time != null) builder.append(", time=").append(time);
        return builder.replace(0, Math.min(2, builder.length()), "CZZCloudMsgInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZCloudMsgInfo, Builder> {
        public Long msg_id;

        public Long client_msg_id;

        public Long from_uid;

        public Long to_uid;

        public Integer msg_type;

        public String msg_data;

        public Long time;

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder client_msg_id(Long client_msg_id) {
            this.client_msg_id = client_msg_id;
            return this;
        }

        public Builder from_uid(Long from_uid) {
            this.from_uid = from_uid;
            return this;
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_data(String msg_data) {
            this.msg_data = msg_data;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public CZZCloudMsgInfo build() {
            return new CZZCloudMsgInfo(msg_id, client_msg_id, from_uid, to_uid, msg_type, msg_data, time, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZCloudMsgInfo extends ProtoAdapter<CZZCloudMsgInfo> {
        ProtoAdapter_CZZCloudMsgInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZCloudMsgInfo.class);
        }

        @Override
        public int encodedSize(CZZCloudMsgInfo value) {
            int size = value.unknownFields().size();
            if (value.msg_id != null) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.msg_id);
            if (value.client_msg_id != null) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.client_msg_id);
            if (value.from_uid != null) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.from_uid);
            if (value.to_uid != null) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.to_uid);
            if (value.msg_type != null) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.msg_type);
            if (value.msg_data != null) size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.msg_data);
            if (value.time != null) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.time);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZCloudMsgInfo value) throws IOException {
            if (value.msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.msg_id);
            if (value.client_msg_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.client_msg_id);
            if (value.from_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.from_uid);
            if (value.to_uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.to_uid);
            if (value.msg_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.msg_type);
            if (value.msg_data != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.msg_data);
            if (value.time != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZCloudMsgInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msg_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.client_msg_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.from_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.to_uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.msg_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.msg_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.time(ProtoAdapter.INT64.decode(reader)); break;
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
