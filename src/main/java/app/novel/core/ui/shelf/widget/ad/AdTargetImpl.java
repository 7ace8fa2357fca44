/*
 * Extends the dispatcher contract with visibility, alpha and reset operations on the target.
 */
package app.novel.core.ui.shelf.widget.ad;

public interface AdTargetImpl extends AdDispatcher {

    boolean isVisible();

    void setAlpha(float alpha);

    void reset();
}
