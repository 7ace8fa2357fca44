/*
 * Applies one look to a detail button. It clears both of the button's animation flags. It then
 * chooses the overlay color, the "pre" icon and the title color by isCompactMode, using the night
 * value when that is true.
 */
package app.novel.ad.inner.widget.view.btn.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

public class DetailBtnUpdater implements Runnable {
    public final NovelAdInnerDetailBtnView view;

    public DetailBtnUpdater(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both flags are reset to false, which undoes the true values that DetailBtnHolder sets on
        // start and finish.
        this.view.layoutListener = false;
        this.view.pressedFlag = false;
        boolean nightMode = this.view.isCompactMode();
        RelativeCardView relativeCardView = this.view.cardView;
        // Each child view is null-checked, so a view that is missing is skipped while the others
        // are still updated.
        if (relativeCardView != null) {
            relativeCardView.setOverlayColor(nightMode ? 268435455 : 251658240);
        }
        ImageView imageView = this.view.coverView;
        if (imageView != null) {
            imageView.setImageResource(nightMode ? R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_night
                    : R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_day);
        }
        TextView textView = this.view.titleView;
        if (textView != null) {
            textView.setTextColor(nightMode ? -8965612 : -43751);
        }
    }
}
