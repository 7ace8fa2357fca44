package app.discovery.novel;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.reader.NovelUtils;

public class CommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public CommentClickListener(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A non-empty signed-in account opens the editor; a null or empty id asks for login instead.
        if (!TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
            DiscoveryNovelCommentActivity.showCommentEditor(this.activity);
        } else {
            DiscoveryNovelCommentActivity.requestLogin(this.activity);
        }
    }
}
