/*
 * Holds the text to show after a failed comment send; unlike the success path, it sets no result
 * and leaves the activity open.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import app.novel.toast.ToastHelper2;

// 隐藏加载视图并提示消息
public class WriteCommentErrorRunnable implements Runnable {

    public final DiscoveryNovelWriteCommentActivity activity;
    public final String message;

    public WriteCommentErrorRunnable(DiscoveryNovelWriteCommentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        DiscoveryNovelWriteCommentActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastHelper2.makeText(activity, message).show(false);
    }
}
