/*
 * Runnable that gives ToastHelper2 the app context from UbcUtils and the common network-error
 * string, then calls ubcContext(true) on the result.
 */
package app.novel.detail;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.toast.ToastHelper2;

public class NetErrorToastRunnable implements Runnable {
    public NetErrorToastRunnable(NovelRedirectTask novelRedirectTask) {
    }

    @Override
    public void run() {
        ToastHelper2.cachedPath(UbcUtils.getContext(), R.string.novel_common_net_error).ubcContext(true);
    }
}
