package app.novel.lastpage;

import android.text.TextUtils;
import android.view.View;

import app.ad.inner.union.stats.UbcUtils;

public class PromptActionClickListener implements View.OnClickListener {

    public final AdHolder context;
    public final String url;

    public PromptActionClickListener(AdHolder context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A missing context or an empty url drops the click. No host version check is made before
        // reporting.
        if (context.novelStore == null || TextUtils.isEmpty(url)) {
            return;
        }

        UbcUtils.getUbcWrapper().sendClick(context.novelStore, url);
    }
}
