/*
 * A Runnable that passes its stored string to AdDispatcher.invokeWithString when run.
 */
package app.ad.inner;

import android.text.TextUtils;

public class AdCache implements Runnable {
    public final AdDispatcher dispatcher;
    public final String value;

    public AdCache(AdDispatcher adDispatcher, String str) {
        dispatcher = adDispatcher;
        value = str;
    }

    @Override
    public void run() {
        // A null or empty string is skipped, so the dispatcher only ever sees a non-empty value.
        if (!TextUtils.isEmpty(this.value)) {
            AdDispatcher.invokeWithString(dispatcher, this.value);
        }
    }
}
