/*
 * Gives a tab item view its selected-state icon through the ViewRef interface, inflating the
 * icon's ViewStub only when get() is first called. The drawable is chosen once from the tab's
 * TabItemInfo, and later calls return the same cached ImageView.
 */
package app.novel.shelf.tab;

import android.view.ViewStub;
import android.widget.ImageView;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;
import tabhost.TabItemInfo;
import tabhost.ViewRef;

public class AdHolder implements ViewRef<ImageView> {
    public ImageView selectIcon;
    public final NovelShelfTabItemView tabItemView;
    public final TabItemInfo data;

    /** Lazily inflates the selected-state icon from its stub, starting fully transparent. */
    @Override
    public ImageView get() {
        // Caching the view in selectIcon means the stub is inflated only once.
        if (selectIcon == null) {
            ViewStub stub = (ViewStub) tabItemView.findViewById(R.id.home_tab_item_imageview_select);
            selectIcon = (ImageView) stub.inflate();
            selectIcon.setAlpha(0f);
            // Enabled items use unselectedIcon in night mode and pressedIcon otherwise; disabled
            // items load the drawable from selectedIconResId.
            if(data.enabled) {
                if(SdkProvider.isNightMode()) {
                    selectIcon.setImageDrawable(data.unselectedIcon);
                } else {
                    selectIcon.setImageDrawable(data.pressedIcon);
                }
            } else {
                selectIcon.setImageDrawable(NovelUtils.getDrawable(data.selectedIconResId));
            }
        }
        return selectIcon;
    }

    public AdHolder(NovelShelfTabItemView tabItemView, TabItemInfo data) {
        this.tabItemView = tabItemView;
        this.data = data;
    }
}
