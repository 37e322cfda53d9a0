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
 * Reply to a contact list query.
 */
public final class CSMGetContactsResp extends AndroidMessage<CSMGetContactsResp, CSMGetContactsResp.Builder> {
    public static final ProtoAdapter<CSMGetContactsResp> ADAPTER = new ProtoAdapter_CSMGetContactsResp();

    public static final Parcelable.Creator<CSMGetContactsResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public CSMGetContactsResp(ByteString unknownFields) {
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
        if (!(other instanceof CSMGetContactsResp)) return false;
        CSMGetContactsResp o = (CSMGetContactsResp) other;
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
        return builder.replace(0, Math.min(2, builder.length()), "CSMGetContactsResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMGetContactsResp, Builder> {

        @Override
        public CSMGetContactsResp build() {
            return new CSMGetContactsResp(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CSMGetContactsResp extends ProtoAdapter<CSMGetContactsResp> {
        ProtoAdapter_CSMGetContactsResp() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetContactsResp.class);
        }

        @Override
        public int encodedSize(CSMGetContactsResp value) {
            int size = value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CSMGetContactsResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMGetContactsResp decode(ProtoReader reader) throws IOException {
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
        public CSMGetContactsResp redact(CSMGetContactsResp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
