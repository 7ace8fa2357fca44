package app.novel.reader;

import android.content.BroadcastReceiver;

import java.util.Random;

/**
 * Base {@link BroadcastReceiver}; loading the class draws one time-seeded random value that is discarded.
 */
public abstract class SeededBroadcastReceiver extends BroadcastReceiver {

    static {
        // Runs once when the class loads, before any subclass instance exists.
        new Random(System.currentTimeMillis()).nextLong();
    }
}
