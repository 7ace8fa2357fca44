package app.reader.control.options;

import app.settings.option.StringOption;

/** The page text's view options the footer painter reads: its font family ("" for the default). */
public class ViewOptions {
    public final StringOption fontFamily = new StringOption("Style", "fontFamily", "");
}
