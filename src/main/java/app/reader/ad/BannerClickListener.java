/*
 * Handles taps on a reader operations banner: when the banner has a jump URL, it reports a click
 * tagged as an end or title banner, then opens that URL from the banner's context.
 */
package app.reader.ad;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.core.ad.ChapterTailAdData;
import app.novel.reader.NovelAdHelper;

public class BannerClickListener implements View.OnClickListener {

    public final ReaderOperateBannerView bannerView;

    @Override
    public void onClick(View view) {
        // Taps on a banner with an empty or null jump URL are neither reported nor opened.
        if (!TextUtils.isEmpty(ReaderOperateBannerView.getJumpUrl(bannerView))) {
            NovelAdHelper.reportAction("click", ReaderOperateBannerView.isEndBanner(bannerView) ? "yunyingencodeend" : "yunyingencodetitle");
            ChapterTailAdData.openUrlCompat(bannerView.getContext(), ReaderOperateBannerView.getJumpUrl(bannerView));
        }
    }

    public BannerClickListener(ReaderOperateBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
