/*
 * Builds a fragment tab host from tab descriptions: it inflates the host, adds a tab for each item
 * with a fragment class or click listener, picks the initial tab and installs the change listener.
 * The public fields carry the host and current tag that TabChangeListener reads and updates, so
 * buildTabHost must run before tab changes are delivered.
 */
package tabhost;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import java.util.List;

import host.plugin.ui.base.HostActivity;
import app.base.fragment.ReaderBaseFragment;

public abstract class TabHostBuilder {
    public HomeFragmentTabHost tabHost;
    public String currentTag;
    public List<TabItemInfo> tabItems;
    public final TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);

    public HomeFragmentTabHost buildTabHost(HostActivity activity, List<TabItemInfo> tabItems, TabViewFactory factory,
            String defaultTabTag) {
        if (factory == null) {
            factory = new TabViewFactory();
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content view is passed only for layout params; the host is not attached here but
        // returned.
        tabHost = (HomeFragmentTabHost) LayoutInflater.from(activity).inflate(R.layout.novel_home_fragment_tabs, content, false);
        tabHost.setup(activity, activity.getSupportFragmentManager(), android.R.id.tabcontent);
        factory.tabHost = tabHost;
        this.tabItems = tabItems;
        boolean needSetDefCheckCurrent = true;
        for (TabItemInfo item : tabItems) {
            Class<? extends ReaderBaseFragment> fragmentCls = item.fragmentClass;
            View.OnClickListener onClickListener = item.clickListener;
            // Items with neither a fragment class nor a click listener get no tab and are never
            // chosen as the default.
            if (fragmentCls == null && onClickListener == null) {
                continue;
            }
            // The first kept item wins when no default tag is given, otherwise the first whose tag
            // matches: with tags a, b, c and default b, b is marked checked and current; with no
            // match currentTag is left unchanged.
            if (needSetDefCheckCurrent && TextUtils.isEmpty(defaultTabTag) ||
                    (needSetDefCheckCurrent && TextUtils.equals(defaultTabTag, item.tag))) {
                currentTag = item.tag;
                item.checked = true;
                needSetDefCheckCurrent = false;
            }

            View itemView = factory.createView(activity, item);
            itemView.setTag(item.tag);
            if (itemView instanceof TabItemViewLayout) {
                ((TabItemViewLayout) itemView).setOnTabClickListener(new TabItemClickListener(factory));
            }
            tabHost.addTab(tabHost.newTabSpec(item.tag).setIndicator(itemView), fragmentCls, null);
            if (onClickListener != null) {
                itemView.setOnClickListener(onClickListener);
            }
        }

        tabHost.setOnTabChangedListener(tabChangeListener);
        tabHost.setCurrentTabByTag(currentTag);

        return tabHost;
    }

}
