/*
 * Refreshes the all-comments label with the current comment count in brackets, e.g. 42 gives
 * "(42)".
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;

// 更新全部评论后的数量显示
public class UpdateCommentCountRunnable implements Runnable {

    public final DiscoveryNovelCommentActivity activity;

    public UpdateCommentCountRunnable(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String strCount = StringUtils2.newBuilder("(").append(DiscoveryNovelCommentActivity.getCommentCount(activity)).append(")").toString();
        // Counts above 999 are capped in the text, so 1000 shows as "(999+)" while 999 still shows
        // as "(999)".
        if (DiscoveryNovelCommentActivity.getCommentCount(activity) > 999) {
            strCount = "(999+)";
        }
        DiscoveryNovelCommentActivity.getCommentTextView(activity).setText(activity.getString(R.string.novel_all_comment) + strCount);
    }
}
