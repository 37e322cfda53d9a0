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

import okio.ByteString;

/**
 * Envelope of every request sent on the socket: command, protocol version, user, seq, client source type and the encoded business message as protocol_content.
 */
public final class CProtocolClientReq extends AndroidMessage<CProtocolClientReq, CProtocolClientReq.Builder> {
    public static final ProtoAdapter<CProtocolClientReq> ADAPTER = new ProtoAdapter_CProtocolClientReq();

    public static final Parcelable.Creator<CProtocolClientReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cmd;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String sub_cmd;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String version;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long uid;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer seq;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer source_type;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString protocol_content;

    public CProtocolClientReq(String cmd, String sub_cmd, String version, Long uid, Integer seq, Integer source_type, ByteString protocol_content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sub_cmd = sub_cmd;
        this.version = version;
        this.uid = uid;
        this.seq = seq;
        this.source_type = source_type;
        this.protocol_content = protocol_content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd = cmd;
        builder.sub_cmd = sub_cmd;
        builder.version = version;
        builder.uid = uid;
        builder.seq = seq;
        builder.source_type = source_type;
        builder.protocol_content = protocol_content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CProtocolClientReq)) return false;
        CProtocolClientReq o = (CProtocolClientReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd, o.cmd)
                && Internal.equals(sub_cmd, o.sub_cmd)
                && Internal.equals(version, o.version)
                && Internal.equals(uid, o.uid)
                && Internal.equals(seq, o.seq)
                && Internal.equals(source_type, o.source_type)
                && Internal.equals(protocol_content, o.protocol_content);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
            result = result * 37 + (sub_cmd != null ? sub_cmd.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            result = result * 37 + (source_type != null ? source_type.hashCode() : 0);
            result = result * 37 + (protocol_content != null ? protocol_content.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd != null) builder.append(", cmd=").append(cmd);
        if (sub_cmd != null) builder.append(", sub_cmd=").append(sub_cmd);
        if (version != null) builder.append(", version=").append(version);
        if (uid != null) builder.append(", uid=").append(uid);
        if (seq != null) builder.append(", seq=").append(seq);
        if (source_type != null) builder.append(", source_type=").append(source_type);
        if (protocol_content != null) builder.append(", protocol_content=").append(protocol_content.size()).append(" bytes");
        return builder.replace(0, Math.min(2, builder.length()), "CProtocolClientReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CProtocolClientReq, Builder> {
        public String cmd;
        public String sub_cmd;
        public String version;
        public Long uid;
        public Integer seq;
        public Integer source_type;
        public ByteString protocol_content;

        public Builder() {
        }

        public Builder cmd(String cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder sub_cmd(String sub_cmd) {
            this.sub_cmd = sub_cmd;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public Builder source_type(Integer source_type) {
            this.source_type = source_type;
            return this;
        }

        public Builder protocol_content(ByteString protocol_content) {
            this.protocol_content = protocol_content;
            return this;
        }

        @Override
        public CProtocolClientReq build() {
            return new CProtocolClientReq(cmd, sub_cmd, version, uid, seq, source_type, protocol_content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CProtocolClientReq extends ProtoAdapter<CProtocolClientReq> {
        ProtoAdapter_CProtocolClientReq() {
            super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientReq.class);
        }

        @Override
        public int encodedSize(CProtocolClientReq value) {
            return (value.cmd != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.cmd) : 0)
                    + (value.sub_cmd != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sub_cmd) : 0)
                    + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.version) : 0)
                    + (value.uid != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.uid) : 0)
                    + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.seq) : 0)
                    + (value.source_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.source_type) : 0)
                    + (value.protocol_content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(7, value.protocol_content) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CProtocolClientReq value) throws IOException {
            if (value.cmd != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.cmd);
            if (value.sub_cmd != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sub_cmd);
            if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version);
            if (value.uid != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.uid);
            if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seq);
            if (value.source_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.source_type);
            if (value.protocol_content != null) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.protocol_content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CProtocolClientReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.cmd(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.sub_cmd(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.version(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.uid(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.source_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.protocol_content(ProtoAdapter.BYTES.decode(reader)); break;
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
        public CProtocolClientReq redact(CProtocolClientReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
