package app.slide.panel;

/**
 * Drag state of the sliding panel: 0 when at rest.
 */
public class DragController {
    public int scrollState;

    public void setScrollState(int state) {
        scrollState = state;
    }
}
