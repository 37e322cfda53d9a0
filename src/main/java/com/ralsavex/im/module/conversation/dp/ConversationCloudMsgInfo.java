/*
 * Defines an immutable Wire protocol-buffer message with seven optional fields, tags 1 to 7 (six
 * UINT64 values read into Long, plus the string msg_content), together with any unknown fields met
 * while decoding. Instances come from the nested builder, filled either by hand or by the nested
 * adapter while it decodes; that adapter also encodes, sizes and strips unknown fields, and is
 * shared as ADAPTER and behind the Parcelable CREATOR. Each method except the constructors, the
 * builder setters and the adapter constructor first asks the Robust PatchProxy whether a patch
 * replaces it, returns the patched result when supported, and otherwise runs its own body.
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

public final class ConversationCloudMsgInfo extends AndroidMessage<ConversationCloudMsgInfo, ConversationCloudMsgInfo.ConversationCloudMsgInfoBuilder> {
  /**
   * Static hook handed to every PatchProxy.proxy call in the outer class; the builder and the
   * adapter each keep their own separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One shared adapter instance that every constructor passes to super, so every message of this
   * type is encoded, sized and decoded through the same code.
   */
  public static final ProtoAdapter<ConversationCloudMsgInfo> ADAPTER = new ConversationCloudMsgInfoAdapter();

  /**
   * Parcels are built from ADAPTER, so a message sent through a Parcel travels as its protobuf
   * bytes and is decoded back, unknown fields included.
   */
  public static final Parcelable.Creator<ConversationCloudMsgInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_TO_UID = 0L;

  public static final Long DEFAULT_CONVERSATION_ID = 0L;

  public static final String DEFAULT_MSG_CONTENT = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_MSG_ID = 0L;

  public static final Long DEFAULT_CLIENT_MSG_ID = 0L;

  /**
   * Tag 1 as unsigned 64-bit; values above Long.MAX_VALUE arrive as negative Longs, and null means
   * the field is absent and is not written.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long from_uid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long to_uid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long conversation_id;

  /**
   * Tag 4, the only string field; null is absent, which differs from an empty string, so equals
   * treats the two as different.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String msg_content;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long timestamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long msg_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public final Long client_msg_id;

  /**
   * Convenience form for hand-built messages that carry no unknown fields.
   */
  public ConversationCloudMsgInfo(@Nullable Long from_uid, @Nullable Long to_uid, @Nullable Long conversation_id, @Nullable String msg_content, @Nullable Long timestamp, @Nullable Long msg_id, @Nullable Long client_msg_id) {
    this(from_uid, to_uid, conversation_id, msg_content, timestamp, msg_id, client_msg_id, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given: a null stays null and is not swapped for a DEFAULT_ constant,
   * so readers must check each field for null.
   */
  public ConversationCloudMsgInfo(@Nullable Long from_uid, @Nullable Long to_uid, @Nullable Long conversation_id, @Nullable String msg_content, @Nullable Long timestamp, @Nullable Long msg_id, @Nullable Long client_msg_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.from_uid = from_uid;
    this.to_uid = to_uid;
    this.conversation_id = conversation_id;
    this.msg_content = msg_content;
    this.timestamp = timestamp;
    this.msg_id = msg_id;
    this.client_msg_id = client_msg_id;
  }

  /**
   * Copies all seven fields and the unknown fields into a fresh builder, so changing the builder
   * never touches this immutable instance; redactInfo relies on this copy before clearing unknown
   * fields.
   */
  public ConversationCloudMsgInfoBuilder newConversationCloudMsgInfoBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17886, new Class[0], ConversationCloudMsgInfoBuilder.class);
    if (proxy.isSupported) {
      return (ConversationCloudMsgInfoBuilder) proxy.result;
    }
    ConversationCloudMsgInfoBuilder builder = new ConversationCloudMsgInfoBuilder();
    builder.fromUid = from_uid;
    builder.toUid = to_uid;
    builder.conversationId = conversation_id;
    builder.msgContent = msg_content;
    builder.timestamp = timestamp;
    builder.msgId = msg_id;
    builder.clientMsgId = client_msg_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public ConversationCloudMsgInfoBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17890, new Class[0], Message.Builder.class);
    if (proxy.isSupported) {
      return (ConversationCloudMsgInfoBuilder) proxy.result;
    }
    // Wire callers reach the typed builder through this generic override.
    return newConversationCloudMsgInfoBuilder();
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17887, new Class[]{Object.class}, Boolean.TYPE);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    if (other == this) return true;
    // Only an exact ConversationCloudMsgInfo can match, so another message type with identical
    // fields is never equal.
    if (!(other instanceof ConversationCloudMsgInfo)) return false;
    ConversationCloudMsgInfo o = (ConversationCloudMsgInfo) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unknown bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(to_uid, o.to_uid)
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(msg_content, o.msg_content)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(client_msg_id, o.client_msg_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17888, new Class[0], Integer.TYPE);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
    // Reuses the hash cached in the inherited field; 0 marks "not yet computed", so a message
    // whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with 0 for null; for example,
      // unknown fields hashing to 0 and from_uid 1 with the rest null give 1 multiplied by 37 six
      // more times.
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (client_msg_id != null ? client_msg_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17889, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are listed, each with a leading ", ".
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (to_uid != null) builder.append(", to_uid=").append(to_uid);
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (msg_content != null) builder.append(", msg_content=").append(msg_content);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (client_msg_id != null) builder.append(", client_msg_id=").append(client_msg_id);
    // Swaps the first two characters for the class prefix: with from_uid 5 and msg_id 9 the text
    // ", from_uid=5, msg_id=9" becomes "ConversationCloudMsgInfo{from_uid=5, msg_id=9}"; with
    // every field null, replace clamps to the empty buffer and yields
    // "ConversationCloudMsgInfo{}".
    return builder.replace(0, 2, "ConversationCloudMsgInfo{").append('}').toString();
  }

  /**
   * Mutable collector for one message; its public fields may be set directly or through the
   * chained setters, and null in any of them leaves that field absent.
   */
  public static final class ConversationCloudMsgInfoBuilder extends Message.Builder<ConversationCloudMsgInfo, ConversationCloudMsgInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Long fromUid;

    public Long toUid;

    public Long conversationId;

    public String msgContent;

    public Long timestamp;

    public Long msgId;

    public Long clientMsgId;

    public ConversationCloudMsgInfoBuilder() {
    }

    /**
     * Each setter overwrites and returns the builder for chaining; because decodeInfo calls these,
     * a tag repeated in the input keeps only its last value.
     */
    public ConversationCloudMsgInfoBuilder setFromUid(Long fromUid) {
      this.fromUid = fromUid;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setToUid(Long toUid) {
      this.toUid = toUid;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setConversationId(Long conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setMsgContent(String msgContent) {
      this.msgContent = msgContent;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setMsgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public ConversationCloudMsgInfoBuilder setClientMsgId(Long clientMsgId) {
      this.clientMsgId = clientMsgId;
      return this;
    }

    @Override
    public ConversationCloudMsgInfo build() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17892, new Class[0], Message.class);
      if (proxy.isSupported) {
        return (ConversationCloudMsgInfo) proxy.result;
      }
      // The generic Wire entry point; it just forwards to buildInfo.
      return buildInfo();
    }

    public ConversationCloudMsgInfo buildInfo() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17891, new Class[0], ConversationCloudMsgInfo.class);
      if (proxy.isSupported) {
        return (ConversationCloudMsgInfo) proxy.result;
      }
      // No field is checked or defaulted, so a builder with nothing set yields a message whose
      // seven fields are all null; unknown fields collected so far are attached.
      return new ConversationCloudMsgInfo(fromUid, toUid, conversationId, msgContent, timestamp, msgId, clientMsgId, super.buildUnknownFields());
    }
  }

  /**
   * proto field adapter定义
   */
  public static final class ConversationCloudMsgInfoAdapter extends ProtoAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造方法
     */
    public ConversationCloudMsgInfoAdapter() {
      // Length-delimited, so when this message is nested inside another it is written with a
      // length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, ConversationCloudMsgInfo.class);
    }

    /**
     * 获取数据长度
     *
     * @param info ConversationCloudMsgInfo
     * @return int
     */
    public int encodedSizeInfo(ConversationCloudMsgInfo info) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17893, new Class[]{ConversationCloudMsgInfo.class}, Integer.TYPE);
      if (proxy.isSupported) {
        return (int) proxy.result;
      } else {
        // Sums each tagged field's size, where a null field adds nothing, plus the raw unknown
        // bytes; this must stay in step with encodeInfo, or a nested message's length prefix will
        // not match the bytes written.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, info.from_uid)
                + ProtoAdapter.UINT64.encodedSizeWithTag(2, info.to_uid)
                + ProtoAdapter.UINT64.encodedSizeWithTag(3, info.conversation_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, info.msg_content)
                + ProtoAdapter.UINT64.encodedSizeWithTag(5, info.timestamp)
                + ProtoAdapter.UINT64.encodedSizeWithTag(6, info.msg_id)
                + ProtoAdapter.UINT64.encodedSizeWithTag(7, info.client_msg_id)
                + info.unknownFields().size();
      }
    }

    /**
     * 编码
     *
     * @param writer ProtoWriter
     * @param info ConversationCloudMsgInfo
     * @throws IOException 可能抛出异常
     */
    public void encodeInfo(ProtoWriter writer, ConversationCloudMsgInfo info)
            throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, info}, this, changeQuickRedirect, false, 17894,
              new Class[]{ProtoWriter.class, ConversationCloudMsgInfo.class}, Void.TYPE).isSupported) {
        return;
      }
      // Known fields go out in tag order 1 to 7, skipping nulls.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, info.from_uid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, info.to_uid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, info.conversation_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, info.msg_content);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, info.timestamp);
      ProtoAdapter.UINT64.encodeWithTag(writer, 6, info.msg_id);
      ProtoAdapter.UINT64.encodeWithTag(writer, 7, info.client_msg_id);
      // Unknown fields are written back unchanged after the known ones, so a decode and encode
      // round trip keeps fields this class does not know.
      writer.writeBytes(info.unknownFields());
    }

    /**
     * 解码
     *
     * @param reader ProtoReader
     * @return ConversationCloudMsgInfo
     * @throws IOException 可能抛出异常
     */
    public ConversationCloudMsgInfo decodeInfo(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17895, new Class[]{ProtoReader.class}, ConversationCloudMsgInfo.class);
      if (proxy.isSupported) {
        return (ConversationCloudMsgInfo) proxy.result;
      } else {
        ConversationCloudMsgInfoBuilder builder = new ConversationCloudMsgInfoBuilder();
        // The token from beginMessage must be passed to endMessage once every tag has been read,
        // so that the reader closes this message's bounds.
        long token = reader.beginMessage();
        // nextTag returns -1 once the message's bytes run out, ending the loop; an empty message
        // therefore builds an instance with all fields null.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
          switch (tag) {
            case 1: builder.setFromUid(ProtoAdapter.UINT64.decode(reader)); break;
            case 2: builder.setToUid(ProtoAdapter.UINT64.decode(reader)); break;
            case 3: builder.setConversationId(ProtoAdapter.UINT64.decode(reader)); break;
            case 4: builder.setMsgContent(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.setTimestamp(ProtoAdapter.UINT64.decode(reader)); break;
            case 6: builder.setMsgId(ProtoAdapter.UINT64.decode(reader)); break;
            case 7: builder.setClientMsgId(ProtoAdapter.UINT64.decode(reader)); break;
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept in
            // the builder rather than skipped, so later encoding can reproduce it.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        // Builds from whatever tags were seen; missing tags leave their fields null.
        return builder.buildInfo();
      }
    }

    /**
     * 去除未知字段
     *
     * @param info ConversationCloudMsgInfo
     * @return ConversationCloudMsgInfo
     */
    public ConversationCloudMsgInfo redactInfo(ConversationCloudMsgInfo info) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17896, new Class[]{ConversationCloudMsgInfo.class}, ConversationCloudMsgInfo.class);
      if (proxy.isSupported) {
        return (ConversationCloudMsgInfo) proxy.result;
      } else {
        // Only unknown fields are dropped; all seven known fields are copied into the result
        // unchanged.
        ConversationCloudMsgInfo.ConversationCloudMsgInfoBuilder builder = info.newConversationCloudMsgInfoBuilder();
        builder.clearUnknownFields();
        return builder.buildInfo();
      }
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17897, new Class[]{ProtoReader.class}, Object.class);
      // Wire calls the untyped overrides below; each forwards to its typed method above, casting
      // the argument where there is one.
      return proxy.isSupported ? proxy.result : decodeInfo(reader);
    }

    @Override
    public void encode(ProtoWriter writer, Object obj) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, obj}, this, changeQuickRedirect, false, 17898, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
        return;
      }
      // The cast throws ClassCastException if anything other than a ConversationCloudMsgInfo is
      // passed in.
      encodeInfo(writer, (ConversationCloudMsgInfo) obj);
    }

    @Override
    public int encodedSize(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17899, new Class[]{Object.class}, Integer.TYPE);
      // Same cast rule as encode; the size comes from encodedSizeInfo.
      return proxy.isSupported ? (int) proxy.result : encodedSizeInfo((ConversationCloudMsgInfo) obj);
    }

    @Override
    public Object redact(Object info) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17900, new Class[]{Object.class}, Object.class);
      // Same cast rule; the result is a copy with no unknown fields.
      return proxy.isSupported ? proxy.result : redactInfo((ConversationCloudMsgInfo) info);
    }
  }
}
