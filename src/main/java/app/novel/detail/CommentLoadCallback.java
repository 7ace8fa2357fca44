/*
 * Receives the result of a comment request for the write-comment activity. The first returned item
 * is tagged with the source tag and inserted into the activity; an empty result or a failure shows
 * the network error toast instead.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.core.novel.feature.task.base.Callback2;
import app.novel.lastpage.CommentItem;
import ad.response.OfflineUrlList;

public class CommentLoadCallback implements Callback2<OfflineUrlList> {

    public final DiscoveryNovelWriteCommentActivity activity;
    /**
     * Copied onto the inserted item so it carries the source it came from.
     */
    public final String sourceTag;

    public CommentLoadCallback(DiscoveryNovelWriteCommentActivity activity, String mSourceTag) {
        this.activity = activity;
        sourceTag = mSourceTag;
    }

    @Override
    public void onSuccess(OfflineUrlList getComments) {
        // Only index 0 is used, and any further items are ignored; a null or empty result is
        // treated the same as a failed request.
        if (getComments != null && getComments.urls.size() > 0) {
            CommentItem item = getComments.urls.get(0);
            item.sourceTag = sourceTag;
            DiscoveryNovelWriteCommentActivity.insertComment(activity, item);
        } else {
            DiscoveryNovelWriteCommentActivity.showToast(activity, activity.getString(R.string.novel_net_error));
        }
    }

    @Override
    public void onFailure() {
        DiscoveryNovelWriteCommentActivity.showToast(activity, activity.getString(R.string.novel_net_error));
    }
}
