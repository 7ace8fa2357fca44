package com.baidu.searchbox.reader.litereader.view;

import java.util.List;

/**
 * The activity's step of the book's list of chapter titles: the host's new titles (value) go to
 * the menu on the main thread (DelayedActivityTask), and the menu's list callback
 * (NovelListCallback) keeps them on the activity.
 */
public class LiteReaderActivity$1 {
    public final LiteReaderActivity this$0;
    public final LiteReaderActivity activity;
    public final List<String> value;

    public LiteReaderActivity$1(LiteReaderActivity activity, List<String> value) {
        this.this$0 = activity;
        this.activity = activity;
        this.value = value;
    }
}
