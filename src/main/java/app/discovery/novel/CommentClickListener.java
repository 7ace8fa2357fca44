package app.discovery.novel;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.core.util.FileUtils2;

public class CommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public CommentClickListener(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A non-empty stored user id opens the editor; a null or empty id asks for login instead.
        if (!TextUtils.isEmpty(FileUtils2.readUserId(this.activity))) {
            DiscoveryNovelCommentActivity.showCommentEditor(this.activity);
        } else {
            DiscoveryNovelCommentActivity.requestLogin(this.activity);
        }
    }
}
