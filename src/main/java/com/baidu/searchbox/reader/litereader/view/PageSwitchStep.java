package com.baidu.searchbox.reader.litereader.view;

/**
 * The activity's step of switching the list to a page: its PageChangeCallback tells the activity
 * of the page once the switch went through.
 */
public class PageSwitchStep {
    public final LiteReaderActivity readerActivity;
    public final LiteReaderActivity activity;

    public PageSwitchStep(LiteReaderActivity activity) {
        this.readerActivity = activity;
        this.activity = activity;
    }
}
