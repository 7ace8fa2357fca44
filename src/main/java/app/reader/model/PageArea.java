/*
 * Fixed page rectangle given by left, top, right and bottom, with page-break and completion flags
 * and links to a text element and a page element. italic, bold and lineSpacing go to the
 * AdViewHolder constructor. Every field is final, so an area is rebuilt rather than changed.
 */
package app.reader.model;

import app.provider.util.StringUtils2;

public final class PageArea extends AdViewHolder {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;
   public final boolean pageBreak;
   public final boolean complete;
   public final TextElement textElement;
   public final PageElement chapter;

   /**
    * The argument named next is stored as textElement.
    */
   public PageArea(int italic, int bold, int lineSpacing, int autoSpacing,
                   boolean reserved, boolean pageBreak, boolean complete, TextElement next, PageElement chapter,
                   int left, int top, int right, int bottom) {
      super(italic, bold, lineSpacing);
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.pageBreak  = pageBreak;
      this.complete   = complete;
      this.textElement  = next;
      this.chapter  = chapter;
   }

   /**
    * Only the bounds are printed, for example "area: 0,0,720,1280".
    */
   @Override
   public String toString() {
      StringBuilder buf = new StringBuilder();
      buf.append(StringUtils2.newBuilder("area: ").append(this.left).append(",").append(this.top).append(",").append(this.right).append(",").append(this.bottom).toString());
      return buf.toString();
   }
}
