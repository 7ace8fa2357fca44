package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.novelaarmerge.R;

import org.json.JSONException;

import app.novel.detail.CommentLoadCallback;
import app.novel.detail.WriteCommentClickListener;
import app.novel.detail.WriteCommentErrorRunnable;
import app.novel.detail.WriteCommentSuccessRunnable;
import app.novel.lastpage.CommentItem;
import app.novel.task.CommentListTask;

/**
 * The screen where a comment on a book is written: its send button sends the text, and the sent
 * comment goes back to the screen that opened this one.
 */
public class DiscoveryNovelWriteCommentActivity extends Activity {
    public long gid;
    public EditText contentEdit;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_write_comment_activity);
        gid = getIntent().getLongExtra("gid", -1);
        contentEdit = findViewById(R.id.novel_write_comment_content);
        loadingView = findViewById(R.id.novel_write_comment_loading);
        findViewById(R.id.novel_write_comment_send).setOnClickListener(new WriteCommentClickListener(this));
    }

    /** Sends the written text as a comment on the book. */
    public static void openWriteComment(DiscoveryNovelWriteCommentActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        CommentListTask task = new CommentListTask("addcomment", activity.gid);
        try {
            task.query.put("content", activity.contentEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.callback = new CommentLoadCallback(activity, "");
        task.execute();
    }

    public static View getLoadingView(DiscoveryNovelWriteCommentActivity activity) {
        return activity.loadingView;
    }

    public static void insertComment(DiscoveryNovelWriteCommentActivity activity, CommentItem item) {
        activity.runOnUiThread(new WriteCommentSuccessRunnable(activity, item));
    }

    public static void showToast(DiscoveryNovelWriteCommentActivity activity, String message) {
        activity.runOnUiThread(new WriteCommentErrorRunnable(activity, message));
    }
}
