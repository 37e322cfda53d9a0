package com.ralsavex.im.module.data.pb.zzmedia;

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
 * Request for a voice call token of a user, valid for ttl seconds.
 */
public final class CZZGetVoiceTokenReq extends AndroidMessage<CZZGetVoiceTokenReq, CZZGetVoiceTokenReq.Builder> {
    public static final ProtoAdapter<CZZGetVoiceTokenReq> ADAPTER = new ProtoAdapter_CZZGetVoiceTokenReq();

    public static final Parcelable.Creator<CZZGetVoiceTokenReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long uid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ttl;

    public CZZGetVoiceTokenReq(Long uid, Integer ttl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.ttl = ttl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.ttl = ttl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZGetVoiceTokenReq)) return false;
        CZZGetVoiceTokenReq o = (CZZGetVoiceTokenReq) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(uid, o.uid) && java.util.Objects.equals(ttl, o.ttl);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (ttl != null ? ttl.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (ttl != null) builder.append(", ttl=").append(ttl);
        return builder.replace(0, Math.min(2, builder.length()), "CZZGetVoiceTokenReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZGetVoiceTokenReq, Builder> {
        public Long uid;

        public Integer ttl;

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder ttl(Integer ttl) {
            this.ttl = ttl;
            return this;
        }

        @Override
        public CZZGetVoiceTokenReq build() {
            return new CZZGetVoiceTokenReq(uid, ttl, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZGetVoiceTokenReq extends ProtoAdapter<CZZGetVoiceTokenReq> {
        ProtoAdapter_CZZGetVoiceTokenReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetVoiceTokenReq.class);
        }

        @Override
        public int encodedSize(CZZGetVoiceTokenReq value) {
            int size = value.unknownFields().size();
            if (value.uid != null) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid);
            if (value.ttl != null) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.ttl);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetVoiceTokenReq value) throws IOException {
            if (value.uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
            if (value.ttl != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ttl);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZGetVoiceTokenReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.uid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.ttl(ProtoAdapter.INT32.decode(reader)); break;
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
        public CZZGetVoiceTokenReq redact(CZZGetVoiceTokenReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
