package app.reader.callback;

import android.content.Context;
import android.view.View;

/**
 * Callbacks for reader lifecycle, page and layout changes, and loaded ads.
 */
public interface ReaderLifecycleListener {
    void onCreate(Context context);
    void onAttach(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onDetach(Context context);
    void onDestroy(Context context);
    void onPageChanged(int position);
    void onLayoutChanged(int i,int i2,int i3,int i4);
    void onAdLoaded(String s,View v,boolean z);

    /** The reader's theme changed (its line spacing level goes with the theme). */
    default void onThemeChange(int theme) {
    }

    /** The reader's menu is shown (its menu view). */
    default void onMenuShown(View menu) {
    }
}
