package novel.core.ui.home.tabbar.widget.tab.item;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import tabhost.TabItemInfo;
import tabhost.ViewRef;

/** The tab's normal icon, inflated from its stub on first get(), starting transparent. */
public class NormalIconRef implements ViewRef<ImageView> {
    public ImageView imageView;
    public final BaseTabItemView tabItemView;
    public final TabItemInfo tabInfo;

    public NormalIconRef(BaseTabItemView tabItemView, TabItemInfo tabInfo) {
        this.tabItemView = tabItemView;
        this.tabInfo = tabInfo;
    }

    @Override
    public ImageView get() {
        if (imageView == null) {
            imageView = (ImageView) ((ViewStub) tabItemView.findViewById(R.id.home_tab_item_imageview)).inflate();
            imageView.setAlpha(0.0f);
            if (tabInfo.enabled) {
                imageView.setImageDrawable(SdkProvider.isNightMode() ? tabInfo.selectedIcon : tabInfo.disabledIcon);
            } else {
                imageView.setImageDrawable(NovelUtils.getDrawable(tabInfo.iconResId));
            }
        }
        return imageView;
    }
}
