package novel.core.ui.home.tabbar.widget.tab.item;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

import tabhost.ViewRef;

/** The tab's pressed (loading) icon, inflated from its stub on first get(), starting transparent. */
public class PressedIconRef implements ViewRef<ImageView> {
    public ImageView imageView;
    public final BaseTabItemView tabItemView;

    public PressedIconRef(BaseTabItemView tabItemView) {
        this.tabItemView = tabItemView;
    }

    @Override
    public ImageView get() {
        if (imageView == null) {
            imageView = (ImageView) ((ViewStub) tabItemView.findViewById(R.id.home_tab_item_loading_view)).inflate();
            imageView.setAlpha(0.0f);
            imageView.setImageDrawable(tabItemView.getDrawableById(R.drawable.novel_home_tab_loading));
        }
        return imageView;
    }
}
