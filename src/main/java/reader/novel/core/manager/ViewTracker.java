package reader.novel.core.manager;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the ad views that are on screen: a banner is tracked when it is attached and let go when
 * it is detached (each call flips the view's state).
 */
public class ViewTracker {
    private static final ViewTracker INSTANCE = new ViewTracker();

    private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(View view) {
        if (view != null && !views.remove(view)) {
            views.add(view);
        }
    }
}
