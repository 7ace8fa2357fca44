/*
 * Abstract listener for a view's visibility and size changes, passed as plain ints.
 */
package app.light.page.browser.listener;

public abstract class ViewEventListener {
    public abstract void onVisibilityChanged(int i);

    public abstract void onSizeChanged(int i, int i2, int i3, int i4);
}
