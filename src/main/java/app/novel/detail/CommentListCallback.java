/*
 * Merges one page of comments from a network result into the comment activity's state, dropping
 * any whose id is already in the activity's id set and tracking the largest numeric id. It then
 * stores the total count and refreshes the count text, footer, empty state and adapter. When the
 * page added something, or nothing is held, it re-sorts the list and posts message 0 to the
 * activity's handler. On failure it resets the footer and posts message 2 only if no comments are
 * held.
 */
package app.novel.detail;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import java.util.Collections;
import java.util.List;

import app.novel.lastpage.CommentItem;
import ad.response.OfflineUrlList;
import app.core.novel.feature.task.base.Callback2;

public class CommentListCallback implements Callback2<OfflineUrlList> {

    public final DiscoveryNovelCommentActivity commentActivity;

    public CommentListCallback(DiscoveryNovelCommentActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onSuccess(OfflineUrlList result) {
        if (result != null){
            List<CommentItem> tmp = result.urls;
            if (tmp != null){
                // Taken before duplicates are removed, so the checks below use the raw page size:
                // 20 items of which 3 were already seen still count as 20.
                int size = tmp.size();
                for (int i = 0; i < tmp.size(); i++){
                    CommentItem item = tmp.get(i);
                    String id = item.id;
                    boolean found = DiscoveryNovelCommentActivity.getCommentIds(
                            commentActivity).contains(id);
                    if (found) {
                        // Removes from the result's own list in place, and the decrement keeps the
                        // element that shifts into slot i from being skipped.
                        tmp.remove(i);
                        i--;
                    } else {
                        // track the largest numeric comment id
                        try {
                            // An id that is not a decimal int throws here; the catch only logs, so
                            // the id is still recorded below.
                            int tid = Integer.parseInt(id);
                            if (tid > DiscoveryNovelCommentActivity.getMaxId(
                                    commentActivity)){
                                DiscoveryNovelCommentActivity.setMaxId(
                                        commentActivity, tid);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // Recording the id as soon as it is kept also drops a repeated id later in
                        // the same page.
                        DiscoveryNovelCommentActivity.getCommentIds(
                                commentActivity).add(id);
                    }
                }
                DiscoveryNovelCommentActivity.getComments(
                        commentActivity).addAll(tmp);
                DiscoveryNovelCommentActivity.setTotalCount(
                        commentActivity, result.count);
                DiscoveryNovelCommentActivity.updateCountText(
                        commentActivity);
                // Runs whenever the raw page was non-empty, even if every item was a duplicate.
                if (size > 0) {
                    DiscoveryNovelCommentActivity.showNewComments(commentActivity);
                }
                // With fewer than 20 raw items the footer and empty state both get false; with 20
                // or more only the footer is updated, with true.
                if (size < 20) {
                    DiscoveryNovelCommentActivity.updateFooter(
                            commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity), false);
                    DiscoveryNovelCommentActivity.updateEmptyState(
                            commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity), false);
                } else {
                    DiscoveryNovelCommentActivity.updateFooter(
                            commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity), true);
                }
                DiscoveryNovelCommentActivity.notifyAdapter(
                        commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity));
                // Sorting and message 0 are skipped only when comments are held and this page
                // added none, e.g. a page of all duplicates.
                if (DiscoveryNovelCommentActivity.getComments(
                        commentActivity).size() <= 0 || tmp.size() != 0){
                    Collections.sort(DiscoveryNovelCommentActivity.getComments(
                            commentActivity), DiscoveryNovelCommentActivity.getCommentComparator(commentActivity));
                    Message message = Message.obtain();
                    message.what = 0;
                    DiscoveryNovelCommentActivity.getHandler(commentActivity).sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        DiscoveryNovelCommentActivity.updateFooter(
                commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity), true);
        DiscoveryNovelCommentActivity.notifyAdapter(
                commentActivity, DiscoveryNovelCommentActivity.getAdapter(commentActivity));
        // Holding even one comment suppresses message 2; the footer and adapter above are updated
        // either way.
        if (DiscoveryNovelCommentActivity.getComments(
                commentActivity).size() > 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        DiscoveryNovelCommentActivity.getHandler(commentActivity).sendMessage(message);
    }
}
