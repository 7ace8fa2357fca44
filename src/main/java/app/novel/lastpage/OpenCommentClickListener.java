/*
 * Opens the web comment list when clicked, passing the card's listCommand as the start URL under
 * the bdsb_light_start_url extra.
 */
package app.novel.lastpage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

import app.ad.inner.union.stats.UbcUtils;

/**
 * 跳转到评论列表页
 */
public class OpenCommentClickListener implements View.OnClickListener {

    public final NovelLastPageCommentView holder;
    public final ListCardModel target;

    public OpenCommentClickListener(NovelLastPageCommentView holder, ListCardModel target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the holder at click time; if it is null the click does nothing.
        Context context = holder.context;
        if (context != null) {
            Intent intent = new Intent(context, DiscoveryNovelWebCommentActivity.class);
            // The same extra key is used for the web page opened by WriteCommentClickListener2
            // when the type is "2".
            intent.putExtra("bdsb_light_start_url", target.listCommand);
            if (UbcUtils.isDebug) {
                Log.d("commentsLayoutManager", "lastpage jump h5 comment url: " + target.listCommand);
            }
            holder.context.startActivity(intent);
        }
    }
}
