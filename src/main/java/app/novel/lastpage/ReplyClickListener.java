/*
 * Handles a click on a comment's reply by routing its command when the version check passes, and
 * shows a tip toast otherwise.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.scheme.dispatch.SchemeRouter;
import app.novel.toast.ToastHelper2;

/**
 * 评论回复点击
 */
public class ReplyClickListener implements View.OnClickListener {

    /**
     * Two contexts are used: holder.context for the routing call, and the constructor's context
     * for the version check and the toast.
     */
    public final CommentHolder holder;
    public final String command;
    public final Context context;

    public ReplyClickListener(CommentHolder holder, String command, Context context) {
        this.holder = holder;
        this.command = command;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A missing holder context or an empty command makes the click do nothing, not even a
        // toast.
        if (holder.context != null && !TextUtils.isEmpty(command)) {
            if (AdViewFactory.isVersionSupported(context)) {
                SchemeRouter.invoke(holder.context, command);
            } else {
                ToastHelper2.makeText(context.getApplicationContext(), R.string.novel_tieba_plugin_version_tip)
                        .setDuration(3)
                        .show(false);
            }
        }
    }
}
