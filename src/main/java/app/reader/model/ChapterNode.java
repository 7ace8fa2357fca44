/*
 * Singly linked chapter node holding an index and start offset, chained through next.
 */
package app.reader.model;

public class ChapterNode {
   public final int index;
   public final int startOffset;
   public ChapterNode next = null;

   public ChapterNode(ChapterEntry entry, int index, int offset, ElementVisitor pos) {
      this.index = index;
      this.startOffset = offset;
   }
}
