/*
 * Implements ThemeController by storing the night-mode flag under PREFS_NIGHT_MODE in the
 * SkinPrefs SharedPreferences and notifying NightModeListener objects keyed by the hashCode of the
 * object they were registered for.
 */
package union.novel.search.skin.theme;

import android.content.SharedPreferences;
import android.util.SparseArray;

import union.novel.search.skin.theme.listener.NightModeListener;
import union.novel.search.skin.theme.prefs.SkinPrefs;
import union.novel.search.skin.theme.resource.ThemeController;

/**
 * 夜间模式管理
 */
public class ThemeManager implements ThemeController {

    /**
     * Two owners with equal hash codes share one slot, and the later put replaces the earlier
     * listener.
     */
    public SparseArray<NightModeListener> listeners;

    @Override
    public boolean isNightMode() {
        SharedPreferences sp = SkinPrefs.getInstance().mSp;
        // Falls back to false when the preference store is missing or the key was never written.
        return sp != null ? sp.getBoolean("PREFS_NIGHT_MODE", false) : false;
    }

    @Override
    public void setNightMode(boolean isNightMode, boolean notifyListeners) {
        SharedPreferences sp = SkinPrefs.getInstance().mSp;
        if (sp != null) {
            // apply writes to disk asynchronously but updates the in-memory value first, so an
            // immediate isNightMode call already sees the new value.
            sp.edit().putBoolean("PREFS_NIGHT_MODE", isNightMode).apply();
        }
        // Listeners receive the requested value even when the store is missing and nothing was
        // saved.
        if (notifyListeners && listeners != null) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                NightModeListener listener = listeners.get(listeners.keyAt(i));
                if (listener != null) {
                    listener.onNightModeChanged(isNightMode);
                }
            }
        }
    }

    @Override
    public void register(Object object, NightModeListener listener) {
        if (listeners == null) {
            listeners = new SparseArray<>();
        }
        // Registering the same owner again replaces its listener; a null object throws
        // NullPointerException here.
        listeners.put(object.hashCode(), listener);
    }

    @Override
    public void unregister(Object object) {
        if (listeners == null) {
            return;
        }
        listeners.remove(object.hashCode());
    }
}
