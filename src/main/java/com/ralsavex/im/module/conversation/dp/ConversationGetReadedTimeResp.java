/*
 * Defines an immutable protobuf message built on Wire's AndroidMessage with a single optional
 * UINT64 read_time under tag 1. RespBuilder gathers the value and creates instances. RespAdapter
 * converts to and from the wire format, keeps unrecognized tags as unknown fields, and also
 * supplies the Parcelable CREATOR. Except for the constructors and setReadTime, each method first
 * calls PatchProxy.proxy. When that call reports isSupported, the method returns the patch's
 * result in place of its own logic.
 */
package com.ralsavex.im.module.conversation.dp;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

public final class ConversationGetReadedTimeResp extends AndroidMessage<ConversationGetReadedTimeResp, ConversationGetReadedTimeResp.RespBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay declared before CREATOR, because static initializers run top to bottom and
     * newCreator needs a non-null adapter.
     */
    public static final ProtoAdapter<ConversationGetReadedTimeResp> ADAPTER = new RespAdapter();

    public static final Parcelable.Creator<ConversationGetReadedTimeResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Not substituted anywhere in this class. A response decoded without tag 1 keeps read_time
     * null, and readers decide whether to fall back to this zero.
     */
    public static final Long DEFAULT_READ_TIME = 0L;

    /**
     * Held in a signed Long, so an unsigned value of 2^63 or more appears negative. Null marks the
     * tag as absent.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    @Nullable
    public final Long read_time;

    /**
     * Creates the message with no unknown fields.
     */
    public ConversationGetReadedTimeResp(@Nullable Long read_time) {
        this(read_time, ByteString.EMPTY);
    }

    /**
     * unknownFields preserves tags this class does not recognize, letting them be re-encoded
     * unchanged.
     */
    public ConversationGetReadedTimeResp(@Nullable Long read_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.read_time = read_time;
    }

    @Override
    public RespBuilder newBuilder() {
        // A patch result, when present, is returned directly. Otherwise newRespBuilder builds the
        // copy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17951, new Class[0], Message.Builder.class);
        if (proxyResult.isSupported) {
            return (RespBuilder) proxyResult.result;
        }
        return newRespBuilder();
    }

    public RespBuilder newRespBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17947, new Class[0], RespBuilder.class);
        if (proxyResult.isSupported) {
            return (RespBuilder) proxyResult.result;
        }
        // The copy shares read_time and the unknown bytes but is a separate builder. Changing it
        // cannot affect this message.
        RespBuilder builder = new RespBuilder();
        builder.readTime = read_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17948, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationGetReadedTimeResp)) {
            return false;
        }
        ConversationGetReadedTimeResp o = (ConversationGetReadedTimeResp) other;
        // Both the unknown bytes and read_time must match. Internal.equals handles null on either
        // side, so two absent values compare equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(read_time, o.read_time);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17949, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Reuses the cached hash from Message when it is non-zero. A computed hash of 0 cannot be
        // told apart from "not computed" and is rebuilt each time. Example: unknown-field hash h
        // and read_time 9 give h*37+9.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (read_time != null ? read_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17950, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // read_time is appended with a leading ", " that replace(0, 2, ...) turns into the class
        // prefix. Read time 42 gives "ConversationGetReadedTimeResp{read_time=42}". A null
        // read_time leaves the builder empty, and the clamped replace gives
        // "ConversationGetReadedTimeResp{}".
        StringBuilder builder = new StringBuilder();
        if (read_time != null) builder.append(", read_time=").append(read_time);
        return builder.replace(0, 2, "ConversationGetReadedTimeResp{").append('}').toString();
    }

    /**
     * A mutable, unsynchronized builder. readTime may be assigned directly or via setReadTime, and
     * null is accepted.
     */
    public static final class RespBuilder extends Message.Builder<ConversationGetReadedTimeResp, RespBuilder> {
        public Long readTime;
        public static ChangeQuickRedirect changeQuickRedirect;


        public RespBuilder setReadTime(Long readTime) {
            this.readTime = readTime;
            return this;
        }

        @Override
        public ConversationGetReadedTimeResp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17953, new Class[0], Message.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeResp) proxyResult.result;
            }
            return buildResp();
        }

        public ConversationGetReadedTimeResp buildResp() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17952, new Class[0], ConversationGetReadedTimeResp.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeResp) proxyResult.result;
            }
            // Combines readTime with the unknown fields collected on this builder. build reaches
            // this unless a patch takes over.
            return new ConversationGetReadedTimeResp(readTime, super.buildUnknownFields());
        }
    }

    /**
     * Works on raw Object values and casts them, so only ConversationGetReadedTimeResp instances
     * may be passed. LENGTH_DELIMITED is the wire type when this message is embedded in another.
     */
    public static final class RespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationGetReadedTimeResp.class);
        }

        @Override
        public ConversationGetReadedTimeResp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17958, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeResp) proxyResult.result;
            }
            return readMessage(reader);
        }

        public ConversationGetReadedTimeResp readMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17956, new Class[]{ProtoReader.class}, ConversationGetReadedTimeResp.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeResp) proxyResult.result;
            }
            RespBuilder builder = new RespBuilder();
            // beginMessage's token has to be given back to endMessage once nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // break leaves only the switch, and the loop goes on to the next tag. A
                        // repeated tag 1 overwrites the earlier value, so the last one wins.
                        builder.setReadTime(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Other tags are read using the raw adapter for their wire type and
                        // stored, so encoding the result writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            reader.endMessage(token);
            return builder.buildResp();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // If a patch claims the call, this method writes nothing and the patch is responsible
            // for the bytes.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17959, new Class[]{ProtoWriter.class, Object.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            writeMessage(writer, (ConversationGetReadedTimeResp) value);
        }

        public void writeMessage(ProtoWriter writer, ConversationGetReadedTimeResp value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17955, new Class[]{ProtoWriter.class, ConversationGetReadedTimeResp.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            // A null read_time writes no bytes, then any unknown fields follow as stored.
            UINT64.encodeWithTag(writer, 1, value.read_time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17960, new Class[]{Object.class}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return computeSize((ConversationGetReadedTimeResp) value);
        }

        public int computeSize(ConversationGetReadedTimeResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17954, new Class[]{ConversationGetReadedTimeResp.class}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Must mirror writeMessage so enclosing messages get the right length prefix. Example:
            // read_time 300 with no unknown fields is 1 tag byte plus 2 varint bytes, since 300
            // needs 9 bits; total 3.
            return UINT64.encodedSizeWithTag(1, value.read_time)
                    + value.unknownFields().size();
        }

        @Override
        public Object redact(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17961, new Class[]{Object.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return redactFields((ConversationGetReadedTimeResp) value);
        }

        public ConversationGetReadedTimeResp redactFields(ConversationGetReadedTimeResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17957, new Class[]{ConversationGetReadedTimeResp.class}, ConversationGetReadedTimeResp.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeResp) proxyResult.result;
            }
            // Removes only the unknown fields. read_time is kept because its WireField annotation
            // does not mark it as redacted.
            RespBuilder builder = value.newRespBuilder();
            builder.clearUnknownFields();
            return builder.buildResp();
        }
    }

}
