/*
 * Opens the write-comment screen for the book shown in the comment activity, passing on its gid
 * extra and waiting for a result with request code 0.
 */
package app.novel.detail;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

// 写评论
public class OpenWriteCommentListener implements View.OnClickListener {

    public final DiscoveryNovelCommentActivity activity;

    public OpenWriteCommentListener(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity,
                DiscoveryNovelWriteCommentActivity.class);
        intent.putExtra("gid",
                activity.getIntent().getLongExtra("gid", -1));
        activity.startActivityForResult(intent, 0);
    }
}
