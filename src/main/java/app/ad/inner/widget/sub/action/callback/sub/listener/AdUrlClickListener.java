/*
 * Opens the ad's detail page when the large bottom view is clicked. It hides the video controls
 * and reports an exit at the button position. It then opens the detail URL, or else the fallback
 * URL. Last, it tags the click and reports it for the novel detail page.
 */
package app.ad.inner.widget.sub.action.callback.sub.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ad.inner.widget.sub.action.callback.handler.BottomActionHandler;
import ad.response.AppCard;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdUrlClickListener implements View.OnClickListener {

    public final BottomActionHandler target;

    public AdUrlClickListener(NovelAdVvBottomViewLarge src, BottomActionHandler target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target != null) {
            AppCard appCard = target.appCard;
            // The controls are hidden and the exit is reported before any URL check, so both
            // happen even when the click later returns without opening anything.
            AdVideoController.setControlsVisible(false);
            AdPosition position = AdPosition.BUTTON;
            AdVideoController.reportAdExit(position);

            // Prefer the detail url, fall back to the second url; stop when neither is set
            String url;
            if (!TextUtils.isEmpty(target.detailUrl)) {
                url = target.detailUrl;
            } else {
                if (TextUtils.isEmpty(target.fallbackUrl)) {
                    // Returning here also skips the tag and the event report below. For example,
                    // when both URLs are null or empty, no detail event is sent.
                    return;
                }
                url = target.fallbackUrl;
            }
            app.ui.widget.setting.preference.display.NovelUtils.openUrl(url);

            if (!TextUtils.isEmpty("addetailurl")) {
                target.setAdUrl("addetailurl");
            }
            if (position != null) {
                target.reportEvent(PageType.NOVELDETAIL, position);
            }
        }
    }

}
