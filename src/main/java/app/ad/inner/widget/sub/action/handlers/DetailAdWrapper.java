/*
 * Handler whose constructor accepts a cover controller but stores nothing.
 */
package app.ad.inner.widget.sub.action.handlers;

public class DetailAdWrapper implements HandlerBase {

    public DetailAdWrapper(NovelAdInnerCoverController controller) {
    }

}
