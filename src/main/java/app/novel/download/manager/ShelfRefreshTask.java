/*
 * Runnable that counts shelf updates for a fixed key, wraps the count in a JSON result together
 * with code 0, and dispatches it back through the stored source and payload.
 */
package app.novel.download.manager;

import app.core.scheme.dispatch.util.SchemeUtils;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;

import app.ui.callback.ShelfUpdateCounter;

import org.json.JSONObject;

public final class ShelfRefreshTask implements Runnable {

    public final SourceContract source;
    public final SourcePayload payload;

    @Override
    public void run() {
        try {
            JSONObject cont = new JSONObject();
            cont.put("value", ShelfUpdateCounter.countUpdates("findtab_novel_shelf"));

            cont = SchemeUtils.wrapResult(cont, 0);

            ResponseHelper.dispatchResult(source, payload, cont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ShelfRefreshTask(SourceContract source, SourcePayload payload) {
        this.source = source;
        this.payload = payload;
    }
}
