/*
 * Static fallback that returns 0 for the checked text colour styleable.
 */
package com.hz.wzsdk.common.widget.shapeview;

public final class TextStyleableDefaults {
    public static int $default$getTextCheckedColorStyleable(ITextColorStyleable thizz) {
        return 0;
    }
}
