/*
 * Keeps one lazily created shared EmotionManager. Its onPrepare, onAttach and onDataChanged
 * methods have empty bodies, so calling them has no effect.
 */
package app.emotion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.inner.BusMarker;
import app.novel.danmu.input.DanmuInputCallback;

public class EmotionManager implements BusMarker {
    public static EmotionManager instance;

    /**
     * Checks the instance again inside the class lock, so two callers racing past the first check
     * do not both construct one.
     */
    public static EmotionManager getInstance() {
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager();
                }
            }
        }
        return instance;
    }

    public void onPrepare() {
    }

    public void onAttach(Activity activity, ViewGroup parent, View view, boolean add) {
    }

    public void onDataChanged(DanmuInputCallback recorder) {
    }
}
