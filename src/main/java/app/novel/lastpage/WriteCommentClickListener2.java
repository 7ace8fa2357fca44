/*
 * Opens comment writing for the book the prompt holder points at. A gid of 0 stops the click at
 * once. A card type of "2" opens the web comment page at infoCommand; any other type opens the
 * native write screen with the gid.
 */
package app.novel.lastpage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

/**
 * 跳转到写评论界面
 */
public class WriteCommentClickListener2 implements View.OnClickListener {

    public final LastPagePromptHolder holder;
    public final ListCardModel target;

    public WriteCommentClickListener2(LastPagePromptHolder holder, ListCardModel target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        long gid = holder.getGid();
        if (0 == gid) return;
        // The context is read from the holder at click time; a null context ignores the click even
        // for a valid gid.
        if (holder.context != null) {
            // type为2时直接用webview打开评论页面，否则打开原生的写评论页面
            if (!TextUtils.isEmpty(target.type) && target.type.equals("2")) {
                Intent intent = new Intent(holder.context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", target.infoCommand);
                holder.context.startActivity(intent);
            } else {
                Intent intent = new Intent(holder.context, DiscoveryNovelWriteCommentActivity.class);
                // The gid goes in as a long extra, the same value checked against 0 above.
                intent.putExtra("gid", gid);
                holder.context.startActivity(intent);
            }
        }
    }
}
