/*
 * Builds Profile messages from four scalar fields and a list of Entry items. Setters mark presence
 * bits 1 to 8, while bit 16 tracks whether items is this builder's own mutable list. buildPartial
 * freezes the list into an unmodifiable view and hands it to the message. clone rebuilds a fresh
 * builder from that result and shares the frozen list until the copy next modifies it.
 */
package app.entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReplyBuilder extends AbstractBuilder<Profile, ReplyBuilder> implements ExtensionLookup {
   /**
    * Bits 1 name, 2 message, 4 mode and 8 enabled are presence flags passed to the Profile. Bit 16
    * only tracks ownership of the list and never reaches the message.
    */
   public int bits;
   public Object name = "";
   public Object message = "";
   public Kind mode = Kind.ORGANIZED_REMOTE;
   public boolean enabled;
   /**
    * Starts as the shared immutable empty list, so any mutation must first go through
    * ensureItemsIsMutable.
    */
   public List<Entry> items = Collections.emptyList();

   @Override
   public Object clone() {
      ReplyBuilder copy = newBuilder();
      Profile built = this.buildPartial();
      if (built != Profile.defaultInstance) {
         if (built.hasName()) {
            copy.bits |= 1;
            copy.name = Profile.getName(built);
         }

         if (built.hasSubtitle()) {
            copy.bits |= 2;
            copy.message = Profile.getSubtitle(built);
         }

         if (built.hasLevel()) {
            copy.setMode(built.level);
         }

         if (built.hasEnabled()) {
            copy.setEnabled(built.isEnabled());
         }

         // If the copy's list is still empty, it takes the built list directly and clears bit 16,
         // so its first edit forces a private copy. Otherwise the items are appended to the copy's
         // own mutable list.
         if (!Profile.getItems(built).isEmpty()) {
            if (copy.items.isEmpty()) {
               copy.items = Profile.getItems(built);
               copy.bits &= -17;
            } else {
               copy.ensureItemsIsMutable();
               copy.items.addAll(Profile.getItems(built));
            }
         }
      }

      return copy;
   }

   public static ReplyBuilder newBuilder() {
      return new ReplyBuilder();
   }

   /**
    * Null is rejected before bit 4 changes, leaving the builder untouched.
    */
   public ReplyBuilder setMode(Kind mode) {
      if (mode != null) {
         this.bits |= 4;
         this.mode = mode;
         return this;
      } else {
         throw new NullPointerException();
      }
   }

   // Bit 16 marks that items holds this builder's own mutable copy.
   public final void ensureItemsIsMutable() {
      // The list is copied only when bit 16 is clear, so repeated adds copy once, and a list
      // shared with a built Profile is replaced rather than written to.
      if ((this.bits & 16) != 16) {
         this.items = new ArrayList(this.items);
         this.bits |= 16;
      }

   }

   public Profile buildPartial() {
      Profile result = new Profile(this, null);
      int builderBits = this.bits;
      // Presence bits of the builder are carried over to the message.
      int messageBits = 0;
      if ((builderBits & 1) == 1) {
         messageBits = 1;
      }

      Profile.setName(result, this.name);
      if ((builderBits & 2) == 2) {
         messageBits |= 2;
      }

      Profile.setSubtitle(result, this.message);
      if ((builderBits & 4) == 4) {
         messageBits |= 4;
      }

      Profile.setLevel(result, this.mode);
      if ((builderBits & 8) == 8) {
         messageBits |= 8;
      }

      Profile.setEnabled(result, this.enabled);
      // Wrapping the list and clearing bit 16 hands it to the message read-only. The builder's
      // next edit copies it again instead of changing the built Profile's items.
      if ((this.bits & 16) == 16) {
         this.items = Collections.unmodifiableList(this.items);
         this.bits &= -17;
      }

      Profile.setItems(result, this.items);
      Profile.setBits(result, messageBits);
      return result;
   }

   /**
    * Bit 8 records presence, so a set value of false still counts as set.
    */
   public ReplyBuilder setEnabled(boolean enabled) {
      this.bits |= 8;
      this.enabled = enabled;
      return this;
   }
}
