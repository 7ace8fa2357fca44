package com.hz.wzsdk.common.widget.shapeview;

/**
 * The styleable indexes of a shape view's checked solid and stroke colours (ShapeStyleableDefaults holds
 * their defaults).
 */
public interface IShapeDrawableStyleable {

    default int getSolidCheckedColorStyleable() {
        return ShapeStyleableDefaults.$default$getSolidCheckedColorStyleable(this);
    }

    default int getStrokeCheckedColorStyleable() {
        return ShapeStyleableDefaults.$default$getStrokeCheckedColorStyleable(this);
    }
}
