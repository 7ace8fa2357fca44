/*
 * Builds the chapter-tail container on the UI thread and stores it on the shared ChapterTailAd.
 * When a book is open, it first wraps the chapter-end view in a vertical LinearLayout. Then, if
 * ads are allowed and the height permits, it asks the bridge for a plugin ad view and appends it,
 * creating the layout if none exists. A non-null result becomes tailContainer and triggers
 * loadTailAd and the shift state. Any exception is printed, and the fields keep the values already
 * set.
 */
package ad.inside.view;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.model.DimenHelper.AdConstants;

/**
 * 构建章节尾部广告容器：添加章节尾视图和广告 View，
 * 容器不为空时设为 tailContainer 并加载尾部广告。
 */
public class ChapterTailAdTask implements Runnable {

    public final ChapterTailAd tailAd;
    public final ReaderViewBridge bridge;

    public ChapterTailAdTask(ChapterTailAd tailAd, ReaderViewBridge bridge) {
        this.tailAd = tailAd;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            View adContainerView = ReaderHelper.buildChapterEndView();
            // The layout is cleared first so one from an earlier run is never reused; if nothing
            // is built below, tailContainer also ends up null.
            tailAd.adLayout = null;
            if (adContainerView != null) {
                if (tailAd.isBookOpen()) {
                    tailAd.adLayout = new LinearLayout(adContainerView.getContext());
                    tailAd.adLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    tailAd.adLayout.setOrientation(LinearLayout.VERTICAL);
                    tailAd.adLayout.addView(adContainerView);
                }
            }
            if (tailAd.isAdAllowed()) {
                int adHeight = tailAd.getAdViewHeight();
                if (tailAd.adLayout != null) {
                    // 已有章节尾视图时，高度阈值需计入其高度
                    if (adHeight > (AdConstants.minAdHeight + AdConstants.chapterEndHeight)) {
                        JSONObject params = new JSONObject();
                        // Text-only mode applies when the height left after the chapter-end view
                        // is under fullAdHeight. For example, with chapterEndHeight 100,
                        // minAdHeight 50 and fullAdHeight 300, heights from 151 to 399 give text
                        // only and 400 or more give the full ad.
                        boolean onlyText = adHeight < (AdConstants.chapterEndHeight + AdConstants.fullAdHeight);
                        params.put("onlyShowJiliText", onlyText);
                        params.put("params", ReaderHelper.buildAdParams(tailAd.pageNumber));
                        params.put("dataId", "" + tailAd.pageNumber);
                        View adView = bridge.createPluginView("GET_CHAPTER_TAIL_AD_VIEW", params);
                        if (adView != null) {
                            tailAd.adLayout.addView(adView);
                        }
                    }
                } else {
                    if (adHeight > AdConstants.minAdHeight) {
                        JSONObject params = new JSONObject();
                        boolean onlyText = adHeight < AdConstants.fullAdHeight;
                        params.put("onlyShowJiliText", onlyText);
                        params.put("params", ReaderHelper.buildAdParams(tailAd.pageNumber));
                        params.put("dataId", "" + tailAd.pageNumber);
                        View adView = bridge.createPluginView("GET_CHAPTER_TAIL_AD_VIEW", params);
                        if (adView != null) {
                            tailAd.adLayout = new LinearLayout(adView.getContext());
                            tailAd.adLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            tailAd.adLayout.setOrientation(LinearLayout.VERTICAL);
                            tailAd.adLayout.addView(adView);
                        }
                    }
                }
            }
            // The value is copied even when it is null, so a failed build clears any earlier
            // tailContainer.
            tailAd.tailContainer = tailAd.adLayout;
            if (tailAd.tailContainer != null) {
                tailAd.loadTailAd();
                tailAd.isShifted = true;
                // shiftOffset takes the whole getAdViewHeight value; ReaderLayoutShowTask resets
                // it to 0 together with isShifted.
                tailAd.shiftOffset = tailAd.getAdViewHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
