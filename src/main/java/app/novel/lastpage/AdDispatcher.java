/*
 * Click handler that opens a stored URL through SchemeRouter when AdViewFactory reports that the
 * host context supports it, and otherwise shows a plugin-version tip toast. The view supplies the
 * context used for routing, while hostContext is used for the version check and the toast.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.scheme.dispatch.SchemeRouter;
import app.anim.layer.AdViewFactory;
import app.novel.toast.ToastHelper2;

/**
 * 点击时若宿主版本支持则转交处理，否则弹出插件版本提示
 */
public class AdDispatcher implements View.OnClickListener {

    public final NovelLastPageCommentView context;
    public final String url;
    public final Context hostContext;

    public AdDispatcher(NovelLastPageCommentView context, String clickUrl, Context hostContext) {
        this.context = context;
        this.url = clickUrl;
        this.hostContext = hostContext;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when there is no context to route from or the URL is null or empty.
        if (context.context == null || TextUtils.isEmpty(url)) {
            return;
        }


        if (AdViewFactory.isVersionSupported(hostContext)) {
            SchemeRouter.invoke(context.context, url);
        } else {
            ToastHelper2.makeText(hostContext.getApplicationContext(),
                    R.string.novel_tieba_plugin_version_tip)
                    .setDuration(3)
                    .show(false);
        }


    }
}
