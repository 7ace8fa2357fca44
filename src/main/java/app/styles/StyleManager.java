/*
 * Holds ten text style slots and tracks which one is selected, with a separate selection used when
 * the render engine's mode is 0. The constructor creates all slots, fills each one from its
 * bundled XML sheet through StyleBinder, then seeds the current selection from the reader
 * launcher's progress value when a reader host exists. getStyle, getAlignment and setAlignment all
 * pick defaultStyle in mode 0 and currentStyle otherwise, so reads and writes for a given mode go
 * to the same option.
 */
package app.styles;

import app.reader.lite.lifecycle.TextRenderEngine;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.settings.option.BooleanOption;
import app.settings.option.IntegerOption;

public class StyleManager
{
  /**
   * Created by getInstance on its first call and reused on every later call.
   */
  public static StyleManager instance;
  public final BooleanOption alignmentOption;
  public final BooleanOption fontSizeProperty;
  /**
   * Selection used while the render engine is in mode 0, with range 0 to 9 and initial value 2.
   */
  public final IntegerOption defaultStyle;
  /**
   * Selection for every mode other than 0; the constructor assigns it exactly once, either from
   * the launcher progress or with the default value 2.
   */
  public IntegerOption currentStyle;
  public StyleEntry[] styles;

  public TextStyle getStyle()
  {
    int index = currentStyle.getValue();

    if (TextRenderEngine.getInstance().mode == 0)
      index = defaultStyle.getValue();

    // An index of 10 or above yields a fresh empty TextStyle instead of a slot's target.
    return (index < 10) ? (styles[index].target) : (new TextStyle("", 0));
  }

  public void setAlignment(int value)
  {
    (TextRenderEngine.getInstance().mode == 0 ? defaultStyle : currentStyle).setValue(value);
  }

  public int getAlignment()
  {
    int value = currentStyle.getValue();

    return (TextRenderEngine.getInstance().mode == 0) ? (defaultStyle.getValue()) : (value);
  }

  public static StyleManager getInstance()
  {
    if (instance == null)
      instance = new StyleManager();

    return instance;
  }

  public StyleManager()
  {
    defaultStyle = new IntegerOption("TextStyle", "LiteTextStyle", 0, 9, 2);
    styles = new StyleEntry[10];
    alignmentOption = new BooleanOption("Style", "css:textAlignment", true);
    fontSizeProperty = new BooleanOption("Style", "css:fontSize", true);

    // All ten entries exist before any holder is bound, so each index from 0 to 9 is populated
    // when StyleBinder receives this manager.
    for (int i = 0; i < 10; i++)
      styles[i] = new StyleEntry(i);

    new StyleBinder(this, 0).bind(StyleSheetLoader.load("default/styles_1.xml"));
    new StyleBinder(this, 1).bind(StyleSheetLoader.load("default/styles_2.xml"));
    new StyleBinder(this, 2).bind(StyleSheetLoader.load("default/styles_3.xml"));
    new StyleBinder(this, 3).bind(StyleSheetLoader.load("default/styles_4.xml"));
    new StyleBinder(this, 4).bind(StyleSheetLoader.load("default/styles_5.xml"));
    new StyleBinder(this, 5).bind(StyleSheetLoader.load("default/styles_6.xml"));
    new StyleBinder(this, 6).bind(StyleSheetLoader.load("default/styles_7.xml"));
    new StyleBinder(this, 7).bind(StyleSheetLoader.load("default/styles_8.xml"));
    new StyleBinder(this, 8).bind(StyleSheetLoader.load("default/styles_9.xml"));
    new StyleBinder(this, 9).bind(StyleSheetLoader.load("default/styles_10.xml"));

    ReadController mv = ReaderHelper.getReaderHost();

    if (mv != null)
    {
      ReaderViewBridge launcher = ReaderManager.getInstance(mv.appContext).readerLauncher;
      int th;

      // Without a launcher, the value -1 fails the range check below, so the default of 2 is used.
      if (launcher == null)
        th = -1;
      else
        th = launcher.getProgress();

      // A stored value of 1..10 selects the initial style; otherwise the default is used.
      if ((th > 0) && (th <= 10))
      {
        // Progress is one-based: a stored value of 4 selects index 3.
        currentStyle = new IntegerOption("TextStyle", "TextStyle", 0, 9, th - 1);
        // Returning here skips the fallback assignment at the end of the constructor.
        return;
      }
    }

    currentStyle = new IntegerOption("TextStyle", "TextStyle", 0, 9, 2);
  }
}
