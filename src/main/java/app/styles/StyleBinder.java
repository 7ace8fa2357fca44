package app.styles;

import java.util.Map;

/** Applies a style sheet's alignment, pageTurn and layout values to one slot of StyleManager. */
public class StyleBinder {
    public final StyleManager manager;
    public final int index;

    public StyleBinder(StyleManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public void bind(Map<String, String> sheet) {
        TextStyle style = manager.styles[index].target;
        apply(sheet.get("alignment"), style.alignment);
        apply(sheet.get("pageTurn"), style.pageTurnOption);
        apply(sheet.get("layout"), style.textLayout);
    }

    private static void apply(String value, app.settings.option.IntegerOption option) {
        if (value == null) {
            return;
        }
        try {
            option.setValue(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            // a malformed value keeps the setting
        }
    }
}
