package sdk.box.novel.scheme.dispatch;

import android.content.Context;

import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;

/** A handler of the novel scheme's actions: true when it took the call. */
public interface Manager {

    boolean isValidAction(Context context, SourcePayload payload, SourceContract contract);
}
