package com.baidu.searchbox.reader.litereader.view;

/**
 * The activity's step that takes the catalog's titles from its menu (setCatalogItems): the menu's
 * item and list callbacks (LiteMenuCallback, ChapterListCallback) keep them on the activity.
 */
public class CatalogItemsStep {
    public final LiteReaderActivity readerActivity;
    public final LiteReaderActivity activity;

    public CatalogItemsStep(LiteReaderActivity activity) {
        this.readerActivity = activity;
        this.activity = activity;
    }
}
