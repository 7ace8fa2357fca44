/*
 * Declares an empty interface; implementers take on no methods through it.
 */
package app.novel.core.ui.shelf.widget.ad;

public interface AdViewRunnable {
}
