/*
 * Restores the detail button's idle look once its pressed state ends. It clears the pressed flag
 * and reads compact mode once. It then restyles the card, icon and title to match, skipping any
 * part whose accessor returns null.
 */
package app.ad.inner.widget.sub.action.callback.sub;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.example.novelaarmerge.R;

public class AdTarget implements Runnable {

    public final NovelAdVvBottomDetailBtnView view;

    public AdTarget(NovelAdVvBottomDetailBtnView src) {
        this.view = src;
    }

    @Override
    public void run() {
        NovelAdVvBottomDetailBtnView.setPressedFlag(view, false);
        boolean isCompact = NovelAdVvBottomDetailBtnView.queryCompactMode(view);

        // Container view
        if (NovelAdVvBottomDetailBtnView.accessCardView(view) != null) {
            // Colors are ARGB ints: compact mode gives white at alpha 0x19 (about 10% opacity),
            // otherwise white at alpha 0x33 (about 20%).
            NovelAdVvBottomDetailBtnView.getCardView(view).setCardBackgroundColor(isCompact ? 0x19FFFFFF : 0x33FFFFFF);
        }

        // Icon
        if (NovelAdVvBottomDetailBtnView.accessCoverView(view) != null) {
            NovelAdVvBottomDetailBtnView.getCoverView(view)
                    .setImageResource(isCompact ? R.drawable.novel_ic_ad_inner_detail_btn_icon_night
                            : R.drawable.novel_ic_ad_inner_detail_btn_icon_day);
        }

        // Label view
        if (NovelAdVvBottomDetailBtnView.accessTitleView(view) != null) {
            // Compact mode uses white at alpha 0x7F, roughly half opacity; otherwise the title is
            // fully opaque white.
            NovelAdVvBottomDetailBtnView.getTitleView(view).setTextColor(isCompact ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

}
