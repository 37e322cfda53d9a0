/*
 * Defines the wire message that asks for a list of conversations, with four optional fields:
 * business code, conversation state, timestamp and count. Built messages are immutable. Builder
 * collects values, and its buildConversationListReq is the build step shared by build, decodeReq
 * and redactReq, so the timestamp cap it applies also covers values decoded from bytes. Adapter2
 * converts messages to and from protobuf bytes field by field, and it keeps unrecognised tags as
 * unknown fields so they survive a decode and re-encode. Every method except the constructors and
 * setters first calls PatchProxy.proxy and, when the result is supported, returns that result
 * instead of running its own body.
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
import java.util.Calendar;

import okio.ByteString;

/**
 * @Title: ConversationListReq
 * @Description: 请求会话列表数据
 */
public final class ConversationListReq extends AndroidMessage<ConversationListReq, ConversationListReq.Builder> {
    /**
     * Passed to every PatchProxy.proxy call on the outer class; Adapter2 and Builder each hold
     * their own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by the constructors and by CREATOR, so parcelling a message goes through the same
     * protobuf encoding as the network path.
     */
    public static final ProtoAdapter<ConversationListReq> ADAPTER = new Adapter2();
    public static final Parcelable.Creator<ConversationListReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_BUSINESS_CODE = "";

    public static final Integer DEFAULT_CONVERSATION_STATE = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final Integer DEFAULT_COUNT = 0;

    /**
     * 业务码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public final String business_code;

    /**
     * 会话状态
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public final Integer conversation_state;

    /**
     * 时间戳
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    @Nullable
    public final Long timestamp;

    /**
     * 数量
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public final Integer count;

    public ConversationListReq(@Nullable String business_code, @Nullable Integer conversation_state, @Nullable Long timestamp, @Nullable Integer count) {
        this(business_code, conversation_state, timestamp, count, ByteString.EMPTY);
    }

    /**
     * Stores the values exactly as given, with no check. The timestamp cap only runs inside
     * Builder, so a message created directly through this constructor can hold any timestamp.
     */
    public ConversationListReq(@Nullable String business_code, @Nullable Integer conversation_state, @Nullable Long timestamp, @Nullable Integer count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.business_code = business_code;
        this.conversation_state = conversation_state;
        this.timestamp = timestamp;
        this.count = count;
    }

    /**
     * Copies all four fields and the unknown fields, so building from the returned builder without
     * changes gives an equal message, unless its timestamp exceeds the cap.
     */
    public Builder toBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18023, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            Builder builder = new Builder();
            builder.businessCode = this.business_code;
            builder.conversationState = this.conversation_state;
            builder.timestamp = this.timestamp;
            builder.count = this.count;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18024, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ConversationListReq)) {
            return false;
        } else {
            ConversationListReq o = (ConversationListReq) other;
            // Returns true only when the unknown fields and all four fields match; Internal.equals
            // counts two nulls as equal. For example, two requests that differ only in count, 10
            // against 20, compare false.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.business_code, o.business_code) || !Internal.equals(this.conversation_state, o.conversation_state) || !Internal.equals(this.timestamp, o.timestamp) || !Internal.equals(this.count, o.count) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18025, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The result is cached in the message's hashCode field, where 0 means not computed
            // yet. A hash that really comes out as 0 is recomputed on every call, which is
            // harmless because all fields are final.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each null field contributes 0 before the next multiply by 37, so a null field
                // and a field whose hash is 0 hash the same way.
                result = result * 37 + (this.business_code != null ? this.business_code.hashCode() : 0);
                result = result * 37 + (this.conversation_state != null ? this.conversation_state.hashCode() : 0);
                result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
                result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18026, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.business_code != null) {
                builder.append(", business_code=").append(this.business_code);
            }

            if (this.conversation_state != null) {
                builder.append(", conversation_state=").append(this.conversation_state);
            }

            if (this.timestamp != null) {
                builder.append(", timestamp=").append(this.timestamp);
            }

            if (this.count != null) {
                builder.append(", count=").append(this.count);
            }

            // Every append starts with ", ", so replacing the first two characters with the class
            // name gives "ConversationListReq{count=5}" when only count=5 is set. When all fields
            // are null the builder is empty, and replace(0, 2) still works and yields
            // "ConversationListReq{}".
            return builder.replace(0, 2, "ConversationListReq{").append('}').toString();
        }
    }

    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18027, new Class[0], Message.Builder.class);
        return proxyResult.isSupported ? (Builder) proxyResult.result : this.toBuilder();
    }

    public static final class Adapter2 extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationListReq.class);
        }

        /**
         * Adds up the tagged size of each field plus the raw unknown bytes. Null fields add 0, so
         * this must stay in step with encodeReq, which skips the same nulls.
         */
        public int encodedSizeOfReq(ConversationListReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18030, new Class[]{ConversationListReq.class}, Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.business_code) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.conversation_state) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.timestamp) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.count) + value.unknownFields().size();
        }

        public void encodeReq(ProtoWriter writer, ConversationListReq value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18031, new Class[]{ProtoWriter.class, ConversationListReq.class}, Void.TYPE);
            if (!proxyResult.isSupported) {
                // Writes fields in tag order, skipping any null field, and then copies the unknown
                // fields through unchanged so tags this class does not know are written back out.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.business_code);
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.conversation_state);
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.timestamp);
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.count);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ConversationListReq decodeReq(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18032, new Class[]{ProtoReader.class}, ConversationListReq.class);
            if (proxyResult.isSupported) {
                return (ConversationListReq) proxyResult.result;
            } else {
                Builder builder = new Builder();
                // The token from beginMessage must go back to endMessage once the last tag is
                // read, so that this message's bounds close correctly inside an enclosing stream.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; only then does the builder
                    // produce the result.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildConversationListReq();
                    }

                    // Each setter replaces the previous value. If tag 4 appears twice, first with
                    // 3 and then with 7, the decoded count is 7.
                    switch (tag) {
                        case 1:
                            builder.setBusinessCode(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setConversationState(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 3:
                            builder.setTimestamp(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 4:
                            builder.setCount(ProtoAdapter.UINT32.decode(reader));
                            break;
                        default:
                            // The unknown field is stored with its own wire encoding, so encodeReq
                            // can write back the same bytes.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        public ConversationListReq redactReq(ConversationListReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18033, new Class[]{ConversationListReq.class}, ConversationListReq.class);
            if (proxyResult.isSupported) {
                return (ConversationListReq) proxyResult.result;
            } else {
                // None of the four fields is marked redacted, so they are all kept; only the
                // unknown fields are dropped.
                Builder builder = value.toBuilder();
                builder.clearUnknownFields();
                return builder.buildConversationListReq();
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18034, new Class[]{ProtoReader.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.decodeReq(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18035, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE);
            if (!proxyResult.isSupported) {
                this.encodeReq(writer, (ConversationListReq) value);
            }
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18036, new Class[]{Object.class}, Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : this.encodedSizeOfReq((ConversationListReq) value);
        }

        @Override
        public Object redact(Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18037, new Class[]{Object.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.redactReq((ConversationListReq) value);
        }
    }

    /**
     * All fields are public and mutable and may be null. A null field means that field is absent
     * from the encoded message.
     */
    public static final class Builder extends Message.Builder<ConversationListReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String businessCode;
        public Integer conversationState;
        public Long timestamp;
        public Integer count;

        public Builder() {
        }

        /**
         * The setters are not routed through PatchProxy. They return this for chaining, and
         * passing null clears a field.
         */
        public ConversationListReq.Builder setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
            return this;
        }

        public ConversationListReq.Builder setConversationState(Integer conversationState) {
            this.conversationState = conversationState;
            return this;
        }

        public ConversationListReq.Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ConversationListReq.Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        @Override
        public ConversationListReq build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18029, new Class[0], Message.class);
            return proxyResult.isSupported ? (ConversationListReq) proxyResult.result : this.buildConversationListReq();
        }

        /**
         * Computes a fixed upper bound in epoch milliseconds on each call and clamps the builder's
         * timestamp to it before creating the message.
         */
        public ConversationListReq buildConversationListReq() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18028, new Class[0], ConversationListReq.class);
            if (proxyResult.isSupported) {
                return (ConversationListReq) proxyResult.result;
            } else {
                // Timestamps are capped at 2099-01-01 00:00:00 local time
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance uses the device's default time zone, so the cap in epoch
                // milliseconds shifts with the zone. Clearing the hour, minute, second and
                // millisecond makes the cap land exactly at local midnight.
                calendar.set(Calendar.YEAR, 2099);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long time = calendar.getTimeInMillis();
                // A null timestamp is left alone, and a value equal to the cap is kept. A larger
                // value such as Long.MAX_VALUE is replaced by the cap. The replacement is written
                // into this builder, so its timestamp field stays capped after the build.
                if (this.timestamp != null && this.timestamp > time) {
                    this.timestamp = time;
                }
                // buildUnknownFields carries forward any unknown fields added while decoding or
                // copied in by toBuilder.
                return new ConversationListReq(this.businessCode, this.conversationState, this.timestamp, this.count, super.buildUnknownFields());
            }
        }
    }
}
