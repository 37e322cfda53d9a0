/*
 * Defines an immutable protobuf message built on Wire's AndroidMessage with two optional fields: a
 * UINT64 conversation_id under tag 1 and a STRING business_code under tag 2. ReqBuilder collects
 * field values and produces instances. ReqAdapter reads and writes the wire format, carries
 * unrecognized tags through as unknown fields, and also backs the Parcelable CREATOR. Apart from
 * the constructors and the builder setters, each method first calls PatchProxy.proxy. When that
 * call reports isSupported, the method returns the patch's result instead of running its own body.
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

public final class ConversationGetReadedTimeReq extends AndroidMessage<ConversationGetReadedTimeReq, ConversationGetReadedTimeReq.ReqBuilder> {

    /**
     * Passed to each PatchProxy.proxy call on the message itself. The nested builder and adapter
     * each hold their own static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static fields initialize in textual order, so ADAPTER must stay above CREATOR. Otherwise
     * newCreator would receive null.
     */
    public static final ProtoAdapter<ConversationGetReadedTimeReq> ADAPTER = new ReqAdapter();

    public static final Parcelable.Creator<ConversationGetReadedTimeReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Neither default is applied by this class. A null field stays null after decode and build, so
     * callers that want a value must substitute these themselves.
     */
    public static final Long DEFAULT_CONVERSATION_ID = 0L;

    public static final String DEFAULT_BUSINESS_CODE = "";

    /**
     * The value is declared UINT64 but held in a signed Long, so values of 2^63 and above read as
     * negative in Java. Null means the tag was absent and is left out when encoding.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    @Nullable
    public final Long conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public final String business_code;

    /**
     * Starts the message with no unknown fields.
     */
    public ConversationGetReadedTimeReq(@Nullable Long conversation_id, @Nullable String business_code) {
        this(conversation_id, business_code, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of tags this class does not model, so they survive a decode
     * followed by an encode.
     */
    public ConversationGetReadedTimeReq(@Nullable Long conversation_id, @Nullable String business_code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.business_code = business_code;
    }

    @Override
    public ReqBuilder newBuilder() {
        // If a patch handles this call, its builder is returned as is. Otherwise the work is done
        // in newReqBuilder, so behavior changes belong there.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17936, new Class[0], Message.Builder.class);
        if (proxyResult.isSupported) {
            return (ReqBuilder) proxyResult.result;
        }
        return newReqBuilder();
    }

    public ReqBuilder newReqBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17932, new Class[0], ReqBuilder.class);
        if (proxyResult.isSupported) {
            return (ReqBuilder) proxyResult.result;
        }
        // The builder receives the current field references and unknown fields. Editing it never
        // alters this message, whose fields are final; build returns a new instance.
        ReqBuilder builder = new ReqBuilder();
        builder.conversationId = conversation_id;
        builder.businessCode = business_code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17933, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationGetReadedTimeReq)) {
            return false;
        }
        ConversationGetReadedTimeReq o = (ConversationGetReadedTimeReq) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different extra bytes are unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(conversation_id, o.conversation_id)
                && Internal.equals(business_code, o.business_code);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17934, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // hashCode is the cache field inherited from Message, where 0 means not yet computed. A
        // message whose hash happens to come out as 0 is therefore recomputed on every call.
        // Example: with unknown-field hash h, conversation_id 5 and business_code null, the result
        // is (h*37+5)*37+0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (business_code != null ? business_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17935, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each non-null field is appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first of those for the class prefix. With conversation_id 7 only, this gives
        // "ConversationGetReadedTimeReq{conversation_id=7}". With both fields null the builder is
        // empty; replace clamps the end index to the length, yielding
        // "ConversationGetReadedTimeReq{}".
        StringBuilder builder = new StringBuilder();
        if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
        if (business_code != null) builder.append(", business_code=").append(business_code);
        return builder.replace(0, 2, "ConversationGetReadedTimeReq{").append('}').toString();
    }

    /**
     * A mutable, unsynchronized builder. Its public fields can be set directly or through the
     * chaining setters, and nothing is validated, so both may remain null at build time.
     */
    public static final class ReqBuilder extends Message.Builder<ConversationGetReadedTimeReq, ReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long conversationId;
        public String businessCode;

        public ReqBuilder setConversationId(Long conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public ReqBuilder setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
            return this;
        }

        @Override
        public ConversationGetReadedTimeReq build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17938, new Class[0], Message.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeReq) proxyResult.result;
            }
            return buildReq();
        }

        public ConversationGetReadedTimeReq buildReq() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17937, new Class[0], ConversationGetReadedTimeReq.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeReq)proxyResult.result;
            }
            // buildUnknownFields returns what addUnknownFields or addUnknownField recorded on this
            // builder. build delegates here unless a patch intercepts it.
            return new ConversationGetReadedTimeReq(conversationId, businessCode, super.buildUnknownFields());
        }
    }

    /**
     * The adapter extends raw ProtoAdapter, so the overrides take Object and cast. Passing any
     * other message type fails with ClassCastException. LENGTH_DELIMITED is the wire type used
     * when this message is nested inside another.
     */
    public static final class ReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;


        public ReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationGetReadedTimeReq.class);
        }

        @Override
        public ConversationGetReadedTimeReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17943, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeReq) proxyResult.result;
            }
            return readMessage(reader);
        }

        public ConversationGetReadedTimeReq readMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17941, new Class[]{ProtoReader.class}, ConversationGetReadedTimeReq.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeReq) proxyResult.result;
            }
            ReqBuilder builder = new ReqBuilder();
            // The token from beginMessage must be handed back to endMessage after the loop.
            // nextTag returns -1 once this message's bytes are exhausted.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // continue skips the unknown-field handling below. A tag seen twice
                        // overwrites the earlier value, so the last occurrence wins.
                        builder.setConversationId(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 2:
                        builder.setBusinessCode(ProtoAdapter.STRING.decode(reader));
                        continue;
                }
                // Any other tag is read with the raw adapter for its wire type and kept as an
                // unknown field rather than dropped, so writeMessage can emit it again.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
            }
            reader.endMessage(token);
            return builder.buildReq();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // When patched, nothing is written here, so the patch itself must produce the output.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17944, new Class[]{ProtoWriter.class, Object.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            writeMessage(writer, (ConversationGetReadedTimeReq) value);
        }

        public void writeMessage(ProtoWriter writer, ConversationGetReadedTimeReq value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 17940, new Class[]{ProtoWriter.class, ConversationGetReadedTimeReq.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            // Known fields are written in tag order, then the unknown bytes verbatim. A null field
            // contributes no bytes.
            UINT64.encodeWithTag(writer, 1, value.conversation_id);
            STRING.encodeWithTag(writer, 2, value.business_code);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17945, new Class[]{Object.class}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return computeSize((ConversationGetReadedTimeReq) value);
        }

        public int computeSize(ConversationGetReadedTimeReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17939, new Class[]{ConversationGetReadedTimeReq.class}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Each term must match one write in writeMessage, or length prefixes for this message
            // would be wrong. Example: conversation_id 5, business_code null and no unknown fields
            // give 1 tag byte plus 1 varint byte, so 2.
            return UINT64.encodedSizeWithTag(1, value.conversation_id)
                    + STRING.encodedSizeWithTag(2, value.business_code)
                    + value.unknownFields().size();
        }

        @Override
        public Object redact(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17946, new Class[]{Object.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return redactFields((ConversationGetReadedTimeReq) value);
        }

        public ConversationGetReadedTimeReq redactFields(ConversationGetReadedTimeReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17942, new Class[]{ConversationGetReadedTimeReq.class}, ConversationGetReadedTimeReq.class);
            if (proxyResult.isSupported) {
                return (ConversationGetReadedTimeReq) proxyResult.result;
            }
            // Only unknown fields are cleared. Both known fields are kept because neither
            // WireField annotation marks them as redacted.
            ReqBuilder builder = value.newReqBuilder();
            builder.clearUnknownFields();
            return builder.buildReq();
        }
    }

}
