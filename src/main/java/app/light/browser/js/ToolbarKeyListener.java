package app.light.browser.js;

import android.view.View;

import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarItemClickListener;

/**
 * Handles toolbar clicks for one activity. Returning true marks the click as consumed, and false
 * leaves it to the toolbar.
 */
public class ToolbarKeyListener implements ToolbarItemClickListener {
    public final ToolbarActivity activity;

    // A custom listener on the activity gets the first chance to handle the click;
    // otherwise item 1 closes the page and item 6 is swallowed.
    @Override
    public boolean onItemClick(View v, ToolbarItem item) {
        int code = item.itemId;

        // A listener that returns false still falls through to the built-in handling of items 1
        // and 6.
        if (ToolbarActivity.getListener(activity) == null || !ToolbarActivity.getListener(activity).onItemClick(v, item)) {
            code = item.itemId;
            if (code == 1) {
                activity.finishWithHook();
                return true;
            }

            if (code == 6) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    public ToolbarKeyListener(ToolbarActivity activity) {
        this.activity = activity;
    }
}
