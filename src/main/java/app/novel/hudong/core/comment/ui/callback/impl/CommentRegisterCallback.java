/*
 * Result callback subscribed by AdTargetImpl.onCommentClick: each result registers this callback
 * with the event hub, then asks the target to fetch comments again for its stored view.
 */
package app.novel.hudong.core.comment.ui.callback.impl;

import android.view.View;

import app.novel.core.base.callback.AdResultCallback;
import app.download.task.UrlDownloadTask;
import app.eventbus.poster.PosterFactory;

public class CommentRegisterCallback implements AdResultCallback {
    public final AdTargetImpl target;
    public final View view;

    public CommentRegisterCallback(AdTargetImpl target, View view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public void onResult(Object obj) {
        // A result of any type other than UrlDownloadTask or null throws ClassCastException here.
        UrlDownloadTask task = (UrlDownloadTask) obj;
        PosterFactory.getHub().register(this);
        target.fetchComments(view);
    }
}
