package app.ad.inner.widget.sub.action.callback;

import android.text.TextUtils;
import android.view.View;

import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.AppCard;
import app.novel.reader.NovelAdHelper;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdUrlClickListener implements View.OnClickListener {

    public AdUrlClickListener(AdVideoController holder) {
    }

    @Override
    public void onClick(View v) {
        // The item is read from static controller state at click time, not from the constructor.
        // Nothing happens unless the video's command url is non-empty, and that value is opened.
        AppCard adItem = AdVideoController.currentItem;
        if (adItem != null && !TextUtils.isEmpty(adItem.videoCmd)) {
            NovelUtils.openUrl(adItem.videoCmd);
            adItem.style = "adurl";
            NovelAdHelper.handleAdClick(PageType.NOVELDETAIL, AdPosition.VIDEO, adItem.downloadUrl, false, null);
        }
    }

}
