/*
 * Holds the reply to a send-message request as a Wire protobuf message with four optional fields
 * (conversation id, message timestamp, response text and message id), plus any unrecognized tags
 * kept as raw bytes. MessageAdapter decodes bytes by filling a Builder and encodes an instance
 * back out under the same tag numbers. toBuilder and the Builder copy values between the immutable
 * message and a mutable form. Most methods first call PatchProxy.proxy and return its result when
 * isSupported is set, so the code after that check runs only otherwise.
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
 * 发送消息响应包
 */
public final class ConversationSendMsgResp extends AndroidMessage<ConversationSendMsgResp,
        ConversationSendMsgResp.Builder> {
    public static final String DEFAULT_RESP_MESSAGE = "";
    /**
     * Shared by the PatchProxy.proxy checks in this class's own methods; each nested type keeps
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Static initializers run in textual order, so ADAPTER must stay above CREATOR; otherwise
     * newCreator would receive null.
     */
    public static final ProtoAdapter<ConversationSendMsgResp> ADAPTER = new MessageAdapter();
    public static final Parcelable.Creator<ConversationSendMsgResp> CREATOR = newCreator(ADAPTER);

    /**
     * Chained, so all three numeric defaults are the same boxed 0L.
     */
    public static final Long DEFAULT_CONVERSATION_ID = 0L;
    public static final Long DEFAULT_MSG_TIMESTAMP = DEFAULT_CONVERSATION_ID;
    public static final Long DEFAULT_MSG_ID = DEFAULT_MSG_TIMESTAMP;


    /**
     * Tag 1 is read and written as an unsigned 64-bit varint held in a signed Long, so values
     * above Long.MAX_VALUE appear negative; null means absent, and Wire writes nothing for it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    @Nullable
    public final Long conversation_id;


    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    @Nullable
    public final Long msg_timestamp;


    /**
     * Tag 3 is a UTF-8 string; null means absent and adds no bytes when encoded.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    @Nullable
    public final String resp_message;


    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 4)
    @Nullable
    public final Long msg_id;

    /**
     * Starts with no unknown fields, for replies built in code rather than decoded.
     */
    public ConversationSendMsgResp(@Nullable Long conversation_id,
                                   @Nullable Long msg_timestamp,
                                   @Nullable String resp_message,
                                   @Nullable Long msg_id) {
        this(conversation_id, msg_timestamp, resp_message, msg_id, ByteString.EMPTY);
    }

    public ConversationSendMsgResp(@Nullable Long conversation_id,
                                   @Nullable Long msg_timestamp,
                                   @Nullable String resp_message,
                                   @Nullable Long msg_id,
                                   ByteString unknownFields) {
        // The base message keeps ADAPTER and the unknown-field bytes that unknownFields() returns
        // later.
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.msg_timestamp = msg_timestamp;
        this.resp_message = resp_message;
        this.msg_id = msg_id;
    }

    @Override
    public Builder newBuilder() {
        // When PatchProxy reports the call as supported, its result replaces this method's body;
        // the same check opens the other proxied methods below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18161,
                new Class[0],
                Message.Builder.class);
        if (proxyResult.isSupported) return (Builder) proxyResult.result;

        // Delegates so both builder entry points produce the same copy.
        return toBuilder();
    }

    public Builder toBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18157,
                new Class[0],
                Builder.class);
        if (proxyResult.isSupported) return (Builder) proxyResult.result;
        
        Builder builder = new Builder();
        builder.conversationId = conversation_id;
        builder.msgTimestamp = msg_timestamp;
        builder.respMessage = resp_message;
        builder.msgId = msg_id;
        // Copies unrecognized tags too, so a decoded reply rebuilt through this builder still
        // writes them back out.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18158,
                new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        
        if (other == this) return true;
        if (!(other instanceof ConversationSendMsgResp)) return false;
        ConversationSendMsgResp o = (ConversationSendMsgResp) other;
        // Unknown fields take part, so two replies with equal known fields but different extra
        // tags are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(conversation_id, o.conversation_id)
                && Internal.equals(msg_timestamp, o.msg_timestamp)
                && Internal.equals(resp_message, o.resp_message)
                && Internal.equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18159,
                new Class[0],
                int.class);
        if (proxyResult.isSupported) return (int) proxyResult.result;

        // hashCode is the cache held by the Wire base, and 0 means not yet computed, so a message
        // whose hash really is 0 is recomputed on every call. Example: with unknown-field hash h,
        // conversation_id 5 and the other fields null, the result is (h*37+5)*37*37*37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (msg_timestamp != null ? msg_timestamp.hashCode() : 0);
            result = result * 37 + (resp_message != null ? resp_message.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18160,
                new Class[0],
                String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        
        // Each present field is prefixed with ", ", and the replace below swaps the first two
        // characters for the class name. Example: conversation_id 7 and msg_id 9 give
        // ConversationSendMsgResp{conversation_id=7, msg_id=9}; with every field null the empty
        // builder still yields ConversationSendMsgResp{}.
        StringBuilder builder = new StringBuilder();
        if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
        if (msg_timestamp != null) builder.append(", msg_timestamp=").append(msg_timestamp);
        if (resp_message != null) builder.append(", resp_message=").append(resp_message);
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        return builder.replace(0, 2, "ConversationSendMsgResp{").append('}').toString();
    }

    /**
     * A mutable form with public camelCase fields; each setter overwrites its value and returns
     * the builder for chaining, and a null value leaves that field absent.
     */
    public static final class Builder extends Message.Builder<ConversationSendMsgResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long conversationId;
        public Long msgTimestamp;
        public String respMessage;
        public Long msgId;

        public Builder setConversationId(Long conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder setMsgTimestamp(Long msgTimestamp) {
            this.msgTimestamp = msgTimestamp;
            return this;
        }

        public Builder setRespMessage(String respMessage) {
            this.respMessage = respMessage;
            return this;
        }

        public Builder setMsgId(Long msgId) {
            this.msgId = msgId;
            return this;
        }

        @Override
        public ConversationSendMsgResp build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18163,
                    new Class[0],
                    Message.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;

            // Delegates so build and the adapter's decode path construct the reply the same way.
            return buildMessage();
        }

        public ConversationSendMsgResp buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18162,
                    new Class[0],
                    ConversationSendMsgResp.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;
            
            // buildUnknownFields attaches any tags gathered through addUnknownField or
            // addUnknownFields.
            return new ConversationSendMsgResp(conversationId
                    , msgTimestamp
                    , respMessage
                    , msgId
                    , buildUnknownFields());
        }
    }

    public static final class MessageAdapter extends ProtoAdapter<ConversationSendMsgResp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageAdapter() {
            // LENGTH_DELIMITED because a message of this type, when nested, is written as a
            // length-prefixed byte run.
            super(FieldEncoding.LENGTH_DELIMITED, ConversationSendMsgResp.class);
        }

        @Override
        public int encodedSize(ConversationSendMsgResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18170,
                    new Class[]{Object.class},
                    int.class);
            if (proxyResult.isSupported) return (int) proxyResult.result;

            return computeEncodedSize(value);
        }

        public int computeEncodedSize(ConversationSendMsgResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18164,
                    new Class[]{ConversationSendMsgResp.class},
                    int.class);
            if (proxyResult.isSupported) return (int) proxyResult.result;
            
            // This sum must match writeMessage byte for byte, because writers use it for length
            // prefixes; null fields add 0. Example: only conversation_id = 300 gives a 1-byte key
            // plus a 2-byte varint, 3 bytes, plus the unknown bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.conversation_id)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.msg_timestamp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.resp_message)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.msg_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationSendMsgResp value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 18169,
                    new Class[]{ProtoWriter.class,Object.class},
                    void.class);
            if (proxyResult.isSupported) return ;

            writeMessage(writer, value);
        }

        public void writeMessage(ProtoWriter writer, ConversationSendMsgResp value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 18165,
                    new Class[]{ProtoWriter.class,ConversationSendMsgResp.class},
                    void.class);
            if (proxyResult.isSupported) return ;
            
            // Known fields are written in tag order, and the unknown bytes are appended as-is at
            // the end, matching the size computed above.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.conversation_id);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.msg_timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.resp_message);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationSendMsgResp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18168,
                    new Class[]{ProtoReader.class},
                    Object.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;

            return decodeMessage(reader);
        }

        public ConversationSendMsgResp decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18166,
                    new Class[]{ProtoReader.class},
                    ConversationSendMsgResp.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;
            
            Builder builder = new Builder();
            // The token ties this message's bounds to the endMessage call after the loop.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; if a tag repeats, the later value
            // wins because each setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setConversationId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.setMsgTimestamp(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.setRespMessage(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setMsgId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is decoded with the raw adapter for its wire
                        // encoding and kept, so re-encoding does not lose it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Tags that never appeared leave their fields null rather than set to the defaults.
            return builder.buildMessage();
        }

        @Override
        public ConversationSendMsgResp redact(ConversationSendMsgResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18171,
                    new Class[]{Object.class},
                    Object.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;

            return redactMessage(value);
        }

        public ConversationSendMsgResp redactMessage(ConversationSendMsgResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18167,
                    new Class[]{ConversationSendMsgResp.class},
                    ConversationSendMsgResp.class);
            if (proxyResult.isSupported) return (ConversationSendMsgResp) proxyResult.result;
            
            // No field here is marked for redaction, so all four known values survive and only the
            // unknown tags are dropped.
            Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }
}
