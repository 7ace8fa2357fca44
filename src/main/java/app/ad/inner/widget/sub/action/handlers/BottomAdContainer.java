/*
 * Handler whose constructor accepts a controller but stores nothing.
 */
package app.ad.inner.widget.sub.action.handlers;

public class BottomAdContainer implements HandlerBase {

    public BottomAdContainer(NovelAdHvController controller) {
    }

}
