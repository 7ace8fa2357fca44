/*
 * Runnable posted by AdTargetImpl.updateCommentInfo that hands an item to a comment view. It acts
 * only when the item is non-null with a non-empty listUrl, and only for the two known view types;
 * any other view is left unchanged.
 */
package app.novel.hudong.core.comment.ui.callback.impl;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;
import pelbevia.model.PelbeViaItem;

public class CommentViewUpdater implements Runnable {
    public final PelbeViaItem item;
    public final View view;

    public CommentViewUpdater(AdTargetImpl target, PelbeViaItem item, View view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void run() {
        if (item != null && !TextUtils.isEmpty(item.listUrl)) {
            if (view instanceof NovelChapterEndCommentView) {
                ((NovelChapterEndCommentView) view).setData(item);
                // Only the chapter-end view schedules the reader's delayed hide; the pay-preview
                // view just takes the data.
                ReaderManager.getInstance(UbcUtils.getAppContext()).scheduleHideDelay();
            } else if (view instanceof NovelPayPreviewCommentView) {
                ((NovelPayPreviewCommentView) view).setData(item);
            }
        }
    }
}
