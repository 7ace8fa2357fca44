package com.baidu.searchbox.reader.litereader.view;

import java.util.List;

/**
 * The activity's step of the book's list of chapter titles: the host's new titles (value) go to
 * the menu on the main thread (DelayedActivityTask), and the menu's list callback
 * (NovelListCallback) keeps them on the activity.
 */
public class ChapterTitlesStep {
    public final LiteReaderActivity readerActivity;
    public final LiteReaderActivity activity;
    public final List<String> value;

    public ChapterTitlesStep(LiteReaderActivity activity, List<String> value) {
        this.readerActivity = activity;
        this.activity = activity;
        this.value = value;
    }
}
