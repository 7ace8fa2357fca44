/*
 * Opens an ad's jump URL when a chapter operations item is tapped, logging a click first, unless
 * ViewUtils.isTooFrequent rejects the tap within a 1000 ms window.
 */
package app.reader.ad;

import app.novel.reader.bottom.ViewUtils;

import android.view.View;

import base.app.activity.util.ActivityStack;
import app.novel.reader.NovelAdHelper;
import ad.response.AdInfo;

public class ChapterClickListener implements View.OnClickListener {

    public final AdInfo adInfo;

    @Override
    public void onClick(View view) {
        if (ViewUtils.isTooFrequent(1000L)) return;
        NovelAdHelper.logReadPageEvent("click", "yunyingencodechapter", null);
        ActivityStack.openUrl(view.getContext(), adInfo.jumpUrl);
    }

    /**
     * Only adInfo is kept; the view argument is not stored.
     */
    public ChapterClickListener(ReaderInnerAdView view, AdInfo adInfo) {

        this.adInfo = adInfo;
    }
}
