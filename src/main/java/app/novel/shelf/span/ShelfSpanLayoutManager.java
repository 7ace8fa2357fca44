package app.novel.shelf.span;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The shelf's grid: three books a row in the grid mode, one in the list mode. */
public class ShelfSpanLayoutManager extends GridLayoutManager {
    public ShelfSpanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
