package lib.base.common.download.ui.list.item;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.download.ui.DownloadListPresenter;
import app.novel.download.ui.DownloadVipData;

/**
 * The download list's bottom VIP bar's open button: the novel home's VIP page opens, where VIP is
 * bought (the billing stand-in leaves it unpaid).
 */
public class DownloadFailedCallback {

    public static void reportFailure(DownloadVipData data, DownloadListPresenter presenter, boolean fromBar) {
        NovelHomeActivity.launch(UbcUtils.getAppContext(), "download_list", NovelHomeActivity.Tab.VIP);
    }
}
