/*
 * Captures a context and a string so that running the task later hands both to the add method of
 * the wrapper from UbcUtils.
 */
package app.novel.reader;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;

public final class AddItemTask implements Runnable {
    public final Context context;
    public final String value;

    public AddItemTask(Context context, String str) {
        this.context = context;
        this.value = str;
    }

    @Override
    public void run() {
        UbcUtils.getUbcWrapper().add(context, value);
    }
}
