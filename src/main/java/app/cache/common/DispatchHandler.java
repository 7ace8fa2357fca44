/*
 * Contract for handling one cached event, reporting through the given logger.
 */
package app.cache.common;

import android.content.Context;

public interface DispatchHandler {
    boolean handle(Context context, AdCache event, EventLogger logger);
}
