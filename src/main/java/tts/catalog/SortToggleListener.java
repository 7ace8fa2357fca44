/*
 * Handles a tap on the catalog's sort control by flipping the chapter order. It saves the new
 * order, updates the label and icon, applies the order to the view and reports the tap.
 */
package tts.catalog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;
import com.example.novelaarmerge.R;

import app.reader.tts.TtsTracker;
import app.ui.widget.setting.preference.display.NovelUtils;

public class SortToggleListener implements View.OnClickListener {
    public final CatalogView catalogView;

    public SortToggleListener(CatalogView catalogView) {
        this.catalogView = catalogView;
    }

    @Override
    public void onClick(View v) {
        // With no adapter set, the tap changes nothing and is not reported.
        if (CatalogView.getAdapter(catalogView) != null) {
            // The adapter gets the flipped order before the list redraws.
            CatalogView.getAdapter(catalogView).setAscending(CatalogView.isReversed(catalogView));
            CatalogView.getAdapter(catalogView).notifyDataSetChanged();
            
            // For example, if isReversed was false, the adapter got setAscending(false) above and
            // saveOrder receives true.
            boolean reversed = !CatalogView.isReversed(catalogView);
            CatalogView.saveOrder(catalogView, reversed);
            
            // The label, icon and applyReversed below read isReversed after saveOrder, so they
            // follow the state it leaves.
            CatalogView.getOrderView(catalogView).setText(CatalogView.isReversed(catalogView) ?
                    CatalogView.getOrderTip(catalogView) : CatalogView.getTabOrderText(catalogView));
            
            int resId = CatalogView.isReversed(catalogView) ?
                    R.drawable.novel_chapter_sort_inverse : R.drawable.novel_chapter_sort_n;
            Drawable drawable = NovelUtils.getDrawable(resId);
            CatalogView.getOrderImage(catalogView).setImageDrawable(drawable);
            
            CatalogView.applyReversed(catalogView, CatalogView.isReversed(catalogView));
            // A report is sent on every toggle, in either direction.
            TtsTracker.getInstance().reportCatalogReverse();
        }
    }
}
