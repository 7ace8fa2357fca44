/*
 * Interface through which a component hands out the Android Context it runs in.
 */
package app.toolbar.stats;

import android.content.Context;

public interface ContextProvider {
	
	public Context context();
	
}
