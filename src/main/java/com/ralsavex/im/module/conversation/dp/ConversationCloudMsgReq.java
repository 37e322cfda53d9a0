/*
 * Holds a request with four optional fields (a conversation id, a message count, a start timestamp
 * and a business code) and converts it to and from the protobuf wire form with Wire. Instances are
 * immutable. The nested builder collects field values, and build or buildReq turns them into a
 * message along with any unknown fields kept from decoding. The nested adapter, stored in ADAPTER,
 * computes the encoded size, writes tags 1 to 4 followed by the preserved unknown bytes, and reads
 * fields back through a builder. Most methods first let PatchProxy.proxy supply a result and run
 * their own body only when it does not.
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

/**
 * Extends AndroidMessage, so the message is also Parcelable through CREATOR, which reuses ADAPTER
 * for the byte form.
 */
public final class ConversationCloudMsgReq extends AndroidMessage<ConversationCloudMsgReq, ConversationCloudMsgReq.ConversationCloudMsgReqBuilder> {
    /**
     * Shared by every PatchProxy.proxy call in the outer class; the nested builder and adapter
     * each have their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single adapter instance, assigned in the static block. Both constructors hand it to the
     * superclass, so every instance encodes through it.
     */
    public static final ProtoAdapter<ConversationCloudMsgReq> ADAPTER;
    public static final Parcelable.Creator<ConversationCloudMsgReq> CREATOR;
    /**
     * Default values: an empty string here, and zeros set in the static block. Unset fields stay
     * null rather than taking these values, and Wire writes nothing for a null field.
     */
    public static final String DEFAULT_BUSINESS_CODE = "";
    public static final Long DEFAULT_CONVERSATION_ID;
    public static final Integer DEFAULT_MSG_COUNT;
    public static final Long DEFAULT_START_TIMESTAMP;
    private static final long serialVersionUID = 0L;
    /**
     * Tags, not declaration order, fix identity on the wire: conversation_id is 1, msg_count 2,
     * start_timestamp 3 and business_code 4. The fields below are declared alphabetically.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 4
    )
    @Nullable
    public final String business_code;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        tag = 1
    )
    @Nullable
    public final Long conversation_id;
    /**
     * Encoded as UINT32 but held in a signed Integer, so wire values above Integer.MAX_VALUE show
     * up as negative numbers in Java.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        tag = 2
    )
    @Nullable
    public final Integer msg_count;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        tag = 3
    )
    @Nullable
    public final Long start_timestamp;

    /**
     * Convenience form that starts with no unknown fields.
     */
    public ConversationCloudMsgReq(@Nullable Long conversationId, @Nullable Integer msgCount, @Nullable Long startTimestamp, @Nullable String businessCode) {
        this(conversationId, msgCount, startTimestamp, businessCode, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no null checks; any field may stay null, which means the
     * field is absent on the wire.
     */
    public ConversationCloudMsgReq(@Nullable Long conversationId, @Nullable Integer msgCount, @Nullable Long startTimestamp, @Nullable String businessCode, ByteString unknownFieldBytes) {
        super(ADAPTER, unknownFieldBytes);
        this.conversation_id = conversationId;
        this.msg_count = msgCount;
        this.start_timestamp = startTimestamp;
        this.business_code = businessCode;
    }

    @Override
    public boolean equals(Object other) {
        // When the proxy reports isSupported, its result replaces the comparison below; the same
        // pattern repeats in each proxied method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17902, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ConversationCloudMsgReq)) {
            return false;
        } else {
            ConversationCloudMsgReq that = (ConversationCloudMsgReq)other;
            // Unknown fields are compared first, so two requests with equal known fields but
            // different preserved bytes are not equal. Internal.equals treats two nulls as equal.
            return !this.unknownFields().equals(that.unknownFields()) ? false : Internal.equals(this.conversation_id, that.conversation_id) && Internal.equals(this.msg_count, that.msg_count) && Internal.equals(this.start_timestamp, that.start_timestamp) && Internal.equals(this.business_code, that.business_code);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17903, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The result is cached in the inherited hashCode field, where zero means not yet
            // computed; a real hash of zero is simply recomputed on every call.
            int hash = this.hashCode;
            if (hash == 0) {
                // Folds the unknown-field hash and then each field in tag order with multiplier
                // 37, and a null field adds 0. Example with u=2, c=3, m=5 and s=b=0: 2*37+3=77,
                // 77*37+5=2854, 2854*37+0=105598, 105598*37+0=3907126. Int overflow wraps
                // silently.
                int combined = this.unknownFields().hashCode() * 37;
                Long longValue = this.conversation_id;
                int lastHash = 0;
                int fieldHash;
                if (longValue != null) {
                    fieldHash = longValue.hashCode();
                } else {
                    fieldHash = 0;
                }

                combined = (combined + fieldHash) * 37;
                Integer msgCount = this.msg_count;
                if (msgCount != null) {
                    fieldHash = msgCount.hashCode();
                } else {
                    fieldHash = 0;
                }

                combined = (combined + fieldHash) * 37;
                longValue = this.start_timestamp;
                if (longValue != null) {
                    fieldHash = longValue.hashCode();
                } else {
                    fieldHash = 0;
                }

                combined = (combined + fieldHash) * 37;
                String businessCode = this.business_code;
                if (businessCode != null) {
                    lastHash = businessCode.hashCode();
                }

                hash = combined + lastHash;
                this.hashCode = hash;
            }

            return hash;
        }
    }

    @Override
    public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], Message.Builder.class);
        // Delegates to copyToBuilder, so both paths give an equal, independent builder.
        return proxyResult.isSupported ? (ConversationCloudMsgReq.ConversationCloudMsgReqBuilder)proxyResult.result : this.copyToBuilder();
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17904, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each present field is written with a leading ", ", and replace(0, 2, ...) then swaps
            // those first two characters for the class name. With only msg_count=5, ",
            // msg_count=5" becomes "ConversationCloudMsgReq{msg_count=5}". With no field set, the
            // builder is empty, replace clamps its end to the length, and the result is
            // "ConversationCloudMsgReq{}".
            if (this.conversation_id != null) {
                builder.append(", conversation_id=");
                builder.append(this.conversation_id);
            }

            if (this.msg_count != null) {
                builder.append(", msg_count=");
                builder.append(this.msg_count);
            }

            if (this.start_timestamp != null) {
                builder.append(", start_timestamp=");
                builder.append(this.start_timestamp);
            }

            if (this.business_code != null) {
                builder.append(", business_code=");
                builder.append(this.business_code);
            }

            return builder.replace(0, 2, "ConversationCloudMsgReq{").append('}').toString();
        }
    }

    /**
     * Copies the four field references and the unknown bytes into a new builder, so changing the
     * builder never changes this message.
     */
    public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder copyToBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17901, new Class[0], ConversationCloudMsgReq.ConversationCloudMsgReqBuilder.class);
        if (proxyResult.isSupported) {
            return (ConversationCloudMsgReq.ConversationCloudMsgReqBuilder)proxyResult.result;
        } else {
            ConversationCloudMsgReq.ConversationCloudMsgReqBuilder builder = new ConversationCloudMsgReq.ConversationCloudMsgReqBuilder();
            builder.conversationId = this.conversation_id;
            builder.msgCount = this.msg_count;
            builder.startTimestamp = this.start_timestamp;
            builder.businessCode = this.business_code;
            // Keeping the unknown bytes lets a message rebuilt from this builder re-encode fields
            // this class does not model.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    static {
        // ADAPTER must be assigned before CREATOR, because CREATOR is built from it.
        ADAPTER = new ConversationCloudMsgReq.ConversationCloudMsgReqAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_CONVERSATION_ID = 0L;
        DEFAULT_MSG_COUNT = 0;
        // Reuses the same boxed 0L as DEFAULT_CONVERSATION_ID.
        DEFAULT_START_TIMESTAMP = DEFAULT_CONVERSATION_ID;
    }

    /**
     * Mutable holder with public fields. The setters return this for chaining and check nothing,
     * so build can produce a message whose fields are all null.
     */
    public static final class ConversationCloudMsgReqBuilder extends Message.Builder<ConversationCloudMsgReq, ConversationCloudMsgReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String businessCode;
        public Long conversationId;
        public Integer msgCount;
        public Long startTimestamp;

        public ConversationCloudMsgReqBuilder() {
        }

        /**
         * Passes the current fields and the unknown fields gathered so far to the full
         * constructor. decodeMessage and redactMessage call this directly.
         */
        public ConversationCloudMsgReq buildReq() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17906, new Class[0], ConversationCloudMsgReq.class);
            return proxyResult.isSupported ? (ConversationCloudMsgReq)proxyResult.result : new ConversationCloudMsgReq(this.conversationId, this.msgCount, this.startTimestamp, this.businessCode, super.buildUnknownFields());
        }

        public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
            return this;
        }

        @Override
        public ConversationCloudMsgReq build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], Message.class);
            // Delegates to buildReq unless the proxy supplies a result.
            return proxyResult.isSupported ? (ConversationCloudMsgReq)proxyResult.result : this.buildReq();
        }

        public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder setConversationId(Long conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder setMsgCount(Integer msgCount) {
            this.msgCount = msgCount;
            return this;
        }

        public ConversationCloudMsgReq.ConversationCloudMsgReqBuilder setStartTimestamp(Long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }
    }

    /**
     * Declared as a raw ProtoAdapter, so the overriding methods take Object and cast it to
     * ConversationCloudMsgReq; any other type fails with a ClassCastException.
     */
    public static final class ConversationCloudMsgReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConversationCloudMsgReqAdapter() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as length-prefixed bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ConversationCloudMsgReq.class);
        }

        @Override
        public int encodedSize(Object message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17914, new Class[]{Object.class}, Integer.TYPE);
            return proxyResult.isSupported ? (Integer)proxyResult.result : this.encodedSizeMessage((ConversationCloudMsgReq)message);
        }

        public int encodedSizeMessage(ConversationCloudMsgReq message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17908, new Class[]{ConversationCloudMsgReq.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                ProtoAdapter<Long> uint64Adapter = ProtoAdapter.UINT64;
                // Sums each field's tag-plus-value size, where a null field adds 0, and then adds
                // the raw unknown bytes. Example: conversation_id=1 takes 1 tag byte plus 1 varint
                // byte, and msg_count=300 takes 1 plus 2, giving 5 bytes in total. This must agree
                // byte for byte with encodeMessage.
                return uint64Adapter.encodedSizeWithTag(1, message.conversation_id) + ProtoAdapter.UINT32.encodedSizeWithTag(2, message.msg_count) + uint64Adapter.encodedSizeWithTag(3, message.start_timestamp) + ProtoAdapter.STRING.encodedSizeWithTag(4, message.business_code) + message.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, Object message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 17913, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                this.encodeMessage(writer, (ConversationCloudMsgReq)message);
            }
        }

        public void encodeMessage(ProtoWriter writer, ConversationCloudMsgReq message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 17909, new Class[]{ProtoWriter.class, ConversationCloudMsgReq.class}, Void.TYPE).isSupported) {
                ProtoAdapter<Long> uint64Adapter = ProtoAdapter.UINT64;
                // Writes fields in ascending tag order and appends the unknown bytes last, so
                // fields this class does not know survive a decode-encode round trip.
                uint64Adapter.encodeWithTag(writer, 1, message.conversation_id);
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, message.msg_count);
                uint64Adapter.encodeWithTag(writer, 3, message.start_timestamp);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, message.business_code);
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17912, new Class[]{ProtoReader.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.decodeMessage(reader);
        }

        public ConversationCloudMsgReq decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17910, new Class[]{ProtoReader.class}, ConversationCloudMsgReq.class);
            if (proxyResult.isSupported) {
                return (ConversationCloudMsgReq)proxyResult.result;
            } else {
                ConversationCloudMsgReq.ConversationCloudMsgReqBuilder builder = new ConversationCloudMsgReq.ConversationCloudMsgReqBuilder();
                // The token returned by beginMessage must be passed to endMessage to close this
                // message's bounds.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        // nextTag returns -1 once the message's bytes are used up, and only then
                        // is the message built.
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.buildReq();
                        }

                        // If a tag repeats, the later value overwrites the earlier one through the
                        // setter.
                        if (tag == 1) {
                            builder.setConversationId(ProtoAdapter.UINT64.decode(reader));
                        } else if (tag == 2) {
                            builder.setMsgCount(ProtoAdapter.UINT32.decode(reader));
                        } else if (tag == 3) {
                            builder.setStartTimestamp(ProtoAdapter.UINT64.decode(reader));
                        } else if (tag != 4) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            Object value = encoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, encoding, value);
                        } else {
                            builder.setBusinessCode(ProtoAdapter.STRING.decode(reader));
                        }
                    }
                }
            }
        }

        @Override
        public Object redact(Object message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17915, new Class[]{Object.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.redactMessage((ConversationCloudMsgReq)message);
        }

        public ConversationCloudMsgReq redactMessage(ConversationCloudMsgReq message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17911, new Class[]{ConversationCloudMsgReq.class}, ConversationCloudMsgReq.class);
            if (proxyResult.isSupported) {
                return (ConversationCloudMsgReq)proxyResult.result;
            } else {
                // Only the unknown fields are dropped; all four known fields are kept unchanged.
                ConversationCloudMsgReq.ConversationCloudMsgReqBuilder builder = message.copyToBuilder();
                builder.clearUnknownFields();
                return builder.buildReq();
            }
        }
    }
}
