package reader.sdk.novel;

import android.view.View;

import app.novel.core.ui.toolbar.ToolbarItem;

/** Hears a tap on a novel toolbar item; true when it handled the item. */
public interface ToolbarItemClickListener {
    boolean handleAction(View view, ToolbarItem item);
}
