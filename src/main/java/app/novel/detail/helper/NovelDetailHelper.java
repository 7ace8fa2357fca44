package app.novel.detail.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONObject;

import sdk.reader.core.widget.bottom.button.model.BottomButtonInfo;
import sdk.reader.core.widget.bottom.button.model.ButtonInfo;

/** The book detail page's helpers: its bottom buttons, its purchase state, the comment plugin. */
public final class NovelDetailHelper {

    private NovelDetailHelper() {
    }

    /** The forum comment plugin is not part of this build, so the page is told to update. */
    public static boolean isTiebaPluginInstalled(Context context) {
        return false;
    }

    /**
     * The detail page on top loads again, so that its bought/unbought state is current. A screen that is
     * finishing (the recharge page that has just closed) does not count as on top.
     */
    public static void refreshPurchaseStatus() {
        Activity top = getLiveTopActivity();
        if (top instanceof DiscoveryNovelDetailActivity) {
            final DiscoveryNovelDetailActivity detail = (DiscoveryNovelDetailActivity) top;
            if (detail.webView != null) {
                detail.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detail.webView.reload();
                    }
                });
            }
        }
    }

    /** The newest screen that is not finishing (a page that closes itself has not gone from the stack yet). */
    public static Activity getLiveTopActivity() {
        java.util.List<java.lang.ref.WeakReference<Activity>> stack = app.novel.slide.ActivityLifecycleTracker.getInstance().activityStack;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Replaces one bottom button from the page's JSON: type "1" the rule button, "2" the scheme
     * (read) button; other types are left alone.
     */
    public static void applyButton(String type, BottomButtonInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        if (TextUtils.equals("1", type)) {
            ButtonInfo button = new ButtonInfo();
            button.clickType = json.optString("clicktype");
            button.btnContent = json.optString("btn_content");
            button.ruleDoc = json.optString("rule_doc");
            info.ruleButton = button;
        } else if (TextUtils.equals("2", type)) {
            ButtonInfo button = info.schemeButton != null ? info.schemeButton : new ButtonInfo();
            button.btnContent = json.optString("btn_content", button.btnContent);
            button.showTip = "1".equals(json.optString("tip_content"));
            button.scheme = json.optString("scheme", button.scheme);
            info.schemeButton = button;
        }
    }
}
