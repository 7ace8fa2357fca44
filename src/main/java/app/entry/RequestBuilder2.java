/*
 * Builds Entry2 messages from offset, limit, label, summary and mode, and records each set field
 * as a presence bit. buildPartial writes all five values and the matching bits into a new Entry2.
 * clone rebuilds a fresh builder from that message, so only present fields carry over.
 */
package app.entry;


public final class RequestBuilder2 extends AbstractBuilder<Entry2, RequestBuilder2> implements RequestOrBuilder {
   /**
    * Bits are 1 offset, 2 limit, 4 label, 8 summary and 16 mode, and buildPartial copies them
    * unchanged. For example, 3 marks offset and limit as set.
    */
   public int bits;
   public int offset;
   public int limit;
   public Object label = "";
   public Object summary = "";
   public Kind mode = Kind.ORGANIZED_REMOTE;

   @Override
   public Object clone() {
      RequestBuilder2 copy = newBuilder();
      // Label and summary are copied as stored objects with their bits set by hand, while the
      // other fields go through setters that set the same bits.
      Entry2 built = this.buildPartial();
      if (built != Entry2.defaultInstance) {
         if (built.hasCount()) {
            copy.setOffset(built.count);
         }

         if (built.hasLimit()) {
            copy.setLimit(built.limit);
         }

         if (built.hasLabel()) {
            copy.bits |= 4;
            copy.label = Entry2.getLabel(built);
         }

         if (built.hasSummary()) {
            copy.bits |= 8;
            copy.summary = Entry2.getSummary(built);
         }

         if (built.hasMode()) {
            copy.setMode(built.getMode());
         }
      }

      return copy;
   }

   public static RequestBuilder2 newBuilder() {
      return new RequestBuilder2();
   }

   public RequestBuilder2 setLimit(int limit) {
      this.bits |= 2;
      this.limit = limit;
      return this;
   }

   /**
    * The offset is written into the message's count field. Unset fields still carry their
    * defaults, such as a zero limit and ORGANIZED_REMOTE mode.
    */
   public Entry2 buildPartial() {
      Entry2 result = new Entry2(this, null);
      int builderBits = this.bits;
      // Presence bits of the builder are carried over to the message.
      int messageBits = 0;
      if ((builderBits & 1) == 1) {
         messageBits = 1;
      }

      Entry2.setCount(result, this.offset);
      if ((builderBits & 2) == 2) {
         messageBits |= 2;
      }

      Entry2.setLimit(result, this.limit);
      if ((builderBits & 4) == 4) {
         messageBits |= 4;
      }

      Entry2.setLabel(result, this.label);
      if ((builderBits & 8) == 8) {
         messageBits |= 8;
      }

      Entry2.setSummary(result, this.summary);
      if ((builderBits & 16) == 16) {
         messageBits |= 16;
      }

      Entry2.setMode(result, this.mode);
      Entry2.setBits(result, messageBits);
      return result;
   }

   public RequestBuilder2 setOffset(int offset) {
      this.bits |= 1;
      this.offset = offset;
      return this;
   }

   /**
    * Null throws before bit 16 is set, so the mode and its presence stay unchanged.
    */
   public RequestBuilder2 setMode(Kind mode) {
      if (mode != null) {
         this.bits |= 16;
         this.mode = mode;
         return this;
      } else {
         throw new NullPointerException();
      }
   }
}
