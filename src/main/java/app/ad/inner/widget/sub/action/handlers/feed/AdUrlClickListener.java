package app.ad.inner.widget.sub.action.handlers.feed;

import android.text.TextUtils;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import ad.response.AppCard;
import app.reader.ReaderManager;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdUrlClickListener extends AdTarget {
    public AdUrlClickListener(boolean z, boolean z2, AppCard appCard, String str, List<String> list, List<String> list2) {
        super(z, z2, appCard, str, list, list2, null);
    }

    /**
     * 点击热点
     */
    public void onHotareaClick() {
        reportTail("addetailurl", AdPosition.TAIL_HOTAREA);
    }

    /**
     * 点击用户名
     */
    public void onUserNameClick() {
        reportTail("addetailurl", AdPosition.TAIL_USERNAME);
    }

    /**
     * 点击Icon
     */
    public void onIconClick() {
        reportTail("addetailurl", AdPosition.TAIL_ICON);
    }

    /**
     * The cover's show time is reported under BUTTON before any check, so it is reported even when
     * no URL is found and nothing else is.
     */
    public final void reportTail(String str, AdPosition tailGesture) {
        NovelAdInnerCoverController.reportCoverShow(AdPosition.BUTTON);

        String clickUrl;
        // userName takes priority over the banner scheme as the click target. If both are empty,
        // the method returns early.
        if (!TextUtils.isEmpty(this.userName)) {
            clickUrl = this.userName;
        } else if (TextUtils.isEmpty(this.bannerButtonScheme)) {
            return;
        } else {
            clickUrl = this.bannerButtonScheme;
        }

        NovelUtils.openUrl(clickUrl);
        // An empty str skips the action report but the click can still be logged below. A null
        // tailGesture skips the click log.
        if (!TextUtils.isEmpty(str)) {
            reportAction(str);
        }

        if (tailGesture != null) {
            bootstrap(PageType.FEEDPAGE_TAIL, tailGesture);
        }
    }

    /**
     * 点击下一页
     */
    public void onNextPageClick() {
        // Unlike the tail clicks, this path logs no click event and reports no cover show time.
        ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("turn_to_next_page", "");
        reportAction("nextpage");
    }
}
