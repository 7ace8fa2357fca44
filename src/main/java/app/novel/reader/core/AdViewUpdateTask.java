package app.novel.reader.core;

import android.view.View;

import app.reader.data.ReaderAdManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** An ad page came into view: its cached ad state is bound to the page's view again. */
public class AdViewUpdateTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final String adKey;
    public final View adView;

    public AdViewUpdateTask(NovelCoreReaderManagerCallbackImpl owner, String adKey, View adView) {
        this.owner = owner;
        this.adKey = adKey;
        this.adView = adView;
    }

    @Override
    public void run() {
        ReaderAdManager.getInstance().bindAdView(adKey, adView);
    }
}
