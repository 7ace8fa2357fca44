package app.ad.inner.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Picks, from a list of candidate intents, the first that an activity on the device answers. */
public final class IntentDispatcher {
    private IntentDispatcher() {
    }

    public static Intent buildIntent(ArrayList list, Context context) {
        if (list == null || context == null) {
            return null;
        }
        for (Object item : list) {
            if (item instanceof Intent && ((Intent) item).resolveActivity(context.getPackageManager()) != null) {
                return (Intent) item;
            }
        }
        return null;
    }
}
