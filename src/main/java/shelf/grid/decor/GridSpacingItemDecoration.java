/*
 * Computes each cell's insets in a grid RecyclerView. The top inset is verticalSpacing, reduced by
 * 9dp on the first row, and the side insets share out the width left after the cells in each
 * column. For a ShelfGridAdapter, list positions are first mapped to book indices, so cells mapped
 * to a negative index get no offsets and the first book starts column 0. Layouts other than
 * GridLayoutManager get no offsets.
 */
package shelf.grid.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.setting.preference.display.ScreenUtils2;
import shelf.adapter.ShelfGridAdapter;

/**
 * 网格书架item的间距设置
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing;
    public int horizontalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)){
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        GridLayoutManager lm = (GridLayoutManager)layoutManager;
        int spanCount = lm.getSpanCount();
        // This can be RecyclerView.NO_POSITION (-1) while a view is being removed; the check below
        // also covers that.
        int viewPosition = parent.getChildAdapterPosition(view);
        if(adapter instanceof ShelfGridAdapter){
            viewPosition = ((ShelfGridAdapter)adapter).getDataPosition(viewPosition);
        }

        if (viewPosition < 0) {
            return;
        }
        // With spanCount 3, index 7 gives column 1 and row 2.
        int column = viewPosition % spanCount;
        int row = viewPosition / spanCount;
        int rvContentWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the cell's natural width, which may not be known yet
        // when offsets are asked for before layout.
        view.measure(w, h);
        //每列除去item宽度后剩余的横向空间
        int referenceWidth = (rvContentWidth - view.getMeasuredWidth() * spanCount) / spanCount;
        //第一行距离顶部 紧凑
        if (row <= 0) {
            view.getContext();
            outRect.top = verticalSpacing - ScreenUtils2.dipToPx(9.0F);
        } else {
            outRect.top = verticalSpacing;
        }
        // Each column's left plus right equals referenceWidth, so cells keep equal widths: with 50
        // and horizontalSpacing 20, the left column gets 20/30, middle columns 25/25 and the right
        // column 30/20.
        if (column == 0) {//最左边一列
            outRect.left = horizontalSpacing;
            outRect.right = referenceWidth - outRect.left;
        } else if (column == spanCount - 1) { //最右边一列
            outRect.right = horizontalSpacing;
            outRect.left = referenceWidth - outRect.right;
        } else {
            outRect.left = referenceWidth / 2;
            outRect.right = referenceWidth / 2;
        }
    }

    public GridSpacingItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }
}
