/*
 * Holds one read-receipt message with three unsigned 64-bit fields (conversationId, from_uid,
 * read_time) and converts it to and from protobuf bytes through the nested adapter. decodeNotify
 * fills a builder tag by tag and then calls buildNotify. encodeNotify writes the three fields in
 * tag order, followed by any unknown bytes, and sizeOfNotify must count exactly those bytes. The
 * message is immutable, so changes go through newNotifyBuilder, which copies every field and the
 * unknown bytes so that a rebuilt copy round-trips unchanged. Each method first asks
 * PatchProxy.proxy and returns that result when isSupported is set; otherwise it runs its own
 * body.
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

public final class ConversationMsgReadedNotify extends AndroidMessage<ConversationMsgReadedNotify, ConversationMsgReadedNotify.ConversationMsgReadedNotifyBuilder> {
   /**
    * Passed to each PatchProxy.proxy call in the outer class. The nested adapter and builder each
    * keep their own static of the same name.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * ADAPTER must stay declared above CREATOR. Static fields initialize in text order, so CREATOR
    * would otherwise be built from a null adapter.
    */
   public static final ProtoAdapter<ConversationMsgReadedNotify> ADAPTER = new ConversationMsgReadedNotify.ConversationMsgReadedNotifyAdapter();
   /**
    * The creator is built from ADAPTER, so parcels carry this message in its protobuf encoding
    * rather than field by field.
    */
   public static final Parcelable.Creator<ConversationMsgReadedNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);
   public static final Long DEFAULT_CONVERSATIONID = 0L;
   public static final Long DEFAULT_FROM_UID = 0L;
   public static final Long DEFAULT_READ_TIME = 0L;
   /**
    * The adapter methods hardcode tags 1 to 3 instead of reading these annotations. Changing a tag
    * here means changing it in sizeOfNotify, encodeNotify and decodeNotify too.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   @Nullable
   public final Long conversationId;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
   )
   @Nullable
   public final Long from_uid;
   /**
    * UINT64 values land in a signed Long, so a wire value above Long.MAX_VALUE reads back as
    * negative.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
   )
   @Nullable
   public final Long read_time;
   private static final long serialVersionUID = 0L;

   public ConversationMsgReadedNotify(@Nullable Long conversationId, @Nullable Long from_uid, @Nullable Long read_time) {
      this(conversationId, from_uid, read_time, ByteString.EMPTY);
   }

   /**
    * buildNotify uses this form and passes the unknown-tag bytes collected while decoding, so
    * encodeNotify can write them back out.
    */
   public ConversationMsgReadedNotify(@Nullable Long conversationId, @Nullable Long from_uid, @Nullable Long read_time, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.conversationId = conversationId;
      this.from_uid = from_uid;
      this.read_time = read_time;
   }

   /**
    * Copies all three fields and the unknown bytes into a fresh builder. redactNotify relies on
    * this copy and then clears only the unknown part.
    */
   public ConversationMsgReadedNotifyBuilder newNotifyBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18054, new Class[0], ConversationMsgReadedNotifyBuilder.class);
      if (result.isSupported) {
         return (ConversationMsgReadedNotifyBuilder)result.result;
      } else {
         ConversationMsgReadedNotifyBuilder builder = new ConversationMsgReadedNotifyBuilder();
         builder.conversationId = this.conversationId;
         builder.from_uid = this.from_uid;
         builder.read_time = this.read_time;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   /**
    * The unknown bytes take part in equality. Two messages with matching fields but different
    * extra tags from the wire compare unequal.
    */
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 18055, new Class[]{Object.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof ConversationMsgReadedNotify)) {
         return false;
      } else {
         ConversationMsgReadedNotify notify = (ConversationMsgReadedNotify)other;
         boolean same;
         if (this.unknownFields().equals(notify.unknownFields()) && Internal.equals(this.conversationId, notify.conversationId) && Internal.equals(this.from_uid, notify.from_uid) && Internal.equals(this.read_time, notify.read_time)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }
   }

   /**
    * Computes ((u*37 + c)*37 + f)*37 + r, where u is the hash of the unknown bytes and c, f and r
    * are the field hashes, with null counting as 0. For example, u = 1, c = 5, f = 0 and r = 2
    * gives ((37 + 5)*37 + 0)*37 + 2 = 57500.
    */
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18056, new Class[0], Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // this.hashCode is the cached value inherited from the message base, and 0 means not yet
         // computed. A result that happens to be 0 is therefore recomputed on every call.
         int partial = this.hashCode;
         int hash = partial;
         if (partial == 0) {
            byte none = 0;
            hash = this.unknownFields().hashCode() * 37;
            Long value = this.conversationId;
            if (value != null) {
               partial = value.hashCode();
            } else {
               partial = 0;
            }

            // partial and hash swap roles from step to step. Each step multiplies the running
            // total by 37 before the next field's hash is added.
            partial = (hash + partial) * 37;
            value = this.from_uid;
            if (value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            partial = (partial + hash) * 37;
            value = this.read_time;
            hash = none;
            if (value != null) {
               hash = value.hashCode();
            }

            hash = partial + hash;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   /**
    * This is the base-class entry point, and it returns the same copying builder as
    * newNotifyBuilder.
    */
   public Builder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18058, new Class[0], Builder.class);
      return result.isSupported ? (Builder)result.result : this.newNotifyBuilder();
   }

   /**
    * Each non-null field is appended with a leading ", ", and replace(0, 2, ...) then swaps that
    * first separator for the class name. With only conversationId = 5 set, the result is
    * ConversationMsgReadedNotify{conversationId=5}. When all fields are null the buffer is empty,
    * so the prefix is inserted at 0 and the result is ConversationMsgReadedNotify{}.
    */
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18057, new Class[0], String.class);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.conversationId != null) {
            builder.append(", conversationId=");
            builder.append(this.conversationId);
         }

         if (this.from_uid != null) {
            builder.append(", from_uid=");
            builder.append(this.from_uid);
         }

         if (this.read_time != null) {
            builder.append(", read_time=");
            builder.append(this.read_time);
         }

         return builder.replace(0, 2, "ConversationMsgReadedNotify{").append('}').toString();
      }
   }

   /**
    * LENGTH_DELIMITED lets this message be nested inside another as a length-prefixed value. The
    * Object overrides at the end cast their argument and forward to the typed methods, so a value
    * of another type fails with ClassCastException.
    */
   public static final class ConversationMsgReadedNotifyAdapter extends ProtoAdapter {
      public static ChangeQuickRedirect changeQuickRedirect;

      public ConversationMsgReadedNotifyAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ConversationMsgReadedNotify.class);
      }

      /**
       * Must equal what encodeNotify writes, because an enclosing message takes its length prefix
       * from here. Each set field costs a one-byte key (tags 1 to 3) plus its varint, so
       * conversationId = 300 adds 1 + 2 = 3 bytes. The unknown bytes are added as they are.
       */
      public int sizeOfNotify(ConversationMsgReadedNotify notify) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 18061, new Class[]{ConversationMsgReadedNotify.class}, Integer.TYPE);
         if (result.isSupported) {
            return (Integer)result.result;
         } else {
            int conversationIdSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, notify.conversationId);
            int fromUidSize = ProtoAdapter.UINT64.encodedSizeWithTag(2, notify.from_uid);
            return ProtoAdapter.UINT64.encodedSizeWithTag(3, notify.read_time) + (conversationIdSize + fromUidSize) + notify.unknownFields().size();
         }
      }

      /**
       * Tags 1, 2 and 3 go out in order, and the unknown bytes are copied after them. Tags that
       * decodeNotify kept but did not understand therefore survive a decode and re-encode.
       */
      public void encodeNotify(ProtoWriter writer, ConversationMsgReadedNotify notify) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, notify}, this, changeQuickRedirect, false, 18062, new Class[]{ProtoWriter.class, ConversationMsgReadedNotify.class}, Void.TYPE).isSupported) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, notify.conversationId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, notify.from_uid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, notify.read_time);
            writer.writeBytes(notify.unknownFields());
         }
      }

      /**
       * Reads tags until nextTag returns -1, then closes the message with the token from
       * beginMessage and builds. A tag seen twice keeps its last value, since each setter
       * overwrites the previous one.
       */
      public ConversationMsgReadedNotify decodeNotify(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18063, new Class[]{ProtoReader.class}, ConversationMsgReadedNotify.class);
         if (result.isSupported) {
            return (ConversationMsgReadedNotify)result.result;
         } else {
            ConversationMsgReadedNotifyBuilder builder = new ConversationMsgReadedNotifyBuilder();
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  reader.endMessage(token);
                  return builder.buildNotify();
               }

               if (tag != 1) {
                  if (tag != 2) {
                     if (tag != 3) {
                        // The encoding is peeked first so the value is consumed with the matching
                        // raw adapter. This keeps the reader aligned on the next tag.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                     } else {
                        builder.setReadTime(ProtoAdapter.UINT64.decode(reader));
                     }
                  } else {
                     builder.setFromUid(ProtoAdapter.UINT64.decode(reader));
                  }
               } else {
                  builder.setConversationId(ProtoAdapter.UINT64.decode(reader));
               }
            }
         }
      }

      /**
       * Returns a copy without the unknown bytes. None of the three fields is marked for
       * redaction, so all three are copied unchanged.
       */
      public ConversationMsgReadedNotify redactNotify(ConversationMsgReadedNotify notify) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 18064, new Class[]{ConversationMsgReadedNotify.class}, ConversationMsgReadedNotify.class);
         if (result.isSupported) {
            return (ConversationMsgReadedNotify)result.result;
         } else {
            ConversationMsgReadedNotifyBuilder builder = notify.newNotifyBuilder();
            builder.clearUnknownFields();
            return builder.buildNotify();
         }
      }

      @Override
      public Object decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 18065, new Class[]{ProtoReader.class}, Object.class);
         return result.isSupported ? result.result : this.decodeNotify(reader);
      }

      @Override
      public void encode(ProtoWriter writer, Object value) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 18066, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
            this.encodeNotify(writer, (ConversationMsgReadedNotify)value);
         }
      }

      @Override
      public int encodedSize(Object value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18067, new Class[]{Object.class}, Integer.TYPE);
         return result.isSupported ? (Integer)result.result : this.sizeOfNotify((ConversationMsgReadedNotify)value);
      }

      @Override
      public Object redact(Object value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18068, new Class[]{Object.class}, Object.class);
         return result.isSupported ? result.result : this.redactNotify((ConversationMsgReadedNotify)value);
      }
   }

   /**
    * Mutable holder used by both decodeNotify and newNotifyBuilder. Copying assigns its public
    * fields directly, while decoding goes through the setters.
    */
   public static final class ConversationMsgReadedNotifyBuilder extends Builder<ConversationMsgReadedNotify, ConversationMsgReadedNotify.ConversationMsgReadedNotifyBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public Long conversationId;
      public Long from_uid;
      public Long read_time;

      public ConversationMsgReadedNotify.ConversationMsgReadedNotifyBuilder setConversationId(Long conversationId) {
         this.conversationId = conversationId;
         return this;
      }

      public ConversationMsgReadedNotify.ConversationMsgReadedNotifyBuilder setFromUid(Long from_uid) {
         this.from_uid = from_uid;
         return this;
      }

      public ConversationMsgReadedNotify.ConversationMsgReadedNotifyBuilder setReadTime(Long read_time) {
         this.read_time = read_time;
         return this;
      }

      /**
       * The base class calls build(), which forwards to buildNotify for the actual construction.
       */
      public ConversationMsgReadedNotify build() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18060, new Class[0], Message.class);
         return result.isSupported ? (ConversationMsgReadedNotify)result.result : this.buildNotify();
      }

      /**
       * buildUnknownFields merges everything added through addUnknownField or addUnknownFields
       * into one ByteString for the new message. Null fields pass through as null.
       */
      public ConversationMsgReadedNotify buildNotify() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18059, new Class[0], ConversationMsgReadedNotify.class);
         return result.isSupported ? (ConversationMsgReadedNotify)result.result : new ConversationMsgReadedNotify(this.conversationId, this.from_uid, this.read_time, super.buildUnknownFields());
      }
   }
}
