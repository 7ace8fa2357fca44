package com.baidu.searchbox.reader.litereader.view;

/**
 * The activity's step that takes the catalog's titles from its menu (setCatalogItems): the menu's
 * item and list callbacks (LiteMenuCallback, ChapterListCallback) keep them on the activity.
 */
public class LiteReaderActivity$6 {
    public final LiteReaderActivity this$0;
    public final LiteReaderActivity activity;

    public LiteReaderActivity$6(LiteReaderActivity activity) {
        this.this$0 = activity;
        this.activity = activity;
    }
}
