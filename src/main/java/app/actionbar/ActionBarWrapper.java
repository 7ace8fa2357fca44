/*
 * Wraps a BdActionBar and forwards title, icon, logo, progress, mode, menu, shadow and background
 * calls to it. Each method copies the field into a local and acts only when it is non-null, so
 * with no bar every setter does nothing and every getter returns null. Some methods handle the bar
 * as a RelativeLayout, which the assignments show BdActionBar extends.
 */
package app.actionbar;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.ad.inner.BusMarker;

public class ActionBarWrapper implements BusMarker {
    /**
     * Public and possibly null; it is read on every call rather than cached elsewhere.
     */
    public BdActionBar actionBar;

    /**
     * A null argument leaves the field null, which turns every later call into a no-op.
     */
    public ActionBarWrapper(BdActionBar actionBar) {
        if (actionBar != null) {
            this.actionBar = actionBar;
        }
    }

    public void setTitle(String title) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setTitle(title);
        }
    }

    public View getCustomView() {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            return bdActionBar.getCustomView();
        }
        return null;
    }

    public void removeContent(View view) {
        // Child views are removed directly from the bar's RelativeLayout.
        RelativeLayout container = this.actionBar;
        if (container != null) {
            container.removeView(view);
        }
    }

    /**
     * The return type is inferred at the call site, so a view of the wrong type fails with
     * ClassCastException in the caller. The result is null when there is no bar or no match.
     */
    public final <T extends View> T findViewById(int layoutResId) {
        RelativeLayout container = this.actionBar;
        if (container != null) {
            return container.findViewById(layoutResId);
        }
        return null;
    }

    public void setBackVisible(boolean visible) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setBackVisible(visible);
        }
    }

    public void setRightIconRes(int iconRes) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setRightIconRes(iconRes);
        }
    }

    public void setLogo(int resId) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setLogo(resId);
        }
    }

    public void setTitleRes(int resId) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setTitleRes(resId);
        }
    }

    public void setSubtitle(CharSequence subTitle) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setSubtitle(subTitle);
        }
    }

    public void setIconRes(int res) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setIconRes(res);
        }
    }

    public void setProgress(int progress) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setProgress(progress);
        }
    }

    public void setBackgroundColor(int color) {
        RelativeLayout container = this.actionBar;
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    /**
     * Forwarded to the bar's setBarMode.
     */
    public void setDisplayMode(int mode) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setBarMode(mode);
        }
    }

    /**
     * Expects a View visibility constant, applied to the bar's right menu view only.
     */
    public void setMenuVisibility(int visibility) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            bdActionBar.rightMenuView.setVisibility(visibility);
        }
    }

    /** The bar's shadow is its elevation: shown at 2dp, else none. */
    public void setShadowVisibility(int visibility) {
        BdActionBar bdActionBar = this.actionBar;
        if (bdActionBar != null) {
            // With density 3.0 the elevation is 6 px. INVISIBLE and GONE both give 0.
            bdActionBar.setElevation(visibility == View.VISIBLE
                    ? 2 * bdActionBar.getResources().getDisplayMetrics().density : 0);
        }
    }
}
