/*
 * A Wire protobuf message that declares no fields, so everything it carries lives in its unknown
 * fields. The nested adapter decodes every tag into the Builder's unknown fields, encodes by
 * writing those raw bytes back, and sizes the message by their length. A decode followed by an
 * encode therefore reproduces the input bytes. equals, hashCode and toString depend on those bytes
 * alone, and CREATOR reuses the same adapter for Parcelable transport.
 */
package com.ralsavex.im.module.data.pb.zzsm;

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

import java.io.IOException;

import okio.ByteString;

/**
 用户删除好友响应
 */
public final class CSMUserDeleteContactResp extends AndroidMessage<CSMUserDeleteContactResp, CSMUserDeleteContactResp.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The constructors and CREATOR both use this adapter. It must stay above CREATOR, which is built
   * from it during static initialization.
   */
  public static final ProtoAdapter<CSMUserDeleteContactResp> ADAPTER = new ProtoAdapter_CSMUserDeleteContactResp();

  public static final Parcelable.Creator<CSMUserDeleteContactResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builds an empty message with no unknown fields, which encodes to zero bytes.
   */
  public CSMUserDeleteContactResp() {
    this(ByteString.EMPTY);
  }

  public CSMUserDeleteContactResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    // When a patch applies to this method, its result is returned instead of running the code
    // below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19470, new Class[0], Message.Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Delegates to newTypedBuilder so the new builder starts with this message's unknown fields.
    return newTypedBuilder();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CSMUserDeleteContactResp)) return false;
    CSMUserDeleteContactResp o = (CSMUserDeleteContactResp) other;
    // Two instances are equal exactly when their unknown-field bytes match, so any two empty
    // messages are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19468, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Stays consistent with equals because both read only unknownFields.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19469, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // On the empty builder, replace(0, 2, ...) clamps its end to length 0 and just inserts the
    // prefix, giving "CSMUserDeleteContactResp{}". Unknown fields never appear in the text.
    builder.replace(0, 2, "CSMUserDeleteContactResp{");
    builder.append('}');
    return builder.toString();
  }

  /**
   * 创建携带当前未知字段的Builder
   */
  public Builder newTypedBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19467, new Class[0], Builder.class);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
        Builder builder = new Builder();
        // Copying the unknown fields means build() on an untouched builder yields a message equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
  }

  public static final class Builder extends Message.Builder<CSMUserDeleteContactResp, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CSMUserDeleteContactResp build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19471, new Class[0], CSMUserDeleteContactResp.class);
      if (proxyResult.isSupported) {
        return (CSMUserDeleteContactResp) proxyResult.result;
      }
      // buildUnknownFields gathers whatever addUnknownField collected; with nothing collected, the
      // result equals new CSMUserDeleteContactResp().
      return new CSMUserDeleteContactResp(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CSMUserDeleteContactResp extends ProtoAdapter<CSMUserDeleteContactResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_CSMUserDeleteContactResp() {
      super(FieldEncoding.LENGTH_DELIMITED, CSMUserDeleteContactResp.class);
    }

    @Override
    public int encodedSize(CSMUserDeleteContactResp value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 19473, new Class[]{CSMUserDeleteContactResp.class}, Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      int size = 0;
      // The size is just the raw unknown-field byte count, so 5 bytes kept from decoding give 5.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, CSMUserDeleteContactResp value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 19474, new Class[]{ProtoWriter.class, CSMUserDeleteContactResp.class}, Void.TYPE).isSupported) {
        return;
      }
      // Writes the preserved bytes verbatim, which is the same count encodedSize reports.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CSMUserDeleteContactResp decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 19475, new Class[]{ProtoReader.class}, CSMUserDeleteContactResp.class);
      if (proxyResult.isSupported) {
        return (CSMUserDeleteContactResp) proxyResult.result;
      }
      Builder builder = new Builder();
      // beginMessage and endMessage must pair around the loop so the reader stops at this
      // message's end. nextTag returns -1 once the message is exhausted.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        switch (tag) {
          default: {
            // No tag is known, so every field, whatever its number, is read with its wire type's
            // raw adapter and kept for re-encoding.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CSMUserDeleteContactResp redact(CSMUserDeleteContactResp value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 19476, new Class[]{CSMUserDeleteContactResp.class}, CSMUserDeleteContactResp.class);
      if (proxyResult.isSupported) {
        return (CSMUserDeleteContactResp) proxyResult.result;
      }
      Builder builder = value.newTypedBuilder();
      // Dropping all unknown fields means the redacted copy is always an empty message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
