/*
 * Callback that receives the clicked view and its matching ToolbarItem, which may be null.
 */
package app.toolbar;

import android.view.View;

public interface ToolbarItemClickListener {

    public abstract boolean onItemClick(View v, ToolbarItem item);
}
