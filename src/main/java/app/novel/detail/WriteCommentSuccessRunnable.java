/*
 * Ends the write-comment screen after a successful send. It shows a success toast and hides the
 * loading view, then returns the CommentItem under KEY_COMMENT_CONTENT with RESULT_OK and
 * finishes. OpenWriteCommentListener's startActivityForResult call with request code 0 is the one
 * that receives this result.
 */
package app.novel.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.novel.lastpage.CommentItem;
import app.novel.toast.ToastHelper2;

// 评论发送成功：提示后带回评论内容并关闭页面
public class WriteCommentSuccessRunnable implements Runnable {

    public final DiscoveryNovelWriteCommentActivity activity;
    public final CommentItem mCommentItem;

    public WriteCommentSuccessRunnable(DiscoveryNovelWriteCommentActivity activity, CommentItem mCommentItem) {
        this.activity = activity;
        this.mCommentItem = mCommentItem;
    }

    @Override
    public void run() {
        ToastHelper2.makeText(activity, activity.getResources().getString(R.string.novel_comment_send_suc)).show(false);
        DiscoveryNovelWriteCommentActivity.getLoadingView(activity).setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("KEY_COMMENT_CONTENT", mCommentItem);
        // setResult has to come before finish, or the calling activity would not get this result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
