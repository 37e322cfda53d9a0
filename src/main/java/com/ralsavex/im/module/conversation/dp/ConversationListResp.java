/*
 * Defines the wire message that answers a conversation-list request, holding a repeated list of
 * ConversationListInfo entries under tag 1. It uses the same split into immutable message, Builder
 * and Adapter2 as the request message. The message keeps an unmodifiable copy of the list, and
 * toBuilder hands back a mutable copy. decodeResp appends one entry for each tag-1 field in wire
 * order, and on encode the unknown tags are written after the list. Every method except the
 * constructors first calls PatchProxy.proxy and returns its result when it is supported.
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

/**
 * @Title: ConversationListResp
 * @Description: 拉取会话列表数据回包
 */
public final class ConversationListResp extends AndroidMessage<ConversationListResp, ConversationListResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<ConversationListResp> ADAPTER = new Adapter2();
    public static final Parcelable.Creator<ConversationListResp> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * 会话信息
     */
    @WireField(
            tag = 1,
            adapter = "ConversationListInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ConversationListInfo> conversation_list_info;

    public ConversationListResp(List<ConversationListInfo> conversation_list_info) {
        this(conversation_list_info, ByteString.EMPTY);
    }

    /**
     * immutableCopyOf stores a copy, so later changes to the caller's list do not show through the
     * message. The field name is passed so that Wire can label its error if the list is rejected.
     */
    public ConversationListResp(List<ConversationListInfo> conversation_list_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_list_info = Internal.immutableCopyOf("conversation_list_info", conversation_list_info);
    }

    public Builder toBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18038, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            Builder builder = new Builder();
            // Takes a mutable copy, so adding to or removing from the builder's list never changes
            // this message.
            builder.conversationListInfo = Internal.copyOf("conversation_list_info", this.conversation_list_info);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18039, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ConversationListResp)) {
            return false;
        } else {
            ConversationListResp o = (ConversationListResp) other;
            // List equality depends on order, so the same entries in a different order compare
            // unequal.
            return unknownFields().equals(o.unknownFields()) && conversation_list_info.equals(o.conversation_list_info);
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18040, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached the same way as in the request: 0 means not yet computed, and
            // because the list is immutable the cached value stays valid.
            int result = this.hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + conversation_list_info.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18041, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // An empty list is left out, so an empty response prints as "ConversationListResp{}".
            if (!conversation_list_info.isEmpty()) {
                builder.append(", conversation_list_info=").append(conversation_list_info);
            }

            return builder.replace(0, 2, "ConversationListResp{").append('}').toString();
        }
    }

    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18042, new Class[0], Message.Builder.class);
        return proxyResult.isSupported ? (Builder) proxyResult.result : toBuilder();
    }

    public static final class Adapter2 extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationListResp.class);
        }

        public int encodedSizeOfResp(ConversationListResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18046, new Class[]{ConversationListResp.class}, Integer.TYPE);
            // The repeated adapter gives each element its own tag and length prefix and adds them
            // all up, so an empty list contributes 0 bytes.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ConversationListInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_list_info) + value.unknownFields().size();
        }

        public void encodeResp(ProtoWriter writer, ConversationListResp value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18047, new Class[]{ProtoWriter.class, ConversationListResp.class}, Void.TYPE);
            if (!proxyResult.isSupported) {
                // Each entry is written as a separate tag-1 record in list order, and the unknown
                // fields follow after the list.
                ConversationListInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_list_info);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ConversationListResp decodeResp(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18048, new Class[]{ProtoReader.class}, ConversationListResp.class);
            if (proxyResult.isSupported) {
                return (ConversationListResp) proxyResult.result;
            } else {
                Builder builder = new Builder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildConversationListResp();
                    }

                    // Any tag other than 1 is kept as an unknown field, so a response carrying
                    // more fields still decodes without losing those bytes.
                    if (tag != 1) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Repeated tag-1 records accumulate rather than replace one another. Three
                        // records give a three-entry list in arrival order, which relies on the
                        // Builder constructor creating the list.
                        builder.conversationListInfo.add(ConversationListInfo.ADAPTER.decode(reader));
                    }
                }
            }
        }

        public ConversationListResp redactResp(ConversationListResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18049, new Class[]{ConversationListResp.class}, ConversationListResp.class);
            if (proxyResult.isSupported) {
                return (ConversationListResp) proxyResult.result;
            } else {
                Builder builder = value.toBuilder();
                // Replaces each entry with ConversationListInfo.ADAPTER's redacted form inside the
                // builder's own copy, so the original message is untouched. The unknown fields are
                // then dropped.
                Internal.redactElements(builder.conversationListInfo, ConversationListInfo.ADAPTER);
                builder.clearUnknownFields();
                return builder.buildConversationListResp();
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18050, new Class[]{ProtoReader.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.decodeResp(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18051, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE);
            if (!proxyResult.isSupported) {
                this.encodeResp(writer, (ConversationListResp) value);
            }
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18052, new Class[]{Object.class}, Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : this.encodedSizeOfResp((ConversationListResp) value);
        }

        @Override
        public Object redact(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18053, new Class[]{Object.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.redactResp((ConversationListResp) value);
        }
    }

    public static final class Builder extends Message.Builder<ConversationListResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ConversationListInfo> conversationListInfo;

        public Builder() {
            // Starts with an empty mutable list so decodeResp and callers can add entries straight
            // away without a null check.
            this.conversationListInfo = Internal.newMutableList();
        }

        @Override
        public ConversationListResp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18045, new Class[0], Message.class);
            return proxyResult.isSupported ? (ConversationListResp) proxyResult.result : this.buildConversationListResp();
        }

        public ConversationListResp buildConversationListResp() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18044, new Class[0], ConversationListResp.class);
            // The constructor copies the builder's list, so reusing or editing this builder after
            // a build does not affect the message already built.
            return proxyResult.isSupported ? (ConversationListResp) proxyResult.result : new ConversationListResp(this.conversationListInfo, super.buildUnknownFields());
        }
    }
}
