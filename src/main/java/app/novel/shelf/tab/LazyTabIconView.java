/*
 * Inflates a tab item's icon ViewStub on the first get() call and caches the resulting ImageView,
 * so later calls return the same view without touching the stub again.
 */
package app.novel.shelf.tab;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import tabhost.TabItemInfo;
import tabhost.ViewRef;

public class LazyTabIconView implements ViewRef<ImageView> {
    public ImageView imageView;
    public final NovelShelfTabItemView tabItemView;
    public final TabItemInfo tabState;

    public LazyTabIconView(NovelShelfTabItemView tabItemView, TabItemInfo tabState) {
        this.tabItemView = tabItemView;
        this.tabState = tabState;
    }

    @Override
    public ImageView get() {
        // Once inflated, the stub leaves the view hierarchy, so this cached field is what keeps a
        // second get() from looking the stub up again.
        if (this.imageView == null) {
            this.imageView = (ImageView) ((ViewStub) this.tabItemView.findViewById(R.id.home_tab_item_imageview)).inflate();
            // The icon starts fully transparent, so a caller must raise the alpha to show it.
            this.imageView.setAlpha(0.0f);
            // An enabled tab chooses between its two stored drawables based on night mode;
            // otherwise the drawable is loaded from iconResId.
            if (this.tabState.enabled) {
                if (SdkProvider.isNightMode()) {
                    this.imageView.setImageDrawable(this.tabState.selectedIcon);
                } else {
                    this.imageView.setImageDrawable(this.tabState.disabledIcon);
                }
            } else {
                this.imageView.setImageDrawable(NovelUtils.getDrawable(this.tabState.iconResId));
            }
        }
        return this.imageView;
    }
}
