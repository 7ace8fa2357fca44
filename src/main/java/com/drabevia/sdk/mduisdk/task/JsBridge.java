package com.drabevia.sdk.mduisdk.task;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * The task pages' bridge ("midong"): the page sets the title, opens or closes an outside task
 * (a JSON of the task), tells that the news page closed, and from the redirect warning page goes
 * back or on; the news task's position code it last reported.
 */
public class JsBridge {

    public static String newsPosCode = "";

    private final Activity activity;
    private final WebView webView;
    private final TitleBar titleBar;
    private final TaskPageListener listener;

    /** What the page asked for; a page implements those it uses. */
    public interface TaskPageListener {
        default void onTaskUpdate(TaskInfo2 taskInfo) {
        }

        default void onBack() {
        }

        default void onContinue() {
        }

        default void onNewsPageClose() {
        }

        default void onOutsideTaskClose() {
        }

        default void onOutsideTaskOpen(TaskInfo2 taskInfo) {
        }
    }

    public JsBridge(Activity activity, WebView webView, TitleBar titleBar, TaskPageListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.titleBar = titleBar;
        this.listener = listener;
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        if (titleBar == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void setNewsPosCode(String posCode) {
        newsPosCode = posCode == null ? "" : posCode;
    }

    @JavascriptInterface
    public void openOutsideTask(String json) {
        listener.onOutsideTaskOpen(parseTask(json));
    }

    @JavascriptInterface
    public void updateTask(String json) {
        listener.onTaskUpdate(parseTask(json));
    }

    @JavascriptInterface
    public void closeOutsideTask() {
        listener.onOutsideTaskClose();
    }

    @JavascriptInterface
    public void closeNewsPage() {
        listener.onNewsPageClose();
    }

    @JavascriptInterface
    public void goBack() {
        listener.onBack();
    }

    @JavascriptInterface
    public void goOn() {
        listener.onContinue();
    }

    /** A task as the page gives it: {"id","title","url","price","page_num","stay_time",...}. */
    static TaskInfo2 parseTask(String json) {
        TaskInfo2 info = new TaskInfo2();
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        try {
            JSONObject o = new JSONObject(json);
            info.id = o.optString("id");
            info.title = o.optString("title");
            info.url = o.optString("url");
            info.price = o.optString("price");
            info.pageNum = o.optInt("page_num", 1);
            info.stayTime = o.optInt("stay_time");
            info.isNeedScroll = o.optInt("sliding_event") == 1;
            info.dialogSwitch = o.optInt("dialog_switch");
            info.dialogText = o.optString("dialog_msg");
            info.showBottom = o.optInt("bottom_tip_switch");
            info.tipText = o.optString("bottom_tip_msg");
            info.outsideTaskType = o.optString("task_type");
            info.filterDomains = o.optString("filter_domains");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
