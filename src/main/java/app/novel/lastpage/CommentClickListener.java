/*
 * Click handler that opens DiscoveryNovelCommentActivity for the view's gid and tags the launch
 * with a fromaction of readover.
 */
package app.novel.lastpage;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

public class CommentClickListener implements View.OnClickListener {

    public final NovelLastPageCommentView holder;

    public CommentClickListener(NovelLastPageCommentView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.context == null) {
            return;
        }

        long gid = holder.getGid();
        // A gid of zero is treated as no book, so no activity is started.
        if (0 == gid)
            return;
        Intent intent = new Intent(holder.context, DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("fromaction", "readover");
        holder.context.startActivity(intent);
    }


}
