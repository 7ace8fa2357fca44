/*
 * Holds a tag and a view so that, when run, it binds a large video ad to that view through
 * NovelAdHelper; the callback object passed to the constructor is not stored.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class BindLargeVideoAdTask implements Runnable {
    public final String tag;
    public final View view;

    public BindLargeVideoAdTask(NovelCoreReaderManagerCallbackImpl outer, String str, View view) {
        this.tag = str;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdHelper.bindLargeVideoAd(this.tag, this.view);
    }
}
