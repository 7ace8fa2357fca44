package tabhost;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

/** Makes each tab's item view from its TabItemInfo: a BaseTabItemView unless a subclass makes its own. */
public class TabViewFactory {
    public HomeFragmentTabHost tabHost;

    public View createView(Context context, TabItemInfo item) {
        return onCreateView(context, item);
    }

    public View onCreateView(Context context, TabItemInfo item) {
        BaseTabItemView itemView = new BaseTabItemView(context);
        itemView.bindTabItem(item);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return itemView;
    }
}
