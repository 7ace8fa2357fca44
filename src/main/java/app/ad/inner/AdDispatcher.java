package app.ad.inner;

import android.app.Activity;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/**
 * The detail page's JS dispatcher: runs the scripts the page hands back in the page, and loads the
 * page again after a purchase.
 */
public class AdDispatcher {
    public final DiscoveryNovelDetailActivity activity;

    public AdDispatcher(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public static void invokeWithString(AdDispatcher dispatcher, String script) {
        dispatcher.activity.jsInterface.evaluateJs(script);
    }

    public static void afterBuy(AdDispatcher dispatcher) {
        refresh(dispatcher, true);
    }

    /** With reload set, the page the detail intent asks for loads again. */
    public static void refresh(AdDispatcher dispatcher, boolean reload) {
        if (reload) {
            DiscoveryNovelDetailActivity.handleDetailIntent(dispatcher.activity, dispatcher.activity.getIntent());
        }
    }
}
