package novel.core.ui.home.tabbar.widget.tab.item;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import tabhost.TabItemInfo;
import tabhost.ViewRef;

/** The tab's checked icon, inflated from its stub on first get(), starting transparent. */
public class CheckedIconRef implements ViewRef<ImageView> {
    public ImageView imageView;
    public final BaseTabItemView tabItemView;
    public final TabItemInfo tabInfo;

    public CheckedIconRef(BaseTabItemView tabItemView, TabItemInfo tabInfo) {
        this.tabItemView = tabItemView;
        this.tabInfo = tabInfo;
    }

    @Override
    public ImageView get() {
        if (imageView == null) {
            imageView = (ImageView) ((ViewStub) tabItemView.findViewById(R.id.home_tab_item_imageview_select)).inflate();
            imageView.setAlpha(0.0f);
            if (tabInfo.enabled) {
                imageView.setImageDrawable(SdkProvider.isNightMode() ? tabInfo.unselectedIcon : tabInfo.pressedIcon);
            } else {
                imageView.setImageDrawable(NovelUtils.getDrawable(tabInfo.selectedIconResId));
            }
        }
        return imageView;
    }
}
