/*
 * Runnable that passes a URL to the toolbar owner, then switches its comment feature according to
 * the component's enable flag.
 */
package app.browser.light.webclient.ui.toolbar;

import android.text.TextUtils;

import app.light.page.browser.data.ComponentInfo;

public class UrlLoadTask implements Runnable {
    public final ToolBar host;
    public final String url;
    public final ComponentInfo info;

    public UrlLoadTask(ToolBar host, String url,
                       ComponentInfo info) {
        this.host = host;
        this.url = url;
        this.info = info;
    }

    @Override
    public void run() {
        if (host.getOwner() == null) return;
        // An empty URL is passed on as null.
        String url2 = "".equals(url) ? null : url;
        host.getOwner().setUrl(url2);
        // Values other than "0" or "1", null included, change nothing.
        if (TextUtils.equals("0", info.enable)) {
            host.getOwner().disableComment();
        } else if (TextUtils.equals("1", info.enable)) {
            host.getOwner().enableCommentPhotos();
        }
    }
}
