package app.novel.shelf.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;


public class TabIconState {
    public boolean animate = true;
    public Context context;
    public Drawable drawable;
    public int iconResId;
    public ShelfMenuItem iconSource;
    public int pendingResId = 0;
    public String tag;
    public boolean needsRefresh;
    /** The menu row shows a red dot until the row is first tapped. */
    public boolean hasRedPoint;
    /** The row's index in the menu (the last row has no divider). */
    public int position;

    public TabIconState(Context context, ShelfMenuItem iconSource, String tag, int iconResId) {
        this.context = context;
        this.iconSource = iconSource;
        this.tag = tag;
        this.iconResId = iconResId;
    }

    public Drawable getDrawable() {
        if (this.drawable != null) {
            return this.drawable;
        }
        // Load the pending resource lazily on first access
        if (this.pendingResId != 0) {
            // Decodes only once; pendingResId is then cleared so later calls return the cached
            // drawable. With nothing pending, this returns null.
            this.drawable = this.context.getResources().getDrawable(this.pendingResId);
            this.pendingResId = 0;
            app.novel.toast.ToastAnimator.cacheDrawable(this.drawable);
        }
        return this.drawable;
    }

    public void setDrawableResId(int resId) {
        // Dropping the current drawable makes the next getDrawable load the new resource instead
        // of returning the old one.
        this.drawable = null;
        this.pendingResId = resId;
    }
}
