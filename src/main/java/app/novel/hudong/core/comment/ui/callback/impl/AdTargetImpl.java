/*
 * Connects a comment view to the comment request for the stored url. fetchComments builds a
 * CommentListRequest whose result reaches AdUrlClickListener, which calls updateCommentInfo; that
 * posts a CommentViewUpdater to fill the view. onCommentClick opens a url, logs the click and
 * subscribes CommentRegisterCallback, which fetches again when a UrlDownloadTask result arrives.
 * register and unbind pair this instance with the event hub.
 */
package app.novel.hudong.core.comment.ui.callback.impl;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;
import app.anim.layer.AdViewFactory;
import app.data.model.ItemHolder;
import app.eventbus.poster.PosterFactory;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.ui.widget.setting.preference.display.NovelUtils;
import pelbevia.model.PelbeViaItem;
import comment.request.CommentListRequest;
import app.download.task.UrlDownloadTask;

public class AdTargetImpl {
    public String url;

    public AdTargetImpl(String url) {
        this.url = url;
    }

    public void register() {
        PosterFactory.getHub().register(this);
    }

    /**
     * A null view is ignored; a null item still gets posted, and CommentViewUpdater skips it.
     */
    public final void updateCommentInfo(final View targetView, final PelbeViaItem item) {
        if (targetView != null) {
            CursorCloser.post(new CommentViewUpdater(this, item, targetView));
        }
    }

    /** Lets go of the hub: what this target registered there is dropped. */
    public void unbind() {
        PosterFactory.getHub().unregister(this);
    }

    /**
     * Nothing happens for a null or empty url. When BlurUtil has no holder for the url, the
     * request gets null instead of cached items.
     */
    public void fetchComments(View view) {
        List list;
        if (!TextUtils.isEmpty(this.url)) {
            ItemHolder holder = BlurUtil.readItemHolder(this.url);
            if (holder != null) {
                list = holder.items;
            } else {
                list = null;
            }
            NovelBaseTask task = new CommentListRequest(AdViewFactory.parseLeftSegment(this.url), this.url, list);
            // The callback is set before removeFromCache, so any result from that call reaches
            // AdUrlClickListener.
            task.callback = new AdUrlClickListener(this, view);
            task.removeFromCache();
        }
    }

    /**
     * The loginType argument is the url handed to openUrl.
     */
    public void onCommentClick(View v, String loginType) {
        NovelUtils.openUrl(loginType);
        CursorCloser.logEvent("novel", "click", "readpage", "chapterscomment", null);
        CursorCloser.subscribe(this, UrlDownloadTask.class, new CommentRegisterCallback(this, v));
    }
}
