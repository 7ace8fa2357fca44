package lib.base.core.ui.page.activity;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.toast.ToastHelper2;

/**
 * The action of the "added to shelf" toast: opens the novel home on the shelf.
 */
public class ShelfToastClickListener implements View.OnClickListener {
    public final ToastHelper2 toast;
    /** Whether the user added the book himself (not an automatic add). */
    public final boolean isUserInitiated;

    public ShelfToastClickListener(ToastHelper2 toast, boolean isUserInitiated) {
        this.toast = toast;
        this.isUserInitiated = isUserInitiated;
    }

    @Override
    public void onClick(View v) {
        NovelHomeActivity.launch(v.getContext(), NovelHomeActivity.SHELF_PAGE_SOURCE,
                NovelHomeActivity.Tab.BOOKSHELF);
    }
}
