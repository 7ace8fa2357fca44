/*
 * Handles a click in the comment activity. When NovelUtils reports a non-empty current account, it
 * opens the comment editor. Otherwise, including when the account is null, it asks the user to log
 * in.
 */
package app.novel.detail;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.reader.NovelUtils;

public class CommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public CommentClickListener(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String user = NovelUtils.getCurrentAccount();
        if (!TextUtils.isEmpty(user)) {
            DiscoveryNovelCommentActivity.showCommentEditor(activity);
        } else {
            DiscoveryNovelCommentActivity.requestLogin(activity);
        }
    }
}
