package app.overlay;

import android.app.Activity;

/**
 * Base of the full-screen listening player: a screen laid over the reader that slides in and out
 * with its own animations and tints the status bar while it is dragged.
 */
public abstract class OverlayDisplay extends Activity {
    private int enterAnim;
    private int enterStayAnim;
    private int exitStayAnim;
    private int exitAnim;
    /** Whether the edge swipe that closes the screen is on. */
    public boolean slideActive = true;

    /**
     * The open and close animations: the incoming screen and the one below while opening, then the
     * one below and the leaving screen while closing (0 for none).
     */
    public void setAllAnimations(int enterAnim, int enterStayAnim, int exitStayAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.enterStayAnim = enterStayAnim;
        this.exitStayAnim = exitStayAnim;
        this.exitAnim = exitAnim;
        overridePendingTransition(enterAnim, enterStayAnim);
    }

    @Override
    public void finish() {
        super.finish();
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(exitStayAnim, exitAnim);
        }
    }

    /** The overlay can be shown over the reader (the window draws behind the status bar). */
    public boolean isSlideSupported() {
        return true;
    }

    public void setSlideActive(boolean active) {
        this.slideActive = active;
    }

    /** Back to the resting state after a drag: the edge swipe stays off while the panel is open. */
    public void initSlideBack() {
        setSlideActive(false);
    }

    public void setBarColor(int color) {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Day/night switch; screens repaint their views in their override. */
    public void onThemeChanged(boolean isNightMode) {
    }
}
