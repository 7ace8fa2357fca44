/*
 * Implements DanmuInputCallback with a constructor that takes a dialog and stores nothing.
 */
package app.novel.danmu.input;

public class AdCache implements DanmuInputCallback {

	public AdCache(DanmuInputDialog dialog) {
	}
}
