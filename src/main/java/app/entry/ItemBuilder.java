/*
 * Builds Entry messages one field at a time, with each setter recording a presence bit in bits.
 * buildPartial copies every field and the set bits into a new Entry. clone runs buildPartial and
 * seeds a fresh builder with only the fields whose bits were set.
 */
package app.entry;


public final class ItemBuilder extends AbstractBuilder<Entry, ItemBuilder> implements ItemOrBuilder {
   /**
    * Presence mask: 1 name, 2 title, 4 label, 8 kind, 16 revision, 32 index. Every field value
    * reaches the message, but only these bits say which fields were set.
    */
   public int bits;
   public Object name = "";
   public Object title = "";
   public Object label = "";
   public Kind kind = Kind.ORGANIZED_REMOTE;
   public Object revision = "1";
   public int index;

   @Override
   public Object clone() {
      // Fields without a bit keep the new builder's defaults. For example, bits 9 (name and kind)
      // gives a copy with bits 9, an empty title and revision "1".
      ItemBuilder copy = newBuilder();
      Entry built = this.buildPartial();
      // When the built message is the shared default instance, nothing is copied and the copy
      // stays at its defaults.
      if (built != Entry.defaultInstance) {
         if (built.hasName()) {
            copy.bits |= 1;
            copy.name = Entry.getName(built);
         }

         if (built.hasTitle()) {
            copy.bits |= 2;
            copy.title = Entry.getTitle(built);
         }

         if (built.hasLabel()) {
            copy.bits |= 4;
            copy.label = Entry.getLabel(built);
         }

         if (built.hasKind()) {
            copy.setKind(built.kind);
         }

         if ((built.bits & 16) == 16) {
            copy.bits |= 16;
            copy.revision = Entry.getValue(built);
         }

         if ((built.bits & 32) == 32) {
            copy.setIndex(built.getLevel());
         }
      }

      return copy;
   }

   public static ItemBuilder newBuilder() {
      return new ItemBuilder();
   }

   public ItemBuilder setIndex(int index) {
      this.bits |= 32;
      this.index = index;
      return this;
   }

   /**
    * Values are copied whether set or not, and the mask mirrors the builder's bits one to one. For
    * example, builder bits 33 (name and index) become message bits 33.
    */
   public Entry buildPartial() {
      Entry result = new Entry(this, null);
      int builderBits = this.bits;
      // Presence bits of the builder are carried over to the message.
      int messageBits = 0;
      if ((builderBits & 1) == 1) {
         messageBits = 1;
      }

      Entry.setName(result, this.name);
      if ((builderBits & 2) == 2) {
         messageBits |= 2;
      }

      Entry.setTitle(result, this.title);
      if ((builderBits & 4) == 4) {
         messageBits |= 4;
      }

      Entry.setLabel(result, this.label);
      if ((builderBits & 8) == 8) {
         messageBits |= 8;
      }

      Entry.setKind(result, this.kind);
      if ((builderBits & 16) == 16) {
         messageBits |= 16;
      }

      Entry.setValue(result, this.revision);
      if ((builderBits & 32) == 32) {
         messageBits |= 32;
      }

      Entry.setLevel(result, this.index);
      Entry.setBits(result, messageBits);
      return result;
   }

   /**
    * Null is rejected before bits change, so a failed call leaves the builder as it was.
    */
   public ItemBuilder setKind(Kind kind) {
      if (kind != null) {
         this.bits |= 8;
         this.kind = kind;
         return this;
      } else {
         throw new NullPointerException();
      }
   }
}
