package app.ad.inner.widget.video.vv.model.impl;

import java.util.List;

import ad.response.AppCard;
import app.ad.inner.widget.sub.action.handlers.feed.AdUrlClickListener;

/** A video ad at a chapter's tail, with whether its end frame shows the download button. */
public class AdVvModelImpl extends AdUrlClickListener {
    public boolean showButtons;

    public AdVvModelImpl(boolean z, boolean z2, AppCard appCard, String str, List<String> list, List<String> list2) {
        super(z, z2, appCard, str, list, list2);
    }
}
