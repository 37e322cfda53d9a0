/*
 * Holds a response carrying a repeated list of ConversationCloudMsgInfo entries under tag 1, and
 * converts it to and from the protobuf wire form with Wire. The message holds the list read-only.
 * The nested builder exposes a mutable list that decoding fills with one element per tag-1 field,
 * and buildResp or build turns it into a new message along with any unknown fields. The nested
 * adapter, stored in ADAPTER, sizes and writes the list before the preserved unknown bytes, and
 * redacts by redacting each element. Most methods first let PatchProxy.proxy supply a result and
 * run their own body only when it does not.
 */
package com.ralsavex.im.module.conversation.dp;

import android.os.Parcelable;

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
import java.util.List;

import okio.ByteString;

public final class ConversationCloudMsgResp extends AndroidMessage<ConversationCloudMsgResp, ConversationCloudMsgResp.ConversationCloudMsgRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<ConversationCloudMsgResp> ADAPTER;
    public static final Parcelable.Creator<ConversationCloudMsgResp> CREATOR;
    private static final long serialVersionUID = 0L;
    /**
     * Repeated field, so there is no null or default value. An empty list means no tag-1 entries
     * were present.
     */
    @WireField(
        adapter = "ConversationCloudMsgInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 1
    )
    public final List<ConversationCloudMsgInfo> msg_data;

    /**
     * Convenience form that starts with no unknown fields.
     */
    public ConversationCloudMsgResp(List<ConversationCloudMsgInfo> msgData) {
        this(msgData, ByteString.EMPTY);
    }

    public ConversationCloudMsgResp(List<ConversationCloudMsgInfo> msgData, ByteString unknownFieldBytes) {
        super(ADAPTER, unknownFieldBytes);
        // Internal.immutableCopyOf leaves the field read-only, and construction fails if the list
        // itself or any element is null.
        this.msg_data = Internal.immutableCopyOf("msg_data", msgData);
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17917, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ConversationCloudMsgResp)) {
            return false;
        } else {
            ConversationCloudMsgResp that = (ConversationCloudMsgResp)other;
            // Unknown fields are compared first, then the lists element by element, so the same
            // entries in a different order are not equal.
            return !this.unknownFields().equals(that.unknownFields()) ? false : this.msg_data.equals(that.msg_data);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17918, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The result is cached in the inherited hashCode field, with zero meaning not yet
            // computed. Example: an unknown-field hash of 2 and a list hash of 10 give 2*37+10=84.
            int hash = this.hashCode;
            if (hash == 0) {
                hash = this.unknownFields().hashCode() * 37 + this.msg_data.hashCode();
                this.hashCode = hash;
            }

            return hash;
        }
    }

    @Override
    public ConversationCloudMsgRespBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17920, new Class[0], Message.Builder.class);
        return proxyResult.isSupported ? (ConversationCloudMsgRespBuilder)proxyResult.result : this.copyToBuilder();
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17919, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // An empty list is left out, so a response with no entries prints as
            // "ConversationCloudMsgResp{}". Otherwise replace(0, 2, ...) swaps the leading ", "
            // for the class name.
            if (!this.msg_data.isEmpty()) {
                builder.append(", msg_data=");
                builder.append(this.msg_data);
            }

            return builder.replace(0, 2, "ConversationCloudMsgResp{").append('}').toString();
        }
    }

    public ConversationCloudMsgRespBuilder copyToBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17916, new Class[0], ConversationCloudMsgRespBuilder.class);
        if (proxyResult.isSupported) {
            return (ConversationCloudMsgRespBuilder)proxyResult.result;
        } else {
            ConversationCloudMsgRespBuilder builder = new ConversationCloudMsgRespBuilder();
            // Internal.copyOf gives the builder a mutable list, so adding to builder.msgData does
            // not alter this message.
            builder.msgData = Internal.copyOf("msg_data", this.msg_data);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    static {
        ADAPTER = new ConversationCloudMsgRespAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class ConversationCloudMsgRespBuilder extends Message.Builder<ConversationCloudMsgResp, ConversationCloudMsgRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty and mutable. There is no setter, so callers and decodeMessage add to it
         * directly.
         */
        public List<ConversationCloudMsgInfo> msgData = Internal.newMutableList();

        public ConversationCloudMsgRespBuilder() {
        }

        public ConversationCloudMsgResp buildResp() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17922, new Class[0], ConversationCloudMsgResp.class);
            // Passes the builder's list and the unknown fields gathered so far to the full
            // constructor, which makes the list read-only and rejects null elements.
            return proxyResult.isSupported ? (ConversationCloudMsgResp)proxyResult.result : new ConversationCloudMsgResp(this.msgData, super.buildUnknownFields());
        }

        @Override
        public ConversationCloudMsgResp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17923, new Class[0], Message.class);
            return proxyResult.isSupported ? (ConversationCloudMsgResp)proxyResult.result : this.buildResp();
        }
    }

    /**
     * Declared as a raw ProtoAdapter, so the overriding methods take Object and cast it to
     * ConversationCloudMsgResp.
     */
    public static final class ConversationCloudMsgRespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConversationCloudMsgRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationCloudMsgResp.class);
        }

        @Override
        public int encodedSize(Object message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17930, new Class[]{Object.class}, Integer.TYPE);
            return proxyResult.isSupported ? (Integer)proxyResult.result : this.encodedSizeMessage((ConversationCloudMsgResp)message);
        }

        public int encodedSizeMessage(ConversationCloudMsgResp message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17924, new Class[]{ConversationCloudMsgResp.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // The repeated adapter sizes each element as its own tag-1 field, and an empty
                // list adds 0. The total must match what encodeMessage writes.
                return ConversationCloudMsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, message.msg_data) + message.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, Object message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 17929, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                this.encodeMessage(writer, (ConversationCloudMsgResp)message);
            }
        }

        public void encodeMessage(ProtoWriter writer, ConversationCloudMsgResp message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 17925, new Class[]{ProtoWriter.class, ConversationCloudMsgResp.class}, Void.TYPE).isSupported) {
                // Writes every element as a separate tag-1 record in list order, then appends the
                // unknown bytes unchanged.
                ConversationCloudMsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, message.msg_data);
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17928, new Class[]{ProtoReader.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.decodeMessage(reader);
        }

        public ConversationCloudMsgResp decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17926, new Class[]{ProtoReader.class}, ConversationCloudMsgResp.class);
            if (proxyResult.isSupported) {
                return (ConversationCloudMsgResp)proxyResult.result;
            } else {
                ConversationCloudMsgRespBuilder builder = new ConversationCloudMsgRespBuilder();
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.buildResp();
                        }

                        // Any tag other than 1 is read with the raw adapter for its wire type and
                        // kept as an unknown field for re-encoding.
                        if (tag != 1) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            Object value = encoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, encoding, value);
                        } else {
                            // Unlike a scalar field, repeats accumulate: each tag-1 record appends
                            // one element, so the list keeps the order the entries had on the
                            // wire.
                            builder.msgData.add(ConversationCloudMsgInfo.ADAPTER.decode(reader));
                        }
                    }
                }
            }
        }

        @Override
        public Object redact(Object message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17931, new Class[]{Object.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.redactMessage((ConversationCloudMsgResp)message);
        }

        public ConversationCloudMsgResp redactMessage(ConversationCloudMsgResp message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17927, new Class[]{ConversationCloudMsgResp.class}, ConversationCloudMsgResp.class);
            if (proxyResult.isSupported) {
                return (ConversationCloudMsgResp)proxyResult.result;
            } else {
                ConversationCloudMsgRespBuilder builder = message.copyToBuilder();
                // Replaces each element with the version redacted by
                // ConversationCloudMsgInfo.ADAPTER, then drops the unknown fields, before building
                // the new message.
                Internal.redactElements(builder.msgData, ConversationCloudMsgInfo.ADAPTER);
                builder.clearUnknownFields();
                return builder.buildResp();
            }
        }
    }
}
