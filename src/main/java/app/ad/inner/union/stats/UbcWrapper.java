package app.ad.inner.union.stats;

import org.json.JSONObject;

import app.novel.detail.NovelListener;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import lib.ad.inner.image.holder.AppIdSource;

/**
 * The "location" block that the ad and stats requests carry, taken from the host's novel listener.
 * The listener hands on no position, so the block goes out empty.
 */
public class UbcWrapper {
    public final NovelListener listener;

    public UbcWrapper(NovelListener listener) {
        this.listener = listener;
    }

    /** The web view whose stats carry the cp source, and the source; kind 2 is the reader's page. */
    public NovelLightBrowserWebViewWarpper view;
    public AppIdSource source;
    public int kind;

    public void registerView(NovelLightBrowserWebViewWarpper view, AppIdSource source, int kind) {
        this.view = view;
        this.source = source;
        this.kind = kind;
    }

    /** Hands the view and its source over; a null extra keeps the registered kind. */
    public void attachView(NovelLightBrowserWebViewWarpper view, AppIdSource source, Object extra) {
        this.view = view;
        this.source = source;
    }

    /** Opens an operation's page (a url) in the app's light browser. */
    public void openOperateUrl(android.content.Context context, String url, boolean inside) {
        app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(url);
    }

    /** Sends the given stats JSON (a popup's confirm hands its own) as one event of the novel id. */
    public void registerUbc(android.content.Context context, JSONObject json) {
        app.ad.inner.widget.novel.reader.CursorCloser.getInstance().onEvent2(app.ad.inner.widget.novel.reader.CursorCloser.UBC_ID_NOVEL, json);
    }

    /** Adds the value as one event of the novel's stats. */
    public void add(android.content.Context context, String value) {
        app.ad.inner.widget.novel.reader.CursorCloser.onEvent(value);
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
