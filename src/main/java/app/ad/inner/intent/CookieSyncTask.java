package app.ad.inner.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Builds an Intent on the running thread, stores it in the first slot of the
 * given array and then releases the latch.
 */
public final class CookieSyncTask implements Runnable {
    public final Intent[] intents;
    public final ArrayList list;
    public final Context context;
    public final CountDownLatch latch;


    @Override
    public void run() {
        this.intents[0] = IntentDispatcher.buildIntent(this.list, this.context);
        // Released only after slot 0 is stored, so a thread past await() sees the intent. If
        // buildIntent throws, this line never runs.
        this.latch.countDown();
    }

    public CookieSyncTask(Intent[] intents, ArrayList list, Context context, CountDownLatch latch) {
        this.intents = intents;
        this.list = list;
        this.context = context;
        this.latch = latch;
    }
}
