/*
 * Subtype of the dispatcher contract that declares no members of its own.
 */
package app.novel.core.ui.shelf.widget.ad;

public interface AdUrlClickListener extends AdDispatcher {
}
