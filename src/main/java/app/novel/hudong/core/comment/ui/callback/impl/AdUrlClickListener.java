/*
 * Request callback that casts a success result to ItemHolder and passes its settings item, with
 * the stored view, to the target's updateCommentInfo. A null result and any failure are ignored.
 */
package app.novel.hudong.core.comment.ui.callback.impl;

import android.view.View;

import app.data.model.ItemHolder;
import app.core.novel.feature.task.base.Callback2;

public class AdUrlClickListener implements Callback2 {
    public final AdTargetImpl target;
    public final View view;

    public AdUrlClickListener(AdTargetImpl target, View view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public void onSuccess(Object obj) {
        ItemHolder holder = (ItemHolder) obj;
        if (holder != null) {
            target.updateCommentInfo(view, holder.getSettings());
        }
    }

    @Override
    public void onFailure() {
    }
}
