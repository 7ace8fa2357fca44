/*
 * An AdTarget whose constructor receives a controller and stores nothing.
 */
package app.ad.inner.widget.sub.action.callback;

public class AdTargetImpl implements AdTarget {


    public AdTargetImpl(AdVideoController context) {

    }


}
