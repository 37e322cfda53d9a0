/*
 * Holds a request made of a conversation id (unsigned 64-bit, tag 1) and a business code string
 * (tag 2), and converts it to and from protobuf bytes through the nested adapter. decodeReq fills
 * a builder tag by tag and then calls buildReq. encodeReq writes tag 1, then tag 2, then any
 * unknown bytes, and sizeOfReq must count exactly those bytes. Copies and redaction go through
 * newReqBuilder, which carries over both fields and the unknown bytes. Each method first consults
 * PatchProxy.proxy and returns that result when isSupported is set.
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

public final class ConversationMsgReadedTimeReq extends AndroidMessage<ConversationMsgReadedTimeReq, ConversationMsgReadedTimeReq.ConversationMsgReadedTimeReqBuilder> {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Kept above CREATOR because static fields initialize in text order and CREATOR is built from
    * this adapter.
    */
   public static final ProtoAdapter<ConversationMsgReadedTimeReq> ADAPTER = new ConversationMsgReadedTimeReq.ConversationMsgReadedTimeReqAdapter();
   public static final Parcelable.Creator<ConversationMsgReadedTimeReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
   public static final Long DEFAULT_CONVERSATIONID = 0L;
   public static final String DEFAULT_BUSINESS_CODE = "";
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   @Nullable
   public final Long conversationId;
   /**
    * Tag 2 is length-delimited on the wire, unlike the varint used for tag 1. The adapter methods
    * hardcode both tag numbers, so any change here must be mirrored there.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   @Nullable
   public final String business_code;
   private static final long serialVersionUID = 0L;

   public ConversationMsgReadedTimeReq(@Nullable Long conversationId, @Nullable String business_code) {
      this(conversationId, business_code, ByteString.EMPTY);
   }

   /**
    * buildReq calls this with the unknown bytes collected during decoding. Either field may be
    * null.
    */
   public ConversationMsgReadedTimeReq(@Nullable Long conversationId, @Nullable String business_code, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.conversationId = conversationId;
      this.business_code = business_code;
   }

   /**
    * Copies both fields and the unknown bytes. redactReq clears the unknown bytes on this copy and
    * leaves the source message untouched.
    */
   public ConversationMsgReadedTimeReqBuilder newReqBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18069, new Class[0], ConversationMsgReadedTimeReqBuilder.class);
      if (result.isSupported) {
         return (ConversationMsgReadedTimeReqBuilder)result.result;
      } else {
         ConversationMsgReadedTimeReqBuilder builder = new ConversationMsgReadedTimeReqBuilder();
         builder.conversationId = this.conversationId;
         builder.business_code = this.business_code;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   /**
    * The unknown bytes are part of the comparison. A request decoded from bytes with an extra tag
    * is not equal to one built with the same two fields.
    */
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18070, new Class[]{Object.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof ConversationMsgReadedTimeReq)) {
         return false;
      } else {
         ConversationMsgReadedTimeReq req = (ConversationMsgReadedTimeReq)other;
         boolean same;
         if (this.unknownFields().equals(req.unknownFields()) && Internal.equals(this.conversationId, req.conversationId) && Internal.equals(this.business_code, req.business_code)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }
   }

   /**
    * Computes (u*37 + c)*37 + b, with null fields counting as 0. For example, u = 1, c = 7 and a
    * business code whose hash is 3 gives (37 + 7)*37 + 3 = 1631. A non-zero result is stored in
    * the inherited hashCode field and returned directly on later calls.
    */
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18071, new Class[0], Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int partial = this.hashCode;
         int hash = partial;
         if (partial == 0) {
            byte none = 0;
            hash = this.unknownFields().hashCode() * 37;
            Long id = this.conversationId;
            if (id != null) {
               partial = id.hashCode();
            } else {
               partial = 0;
            }

            partial = (hash + partial) * 37;
            String code = this.business_code;
            // When business_code is null, hash stays 0, so the sum is carried by partial alone.
            hash = none;
            if (code != null) {
               hash = code.hashCode();
            }

            hash = partial + hash;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   public Builder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18073, new Class[0], Builder.class);
      return result.isSupported ? (Builder)result.result : this.newReqBuilder();
   }

   /**
    * With conversationId = 9 and business_code "ab", the buffer reads ", conversationId=9,
    * business_code=ab". Its first two characters are then replaced, giving
    * ConversationMsgReadedTimeReq{conversationId=9, business_code=ab}.
    */
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18072, new Class[0], String.class);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.conversationId != null) {
            builder.append(", conversationId=");
            builder.append(this.conversationId);
         }

         if (this.business_code != null) {
            builder.append(", business_code=");
            builder.append(this.business_code);
         }

         return builder.replace(0, 2, "ConversationMsgReadedTimeReq{").append('}').toString();
      }
   }

   /**
    * The typed methods do the work. The Object overrides at the end cast their argument and
    * forward, so a value of another type fails with ClassCastException.
    */
   public static final class ConversationMsgReadedTimeReqAdapter extends ProtoAdapter {
      public static ChangeQuickRedirect changeQuickRedirect;

      public ConversationMsgReadedTimeReqAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ConversationMsgReadedTimeReq.class);
      }

      /**
       * The sum must match what encodeReq writes, since an enclosing message takes its length
       * prefix from here. Tag 1 costs a one-byte key plus its varint. The string costs a key, a
       * length varint and its UTF-8 bytes, so business_code "ab" adds 1 + 1 + 2 = 4 bytes.
       */
      public int sizeOfReq(ConversationMsgReadedTimeReq req) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 18076, new Class[]{ConversationMsgReadedTimeReq.class}, Integer.TYPE);
         if (result.isSupported) {
            return (Integer)result.result;
         } else {
            int conversationIdSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, req.conversationId);
            int businessCodeSize = ProtoAdapter.STRING.encodedSizeWithTag(2, req.business_code);
            return conversationIdSize + businessCodeSize + req.unknownFields().size();
         }
      }

      /**
       * Fields go out in tag order and the unknown bytes go last. Tags this class does not know
       * are thus preserved across a decode and re-encode.
       */
      public void encodeReq(ProtoWriter writer, ConversationMsgReadedTimeReq req) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, req}, this, changeQuickRedirect, false, 18077, new Class[]{ProtoWriter.class, ConversationMsgReadedTimeReq.class}, Void.TYPE).isSupported) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, req.conversationId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, req.business_code);
            writer.writeBytes(req.unknownFields());
         }
      }

      /**
       * Loops until nextTag returns -1, then ends the message with the token from beginMessage. A
       * repeated tag overwrites the earlier value through its setter. Any tag other than 1 or 2 is
       * read with the raw adapter for its peeked encoding and stored as an unknown field.
       */
      public ConversationMsgReadedTimeReq decodeReq(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18078, new Class[]{ProtoReader.class}, ConversationMsgReadedTimeReq.class);
         if (result.isSupported) {
            return (ConversationMsgReadedTimeReq)result.result;
         } else {
            ConversationMsgReadedTimeReqBuilder builder = new ConversationMsgReadedTimeReqBuilder();
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  reader.endMessage(token);
                  return builder.buildReq();
               }

               if (tag != 1) {
                  if (tag != 2) {
                     FieldEncoding encoding = reader.peekFieldEncoding();
                     builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                  } else {
                     builder.setBusinessCode(ProtoAdapter.STRING.decode(reader));
                  }
               } else {
                  builder.setConversationId(ProtoAdapter.UINT64.decode(reader));
               }
            }
         }
      }

      /**
       * Only the unknown bytes are removed. Neither field is marked for redaction, so both are
       * copied as they are.
       */
      public ConversationMsgReadedTimeReq redactReq(ConversationMsgReadedTimeReq req) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 18079, new Class[]{ConversationMsgReadedTimeReq.class}, ConversationMsgReadedTimeReq.class);
         if (result.isSupported) {
            return (ConversationMsgReadedTimeReq)result.result;
         } else {
            ConversationMsgReadedTimeReqBuilder builder = req.newReqBuilder();
            builder.clearUnknownFields();
            return builder.buildReq();
         }
      }

      @Override
      public Object decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18080, new Class[]{ProtoReader.class}, Object.class);
         return result.isSupported ? result.result : this.decodeReq(reader);
      }

      @Override
      public void encode(ProtoWriter writer, Object value) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18081, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
            this.encodeReq(writer, (ConversationMsgReadedTimeReq)value);
         }
      }

      @Override
      public int encodedSize(Object value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18082, new Class[]{Object.class}, Integer.TYPE);
         return result.isSupported ? (Integer)result.result : this.sizeOfReq((ConversationMsgReadedTimeReq)value);
      }

      @Override
      public Object redact(Object value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18083, new Class[]{Object.class}, Object.class);
         return result.isSupported ? result.result : this.redactReq((ConversationMsgReadedTimeReq)value);
      }
   }

   /**
    * Filled through the setters by decodeReq and through its public fields by newReqBuilder. It
    * performs no checks, so null or any string is accepted.
    */
   public static final class ConversationMsgReadedTimeReqBuilder extends Builder<ConversationMsgReadedTimeReq, ConversationMsgReadedTimeReq.ConversationMsgReadedTimeReqBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public String business_code;
      public Long conversationId;

      public ConversationMsgReadedTimeReq.ConversationMsgReadedTimeReqBuilder setBusinessCode(String business_code) {
         this.business_code = business_code;
         return this;
      }

      public ConversationMsgReadedTimeReq.ConversationMsgReadedTimeReqBuilder setConversationId(Long conversationId) {
         this.conversationId = conversationId;
         return this;
      }

      /**
       * This is the base-class entry point, and buildReq does the construction.
       */
      public ConversationMsgReadedTimeReq build() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18075, new Class[0], Message.class);
         return result.isSupported ? (ConversationMsgReadedTimeReq)result.result : this.buildReq();
      }

      /**
       * buildUnknownFields merges everything added with addUnknownField or addUnknownFields into
       * the ByteString handed to the new request.
       */
      public ConversationMsgReadedTimeReq buildReq() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18074, new Class[0], ConversationMsgReadedTimeReq.class);
         return result.isSupported ? (ConversationMsgReadedTimeReq)result.result : new ConversationMsgReadedTimeReq(this.conversationId, this.business_code, super.buildUnknownFields());
      }
   }
}
