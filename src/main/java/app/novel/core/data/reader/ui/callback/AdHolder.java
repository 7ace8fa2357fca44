/*
 * Task callback that, on success, casts the result to an id list and passes it with the stored
 * flag to AdTarget. Failure does nothing.
 */
package app.novel.core.data.reader.ui.callback;

import app.novel.core.ad.response.IdListType;
import app.core.novel.feature.task.base.Callback2;
import sdk.reader.ad.feature.target.impl.AdTarget;

public final class AdHolder implements Callback2 {
    public final boolean flag;

    @Override
    public void onFailure() {
    }

    public AdHolder(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object obj) {
        // A result of any other type throws ClassCastException here.
        AdTarget.applyFlag((IdListType) obj, this.flag);
    }
}
