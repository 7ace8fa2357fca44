package app.novel.detail;

import android.content.Context;

import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import sdk.box.novel.scheme.dispatch.Manager;

/** Hands each novel scheme call to a new novel bridge. */
public class NovelSchemeDelegate implements Manager {

    @Override
    public boolean isValidAction(Context context, SourcePayload payload, SourceContract contract) {
        return new NovelJsBridge2().isValidAction(context, payload, contract);
    }
}
