/*
 * Click listener for the VIP guide that may turn off reader swiping, then finishes the guide
 * activity unless the entry and source tag match one specific pair.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.ReaderManager;

/**
 * VIP 引导的点击事件
 */
public class VipGuideClickListener implements View.OnClickListener {

    public final String entry;
    public final boolean keepSwipe;
    public final NovelFloatGuideActivity activity;
    public final String sourceTag;

    public VipGuideClickListener(NovelFloatGuideActivity activity, boolean keepSwipeEnable, String source,
                                 String from) {
        this.activity = activity;
        this.keepSwipe = keepSwipeEnable;
        // The constructor's source argument is stored as entry, and from is stored as sourceTag.
        this.entry = source;
        this.sourceTag = from;
    }

    /**
     * 来自 vip_after_ad1086 且类型为 vip 时不关闭页面。
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(android.view.View v) {
        if (!keepSwipe) {
            // Runs before the early return below, so swiping is turned off even when the page
            // stays open.
            ReaderManager.getInstance(activity).setSwipeEnabled(false);
        }
        // Both checks ignore case and are called on the literals, so a null entry or tag fails the
        // match and the activity is finished.
        if ("vip_after_ad1086".equalsIgnoreCase(entry) && "vip".equalsIgnoreCase(sourceTag)) {
            return;
        }
        activity.finish();

    }
}
