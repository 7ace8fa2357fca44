/*
 * Mutable text position given by paragraph, element, word and offset.
 */
package app.reader.model;

public final class TextPosition {
   public int paragraph;
   public int element;
   public int word;
   public int offset;

   public TextPosition(int paragraph, int element, int word, int offset) {
      this.paragraph = paragraph;
      this.element = element;
      this.word = word;
      this.offset = offset;
   }

   /**
    * Copies each field, so later changes to either position leave the other as it was.
    */
   public TextPosition(TextPosition other) {
      this.paragraph = other.paragraph;
      this.element = other.element;
      this.word = other.word;
      this.offset = other.offset;
   }
}
