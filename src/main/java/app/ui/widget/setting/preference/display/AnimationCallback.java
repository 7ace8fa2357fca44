/*
 * Callback pair notified when an animation starts and when it finishes.
 */
package app.ui.widget.setting.preference.display;

public interface AnimationCallback {
    void onStart();

    void onFinish();
}
