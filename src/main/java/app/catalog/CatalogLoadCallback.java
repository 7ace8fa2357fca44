/*
 * Decides what to do once the server catalog for the last page arrives. If the remote catalog has
 * more chapters than the known local count, it shows an update toast instead of the last page. If
 * the local count is unknown (-1) or equal to the remote count, it shows the last page, and a
 * failed load shows it too. A smaller remote catalog leads to neither.
 */
package app.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;

import app.novel.detail.NovelLog;
import app.reader.ReaderChapterGroup;
import app.novel.toast.ToastHelper2;

/**
 * Callback of loading the catalog for the last page.
 */
public final class CatalogLoadCallback implements DataServiceCallbackImpl.CatalogCallback {
    /**
     * Chapter count known locally, or -1 when unknown; only compared with the size of the remote
     * group.
     */
    public final int localCatalogSize;

    public CatalogLoadCallback(int localCatalogSize) {
        this.localCatalogSize = localCatalogSize;
    }

    @Override
    public void onSuccess(ReaderChapterGroup remoteCatalog) {
        NovelLog.logDebug("lastPageInHost", "loadCatalogFromServer suc");
        // For example, with a local count of 10, a remote size of 12 gives the toast, 10 shows the
        // last page, and 8 does nothing.
        if (localCatalogSize != -1 && remoteCatalog.size() > localCatalogSize) {
            // 目录更新，不展示末页，展示toast提示
            ToastHelper2.makeText(UbcUtils.getContext(), R.string.novel_update_catalog)
                    .setCancelable(false);
        } else if (localCatalogSize == -1 || remoteCatalog.size() == localCatalogSize) {
            // 本地目录数未知或与服务端相同，展示末页
            LastPageHelper.showLastPage();
        }

    }

    @Override
    public void onFailure() {
        NovelLog.logDebug("lastPageInHost", "loadCatalogFromServer fail");
        // A failed load is treated like an unknown local size, so the reader still reaches the
        // last page.
        LastPageHelper.showLastPage();
    }
}
