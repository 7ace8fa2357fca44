package app.novel.lastpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {

    public final AdHolder holder;

    public WriteCommentClickListener(AdHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a novelStore context no activity can be started, so the click is ignored.
        if (holder.novelStore == null) {
            return;
        }
        Intent intent = new Intent(holder.novelStore, DiscoveryNovelWriteCommentActivity.class);
        // bootstrap is passed as the gid as is, with no zero check.
        intent.putExtra("gid", holder.bootstrap);
        holder.novelStore.startActivity(intent);
    }
}
