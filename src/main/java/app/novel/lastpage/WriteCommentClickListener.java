/*
 * Click handler that opens DiscoveryNovelWriteCommentActivity and passes the view's gid as the gid
 * extra.
 */
package app.novel.lastpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {

    public final NovelLastPageCommentView holder;

    public WriteCommentClickListener(NovelLastPageCommentView holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.context == null) {
            return;
        }
        Intent intent = new Intent(holder.context, DiscoveryNovelWriteCommentActivity.class);
        // Unlike CommentClickListener, a gid of zero is not filtered out here and is passed on as
        // is.
        intent.putExtra("gid", holder.getGid());
        holder.context.startActivity(intent);
    }
}
