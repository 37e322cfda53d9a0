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
 * Reply to an unread message count query.
 */
public final class CSMGetUnreadMsgCountResp extends AndroidMessage<CSMGetUnreadMsgCountResp, CSMGetUnreadMsgCountResp.Builder> {
    public static final ProtoAdapter<CSMGetUnreadMsgCountResp> ADAPTER = new ProtoAdapter_CSMGetUnreadMsgCountResp();

    public static final Parcelable.Creator<CSMGetUnreadMsgCountResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CSMGetUnreadMsgCountResp(ByteString unknownFields) {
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
        if (!(other instanceof CSMGetUnreadMsgCountResp)) return false;
        CSMGetUnreadMsgCountResp o = (CSMGetUnreadMsgCountResp) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CSMGetUnreadMsgCountResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMGetUnreadMsgCountResp, Builder> {

        @Override
        public CSMGetUnreadMsgCountResp build() {
            return new CSMGetUnreadMsgCountResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMGetUnreadMsgCountResp extends ProtoAdapter<CSMGetUnreadMsgCountResp> {
        ProtoAdapter_CSMGetUnreadMsgCountResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetUnreadMsgCountResp.class);
        }

        @Override
        public int encodedSize(CSMGetUnreadMsgCountResp value) {
            int size = value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMGetUnreadMsgCountResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMGetUnreadMsgCountResp decode(ProtoReader reader) throws IOException {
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
        public CSMGetUnreadMsgCountResp redact(CSMGetUnreadMsgCountResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
