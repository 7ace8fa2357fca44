/*
 * Click handler that routes a fixed URL through SchemeRouter with the view's context, with no
 * version check.
 */
package app.novel.lastpage;

import android.text.TextUtils;
import android.view.View;

import app.scheme.dispatch.SchemeRouter;

public class PromptActionClickListener implements View.OnClickListener {

    public final NovelLastPageCommentView context;
    public final String url;

    public PromptActionClickListener(NovelLastPageCommentView context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Routing is skipped when the view has no context or the URL is null or empty.
        if (context.context == null || TextUtils.isEmpty(url)) {
            return;
        }

        SchemeRouter.invoke(context.context, url);
    }
}
