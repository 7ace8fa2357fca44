/*
 * Declares one accessor that hands out an Android Context.
 */
package app.reader.api;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
