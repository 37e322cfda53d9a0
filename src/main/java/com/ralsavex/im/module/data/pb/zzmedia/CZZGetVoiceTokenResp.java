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
 * Reply with the voice call token.
 */
public final class CZZGetVoiceTokenResp extends AndroidMessage<CZZGetVoiceTokenResp, CZZGetVoiceTokenResp.Builder> {
    public static final ProtoAdapter<CZZGetVoiceTokenResp> ADAPTER = new ProtoAdapter_CZZGetVoiceTokenResp();

    public static final Parcelable.Creator<CZZGetVoiceTokenResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;

    public CZZGetVoiceTokenResp(String token, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.token = token;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.token = token;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CZZGetVoiceTokenResp)) return false;
        CZZGetVoiceTokenResp o = (CZZGetVoiceTokenResp) other;
        return unknownFields().equals(o.unknownFields()) && java.util.Objects.equals(token, o.token);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (token != null ? token.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (token != null) builder.append(", token=").append(token);
        return builder.replace(0, Math.min(2, builder.length()), "CZZGetVoiceTokenResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZGetVoiceTokenResp, Builder> {
        public String token;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public CZZGetVoiceTokenResp build() {
            return new CZZGetVoiceTokenResp(token, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CZZGetVoiceTokenResp extends ProtoAdapter<CZZGetVoiceTokenResp> {
        ProtoAdapter_CZZGetVoiceTokenResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetVoiceTokenResp.class);
        }

        @Override
        public int encodedSize(CZZGetVoiceTokenResp value) {
            int size = value.unknownFields().size();
            if (value.token != null) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.token);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetVoiceTokenResp value) throws IOException {
            if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZGetVoiceTokenResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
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
        public CZZGetVoiceTokenResp redact(CZZGetVoiceTokenResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
