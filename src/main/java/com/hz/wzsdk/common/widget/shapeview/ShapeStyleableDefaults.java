/*
 * Static fallbacks that return 0 for the checked solid and stroke colour styleables.
 */
package com.hz.wzsdk.common.widget.shapeview;

public final class ShapeStyleableDefaults {
    public static int $default$getSolidCheckedColorStyleable(IShapeDrawableStyleable thizz) {
        return 0;
    }

    public static int $default$getStrokeCheckedColorStyleable(IShapeDrawableStyleable thizz) {
        return 0;
    }
}
