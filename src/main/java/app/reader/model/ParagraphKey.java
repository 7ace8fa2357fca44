/*
 * Map key naming one paragraph by its text model instance and its index.
 */
package app.reader.model;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public final class ParagraphKey {
   public final ZLTextModel model;
   public final int paragraphIndex;

   public ParagraphKey(ZLTextModel model, int paragraphIndex) {
      this.model = model;
      this.paragraphIndex = paragraphIndex;
   }

   /**
    * Models match only when they are the same instance. A key with a null model equals no key, not
    * even itself.
    */
   @Override
   public boolean equals(Object o) {
      if (o != null && o instanceof ParagraphKey) {
         ParagraphKey other = (ParagraphKey)o;
         if (other.model == null) {
            return false;
         } else {
            return this.model == other.model && this.paragraphIndex == other.paragraphIndex;
         }
      } else {
         return false;
      }
   }

   /**
    * Equal keys share a model instance and an index, so their sums match.
    */
   @Override
   public int hashCode() {
      return this.model.hashCode() + this.paragraphIndex;
   }
}
