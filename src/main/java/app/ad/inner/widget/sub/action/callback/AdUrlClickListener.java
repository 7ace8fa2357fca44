package app.ad.inner.widget.sub.action.callback;

import android.text.TextUtils;
import android.view.View;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.sub.action.callback.model.AdItem;
import app.novel.reader.NovelAdHelper;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdUrlClickListener implements View.OnClickListener {

    public AdUrlClickListener(AdVideoController holder) {
    }

    @Override
    public void onClick(View v) {
        // The item is read from static controller state at click time, not from the constructor.
        // Nothing happens unless videoDuration is non-empty, and that value is opened as the URL.
        AdItem adItem = AdPlayController.adItem;
        if (adItem != null && !TextUtils.isEmpty(adItem.videoDuration)) {
            NovelUtils.openUrl(adItem.videoDuration);
            adItem.setStyle("adurl");
            NovelAdHelper.handleAdClick(PageType.NOVELDETAIL, AdPosition.VIDEO, adItem.downloadUrl, false, null);
        }
    }

}
