package app.novel.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The detail screen's panel over the page (the catalog): it slides in and out; panelVisible is
 * set once it is fully in, and while it slides out (animation disabled) it takes no taps.
 */
public class DetailPanelView extends LinearLayout {
    public boolean panelVisible;
    public boolean animationEnabled = true;

    public DetailPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelVisible(boolean visible) {
        panelVisible = visible;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    /** The panel's offset from its place, across (0: in place). */
    public void setPanelOffset(int offset) {
        setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !animationEnabled || super.onInterceptTouchEvent(ev);
    }
}
