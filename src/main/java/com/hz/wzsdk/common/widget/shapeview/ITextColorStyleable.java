package com.hz.wzsdk.common.widget.shapeview;

/**
 * The styleable index of a shape view's checked text colour (TextStyleableDefaults holds its default).
 */
public interface ITextColorStyleable {

    default int getTextCheckedColorStyleable() {
        return TextStyleableDefaults.$default$getTextCheckedColorStyleable(this);
    }
}
