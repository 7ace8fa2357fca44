/*
 * Receives the new width and height after a size change.
 */
package app.reader.callback;

public interface SizeChangeListener {
    void onSizeChanged(int w,int h);
}
