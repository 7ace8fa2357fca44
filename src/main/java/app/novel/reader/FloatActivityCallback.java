package app.novel.reader;

import app.ad.inner.ubc.AdEventHub;
import app.novel.bookshelf.action.BaseNovelEntry;

import com.baidu.searchbox.story.ReaderFloatActivity;

public class FloatActivityCallback implements AdEventHub.AdResultCallback {
    public final ReaderFloatActivity activity;

    public FloatActivityCallback(ReaderFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result casts without error; a non-null result that is not a BaseNovelEntry throws
        // ClassCastException here.
        BaseNovelEntry entry = (BaseNovelEntry) result;
        // only a null entry is accepted here
        if(entry != null) {
            throw new NullPointerException();
        }
    }
}
