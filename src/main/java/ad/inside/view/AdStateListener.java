package ad.inside.view;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marker interface with no methods; implementing it adds no behaviour. It keeps whether the page's
 * ad may show (set once a page's state has settled).
 */
public interface AdStateListener {
    AtomicBoolean VISIBLE = new AtomicBoolean(false);

    static void setVisible(boolean visible) {
        VISIBLE.set(visible);
    }
}
