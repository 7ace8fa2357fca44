package com.baidu.searchbox.reader.litereader.view;

/**
 * The activity's step of switching the list to a page: its PageChangeCallback tells the activity
 * of the page once the switch went through.
 */
public class LiteReaderActivity$2 {
    public final LiteReaderActivity this$0;
    public final LiteReaderActivity activity;

    public LiteReaderActivity$2(LiteReaderActivity activity) {
        this.this$0 = activity;
        this.activity = activity;
    }
}
