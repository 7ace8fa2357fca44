/*
 * An AdTarget whose constructor takes a controller but keeps no state.
 */
package app.ad.inner.widget.sub.action.callback;

public class AdDispatcher implements AdTarget {

    public AdDispatcher(AdVideoController holder) {
    }

}
