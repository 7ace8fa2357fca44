package app.novel.reader.core;

import android.view.View;

import app.reader.data.ReaderAdManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** The reader hands an ad page's view back: its ad view is let go and the cover and controls reset. */
public class AdViewRegisterTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final String adKey;
    public final View adView;

    public AdViewRegisterTask(NovelCoreReaderManagerCallbackImpl owner, String adKey, View adView) {
        this.owner = owner;
        this.adKey = adKey;
        this.adView = adView;
    }

    @Override
    public void run() {
        ReaderAdManager.getInstance().releaseAdView(adKey, adView);
    }
}
