/*
 * Defines an immutable protobuf request message for sending a message in a conversation, built on
 * the Wire library for Android. It carries a sender id, conversation id, send time, client message
 * id, a message-data string and a business code. Instances come from the nested builder or are
 * decoded by the nested adapter, which reads and writes tags 1 to 6 and keeps any other tag as
 * unknown-field bytes so they survive a round trip. Apart from constructors and builder setters,
 * each method first passes its arguments to PatchProxy.proxy. It returns that result when
 * isSupported is true, and runs its own body only otherwise.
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
 * All six fields are final and set once in the constructor, so a change means newBuilder(), a
 * setter, then build(), which yields a new instance.
 */
public final class ConversationSendMsgReq extends AndroidMessage<ConversationSendMsgReq, ConversationSendMsgReq.ConversationSendMsgReqBuilder> {
  /**
   * This static field is shared by every instance and passed to each PatchProxy.proxy call below,
   * which decides from it whether to redirect the call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * ADAPTER must be declared before CREATOR, because static initializers run in source order and
   * CREATOR is built from ADAPTER; swapping them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<ConversationSendMsgReq> ADAPTER = new ConversationSendMsgReqAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Parcelling goes through ADAPTER, so a Parcel holds the same protobuf bytes as network
   * encoding, unknown fields included.
   */
  public static final Parcelable.Creator<ConversationSendMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_CONVERSATION_ID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  public static final Long DEFAULT_CLIENT_MSG_ID = 0L;

  public static final String DEFAULT_MSG_DATA = "";

  public static final String DEFAULT_BUSINESS_CODE = "";

  /**
   * 发送端ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long from_uid;

  /**
   * 会话ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long conversation_id;

  /**
   * 发送时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long time;

  /**
   * 客户端消息ID
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long client_msg_id;

  /**
   * 消息数据
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String msg_data;

  /**
   * 业务码
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String business_code;

  /**
   * Convenience form for callers that build a fresh message; it passes ByteString.EMPTY so the
   * message starts with no unknown fields.
   */
  public ConversationSendMsgReq(@Nullable Long from_uid, @Nullable Long conversation_id,
      @Nullable Long time, @Nullable Long client_msg_id, @Nullable String msg_data,
      @Nullable String business_code) {
    this(from_uid, conversation_id, time, client_msg_id, msg_data, business_code, ByteString.EMPTY);
  }

  public ConversationSendMsgReq(@Nullable Long from_uid, @Nullable Long conversation_id,
      @Nullable Long time, @Nullable Long client_msg_id, @Nullable String msg_data,
      @Nullable String business_code, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; unknownFields() and the cached
    // hashCode field used below come from it.
    super(ADAPTER, unknownFields);
    this.from_uid = from_uid;
    this.conversation_id = conversation_id;
    this.time = time;
    this.client_msg_id = client_msg_id;
    this.msg_data = msg_data;
    this.business_code = business_code;
  }

  /**
   * Copies every field and the unknown-field bytes into a new builder, so building it unchanged
   * gives a message equal to this one.
   */
  public ConversationSendMsgReqBuilder newConversationSendMsgReqBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18142, new Class[0], ConversationSendMsgReqBuilder.class);
    if (proxyResult.isSupported) {
      return (ConversationSendMsgReqBuilder) proxyResult.result;
    }
    ConversationSendMsgReqBuilder builder = new ConversationSendMsgReqBuilder();
    builder.from_uid = from_uid;
    builder.conversation_id = conversation_id;
    builder.time = time;
    builder.client_msg_id = client_msg_id;
    builder.msg_data = msg_data;
    builder.business_code = business_code;
    // Without this, unknown tags read during decode would be lost when a caller edits and rebuilds
    // the message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public ConversationSendMsgReqBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18146, new Class[0], Message.Builder.class);
    if (proxyResult.isSupported) {
      return (ConversationSendMsgReqBuilder) proxyResult.result;
    }
    // Wire's generic API calls newBuilder, and this override routes it to the typed builder method
    // above.
    return newConversationSendMsgReqBuilder();
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18143, new Class[]{Object.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof ConversationSendMsgReq)) return false;
    ConversationSendMsgReq o = (ConversationSendMsgReq) other;
    // Unknown fields take part in equality, so two messages with the same six values but different
    // extra tags are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(time, o.time)
        && Internal.equals(client_msg_id, o.client_msg_id)
        && Internal.equals(msg_data, o.msg_data)
        && Internal.equals(business_code, o.business_code);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18144, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose hash really works out to 0 is recomputed on every call, which is still correct, just
    // not cached.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so
      // field order matters. Hashing the unknown fields keeps this consistent with equals.
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (client_msg_id != null ? client_msg_id.hashCode() : 0);
      result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
      result = result * 37 + (business_code != null ? business_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18145, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", "; null fields are left out entirely.
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (time != null) builder.append(", time=").append(time);
    if (client_msg_id != null) builder.append(", client_msg_id=").append(client_msg_id);
    if (msg_data != null) builder.append(", msg_data=").append(msg_data);
    if (business_code != null) builder.append(", business_code=").append(business_code);
    // Replacing the first two characters swaps the leading ", " for the type name. With from_uid 7
    // only, ", from_uid=7" becomes "ConversationSendMsgReq{from_uid=7}". With every field null the
    // buffer is empty, replace clamps its end to length 0, and the result is
    // "ConversationSendMsgReq{}".
    return builder.replace(0, 2, "ConversationSendMsgReq{").append('}').toString();
  }

  /**
   * A mutable, non-thread-safe accumulator. Its public fields start null and are read only when
   * build or buildMessage is called.
   */
  public static final class ConversationSendMsgReqBuilder extends Message.Builder<ConversationSendMsgReq, ConversationSendMsgReqBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * UINT64 values are stored in a signed Long, so a wire value above Long.MAX_VALUE reads back
     * as negative, though the bit pattern is unchanged.
     */
    public Long from_uid;

    public Long conversation_id;

    public Long time;

    public Long client_msg_id;

    public String msg_data;

    public String business_code;

    public ConversationSendMsgReqBuilder() {
    }

    /**
     * 发送端ID
     */
    public ConversationSendMsgReqBuilder setFromUid(Long from_uid) {
      this.from_uid = from_uid;
      return this;
    }

    /**
     * 会话ID
     */
    public ConversationSendMsgReqBuilder setConversationId(Long conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    /**
     * 发送时间
     */
    public ConversationSendMsgReqBuilder setTime(Long time) {
      this.time = time;
      return this;
    }

    /**
     * 客户端消息ID
     */
    public ConversationSendMsgReqBuilder setClientMsgId(Long client_msg_id) {
      this.client_msg_id = client_msg_id;
      return this;
    }

    /**
     * 消息数据
     */
    public ConversationSendMsgReqBuilder setMsgData(String msg_data) {
      this.msg_data = msg_data;
      return this;
    }

    /**
     * 业务码
     */
    public ConversationSendMsgReqBuilder setBusinessCode(String business_code) {
      this.business_code = business_code;
      return this;
    }

    @Override
    public ConversationSendMsgReq build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18148, new Class[0], Message.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      // The override required by Message.Builder just delegates, so buildMessage is the one place
      // that constructs the message.
      return buildMessage();
    }

    public ConversationSendMsgReq buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18147, new Class[0], ConversationSendMsgReq.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      // buildUnknownFields gathers whatever addUnknownField collected, for example during
      // decodeMessage, into the new message.
      return new ConversationSendMsgReq(from_uid, conversation_id, time, client_msg_id, msg_data, business_code, super.buildUnknownFields());
    }
  }

  public static final class ConversationSendMsgReqAdapter extends ProtoAdapter<ConversationSendMsgReq> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConversationSendMsgReqAdapter() {
      // LENGTH_DELIMITED is the wire type of an embedded message, so when this message sits inside
      // another it is written as a length prefix plus bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ConversationSendMsgReq.class);
    }

    public int computeEncodedSize(ConversationSendMsgReq value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18149, new Class[]{ConversationSendMsgReq.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Wire's encodedSizeWithTag returns 0 for a null value, so absent fields add nothing. The
      // total must match exactly what encodeMessage writes, since the writer relies on it for
      // length prefixes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.from_uid)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.conversation_id)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.time)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.client_msg_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.msg_data)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.business_code)
          + value.unknownFields().size();
    }

    public void encodeMessage(ProtoWriter writer, ConversationSendMsgReq value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18150, new Class[]{ProtoWriter.class, ConversationSendMsgReq.class}, Void.TYPE).isSupported) {
        return;
      }
      // Fields are written in tag order 1 to 6, and null values are skipped by encodeWithTag.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.from_uid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.conversation_id);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.time);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.client_msg_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msg_data);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.business_code);
      // Unknown fields are copied back verbatim after the known ones, so tags this class does not
      // know still reach the next reader.
      writer.writeBytes(value.unknownFields());
    }

    public ConversationSendMsgReq decodeMessage(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18151, new Class[]{ProtoReader.class}, ConversationSendMsgReq.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      ConversationSendMsgReqBuilder builder = new ConversationSendMsgReqBuilder();
      // The token from beginMessage must be handed to endMessage after the loop, so the reader can
      // check it consumed exactly this message's bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag simply overwrites the builder
      // field, so the last value wins; tags never seen leave their field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setFromUid(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.setConversationId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.setClientMsgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.setMsgData(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setBusinessCode(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unrecognised tag the field is read with the raw adapter for its wire encoding
            // and kept as an unknown field instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildMessage();
    }

    public ConversationSendMsgReq redactMessage(ConversationSendMsgReq value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18152, new Class[]{ConversationSendMsgReq.class}, ConversationSendMsgReq.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      // No field in this message is marked redacted, so all six values are kept; only the unknown
      // fields are cleared.
      ConversationSendMsgReqBuilder builder = value.newConversationSendMsgReqBuilder();
      builder.clearUnknownFields();
      return builder.buildMessage();
    }

    @Override
    public ConversationSendMsgReq decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18153, new Class[]{ProtoReader.class}, Object.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      // Wire's generic decode, encode, encodedSize and redact entry points each delegate to the
      // typed methods above, which hold the actual logic.
      return decodeMessage(reader);
    }

    @Override
    public void encode(ProtoWriter writer, ConversationSendMsgReq value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18154, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
        return;
      }
      encodeMessage(writer, value);
    }

    @Override
    public int encodedSize(ConversationSendMsgReq value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18155, new Class[]{Object.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      return computeEncodedSize(value);
    }

    @Override
    public ConversationSendMsgReq redact(ConversationSendMsgReq value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18156, new Class[]{Object.class}, Object.class);
      if (proxyResult.isSupported) {
        return (ConversationSendMsgReq) proxyResult.result;
      }
      return redactMessage(value);
    }
  }
}
