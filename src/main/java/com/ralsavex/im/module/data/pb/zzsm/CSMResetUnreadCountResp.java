package com.ralsavex.im.module.data.pb.zzsm;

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
 * Reply to an unread count reset.
 */
public final class CSMResetUnreadCountResp extends AndroidMessage<CSMResetUnreadCountResp, CSMResetUnreadCountResp.Builder> {
    public static final ProtoAdapter<CSMResetUnreadCountResp> ADAPTER = new ProtoAdapter_CSMResetUnreadCountResp();

    public static final Parcelable.Creator<CSMResetUnreadCountResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CSMResetUnreadCountResp(ByteString unknownFields) {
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
        if (!(other instanceof CSMResetUnreadCountResp)) return false;
        CSMResetUnreadCountResp o = (CSMResetUnreadCountResp) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CSMResetUnreadCountResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMResetUnreadCountResp, Builder> {

        @Override
        public CSMResetUnreadCountResp build() {
            return new CSMResetUnreadCountResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMResetUnreadCountResp extends ProtoAdapter<CSMResetUnreadCountResp> {
        ProtoAdapter_CSMResetUnreadCountResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMResetUnreadCountResp.class);
        }

        @Override
        public int encodedSize(CSMResetUnreadCountResp value) {
            int size = value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMResetUnreadCountResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMResetUnreadCountResp decode(ProtoReader reader) throws IOException {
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
        public CSMResetUnreadCountResp redact(CSMResetUnreadCountResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
