/*
 * Combines a text element with a per-element style override (AdInfo2) to answer the StyleBase
 * queries. Boolean properties read a three-way override whose ordinal forces false or true, or
 * defers to an element method. Integer properties such as indent and letter spacing add the
 * style's value to the element's value. The remaining properties come straight from the element,
 * and the font family uses the style's string unless it is empty.
 */
package app.styles;

import app.reader.model.TextElement;
import app.reader.model.TextStyle;
import app.cache.ParagraphKey;

public class ResolvedStyle extends StyleBase
{
  /**
   * Override source read by every boolean getter and every additive getter, so a null here makes
   * those getters throw a NullPointerException.
   */
  public final AdInfo2 style;

  public ResolvedStyle(TextElement element, AdInfo2 style, TextStyle ste)
  {
    super(element, ste);

    this.style = style;
  }

  @Override
  public byte getFlags()
  {
    return this.element.getKind();
  }

  @Override
  public boolean isVisible()
  {
    // Ordinal 0 forces false, 1 forces true, anything else falls back to the base element.
    int ordinal = this.style.visible.getValue().ordinal();

    if (ordinal != 0)
    {
      if (ordinal != 1)
        return this.element.isSpace();

      return true;
    }

    return false;
  }

  @Override
  public int getIndent()
  {
    int indent = this.element.getIndent();

    // The style value acts as an offset: an element indent of 12 with a style indent of -2 yields
    // 10.
    indent += this.style.indent.getValue();

    return indent;
  }

  @Override
  public int getIndentFor(ParagraphKey key)
  {
    // Same sum as getIndent, but the base value comes from element.accept(key) instead of the
    // element's own indent.
    int indent = this.element.accept(key);

    indent += this.style.indent.getValue();

    return indent;
  }

  @Override
  public int getLetterSpacing()
  {
    int letterSpacing = this.element.getLength();

    letterSpacing += this.style.letterSpacing.getValue();

    return letterSpacing;
  }

  @Override
  public int getSpaceBefore()
  {
    return this.element.getSpaceBefore();
  }

  @Override
  public boolean isBreakAfter()
  {
    // Same three-way rule as isVisible; ordinals above 1 defer to the element's line-end flag.
    int ordinal = this.style.breakAfter.getValue().ordinal();

    if (ordinal != 0)
    {
      if (ordinal != 1)
        return this.element.isLineEnd();

      return true;
    }

    return false;
  }

  @Override
  public int getWordSpacing()
  {
    return this.element.getParagraph();
  }

  @Override
  public boolean isItalic()
  {
    int ordinal = this.style.italic.getValue().ordinal();

    if (ordinal != 0)
    {
      if (ordinal != 1)
        return this.element.isVisible();

      return true;
    }

    return false;
  }

  @Override
  public int getHeight()
  {
    return this.element.getHeight();
  }

  @Override
  public String getFontFamily()
  {
    String fontFamily = this.style.fontFamily.getValue();

    // An empty family string means no override, so "" returns the element's text, while "Serif" is
    // returned as is.
    return (fontFamily.length() == 0) ? (this.element.getText()) : (fontFamily);
  }

  @Override
  public boolean isBold()
  {
    int ordinal = this.style.bold.getValue().ordinal();

    if (ordinal != 0)
    {
      if (ordinal != 1)
        return this.element.isComplete();

      return true;
    }

    return false;
  }

  @Override
  public int getBorderWidth()
  {
    return this.element.getWidth();
  }

  @Override
  public int getMaxLines()
  {
    return this.element.getWordIndex();
  }

  @Override
  public boolean isUnderlined()
  {
    // Ordinals above 1 defer to the element's own underline default rather than forcing a value.
    int ordinal = this.style.underlined.getValue().ordinal();

    if (ordinal != 0)
    {
      if (ordinal != 1)
        return this.element.isUnderlineDefault();

      return true;
    }

    return false;
  }

  @Override
  public int getCharIndex()
  {
    return this.element.getCharIndex();
  }
}
