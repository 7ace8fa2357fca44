/*
 * Lazily inflates a tab item's loading-indicator ViewStub on the first get() call, caches the
 * ImageView and gives it the tab loading drawable.
 */
package app.novel.shelf.tab;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import tabhost.ViewRef;

public class LazyTabLoadingView implements ViewRef<ImageView> {
    public ImageView loadingView;
    public final NovelShelfTabItemView tabItemView;

    public LazyTabLoadingView(NovelShelfTabItemView tabItemView) {
        this.tabItemView = tabItemView;
    }

    @Override
    public ImageView get() {
        if (this.loadingView == null) {
            this.loadingView = (ImageView) ((ViewStub) this.tabItemView.findViewById(R.id.home_tab_item_loading_view)).inflate();
            // The indicator is hidden at first, and a caller fades it in.
            this.loadingView.setAlpha(0.0f);
            Drawable drawable = this.tabItemView.getDrawable(R.drawable.novel_home_tab_loading);
            // If the item view returns no drawable, the same resource is loaded straight from the
            // context's resources instead.
            if (drawable != null) {
                this.loadingView.setImageDrawable(drawable);
            } else {
                this.loadingView.setImageDrawable(this.tabItemView.context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
            }
        }
        return this.loadingView;
    }
}
