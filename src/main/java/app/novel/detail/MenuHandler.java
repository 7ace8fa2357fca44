/*
 * Callback for a comment-page request. On a result it stores the comment count and user name on
 * the activity, then signals that data has loaded. On refresh it posts message 2 to the activity's
 * handler.
 */
package app.novel.detail;

import android.os.Message;
import android.text.TextUtils;

import app.novel.reader.AdNetworkModule.RequestTask.Callback2;
import app.novel.reader.NovelUtils;
import ad.response.FeedMeta;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

public class MenuHandler implements Callback2 {
    public final DiscoveryNovelCommentActivity activity;

    public MenuHandler(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        FeedMeta metaData = (FeedMeta) data;
        // Count and name are stored only when errCode is 0, and a non-empty user name is saved
        // both through NovelUtils and in the user cache.
        if (metaData.errCode == 0) {
            DiscoveryNovelCommentActivity.setCommentCount(this.activity, metaData.getName());
            if (!TextUtils.isEmpty(DiscoveryNovelCommentActivity.getUserName(this.activity))) {
                NovelUtils.saveUserName(this.activity, DiscoveryNovelCommentActivity.getUserName(this.activity));
                DiscoveryNovelCommentActivity.getUserCache(this.activity).setUserName(DiscoveryNovelCommentActivity.getUserName(this.activity));
            }
        }
        // Runs whatever the errCode was.
        DiscoveryNovelCommentActivity.onDataLoaded(this.activity);
    }

    @Override
    public void onRefresh() {
        Message message = Message.obtain();
        message.what = 2;
        DiscoveryNovelCommentActivity.getHandler(this.activity).sendMessage(message);
    }
}
