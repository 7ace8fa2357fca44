package novel.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.widget.pager.BasePagerAdapter;

/** The pages of NovelTopTabFragment's pager: one per tab of its list, built by the tab. */
public class SourceProvider extends BasePagerAdapter {
    public final NovelTopTabFragment host;

    public SourceProvider(NovelTopTabFragment host) {
        this.host = host;
    }

    @Override
    public View createPageView(ViewGroup parent, int position) {
        if (position < 0 || position >= NovelTopTabFragment.getTabs(host).size()) {
            return null;
        }
        NovelTab tab = (NovelTab) NovelTopTabFragment.getTabs(host).get(position);
        if (tab == null) {
            return null;
        }
        tab.onAttach(host.getActivity());
        return tab.onCreateView(LayoutInflater.from(host.getContext()), parent, null);
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        super.destroyItem(parent, position, object);
        if (position >= 0 && position < NovelTopTabFragment.getTabs(host).size()) {
            NovelTab tab = (NovelTab) NovelTopTabFragment.getTabs(host).get(position);
            if (tab != null) {
                tab.onDetach();
            }
        }
    }

    @Override
    public int getCount() {
        return NovelTopTabFragment.getPagerTabHost(host).getTabBar().getTabCount();
    }
}
