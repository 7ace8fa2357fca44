/*
 * Pager adapter for the novel home fragment. Each page's view is built by the NovelTab at the same
 * position in the host's tab list, and destroyItem detaches that tab again. The page count comes
 * from the pager tab host's tab bar. After building a page, it either registers the current tab
 * fragment with NovelTabManager or posts a delayed SelectTabTask.
 */
package app.novel.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.bookshelf.action.NovelTabManager;
import app.novel.widget.pager.BasePagerAdapter;

public class TabPagerAdapter2 extends BasePagerAdapter {
    public final NovelHomeTabFragment host;

    public TabPagerAdapter2(NovelHomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onPageChanged(View view, int position) {
    }


    @Override
    public View createPageView(ViewGroup parent, int position) {
        // Positions outside the host's tab list, and null tabs, give no view. The tab is attached
        // to the host activity before its view is inflated.
        if (position >= 0 && position < NovelHomeTabFragment.getTabs(host).size()) {
            NovelTab tab = (NovelTab) NovelHomeTabFragment.getTabs(host).get(position);
            if (tab == null) {
                return null;
            } else {
                tab.onAttach(host.getActivity());
                View team = tab.onCreateView(LayoutInflater.from(host.getContext()), parent, null);
                // Only when the host has tab fragments. The page at currentTabIndex registers that
                // fragment with NovelTabManager right away.
                if (host.tabs != null && host.tabs.size() > 0) {
                    // Pages other than the current tab are handled by a task posted after 100 ms
                    if (position != host.currentTabIndex) {
                        CursorCloser.postDelayed(new SelectTabTask(host, position), 100L);
                    } else {
                        NovelTabManager.getInstance().registerTab(host.tabs.get(host.currentTabIndex));
                    }
                }

                return team;
            }
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        super.destroyItem(parent, position, object);
        // Uses the same bounds and null check as createPageView, so only tabs that could have been
        // attached are detached.
        if (position >= 0 && position < NovelHomeTabFragment.getTabs(host).size()) {
            NovelTab tab = (NovelTab) NovelHomeTabFragment.getTabs(host).get(position);
            if (tab == null) {
                return;
            }

            tab.onDetach();
        }

    }

    @Override
    public int getCount() {
        // Counts the tab bar's tabs, not the host's tab list, so createPageView's bounds check
        // covers any difference between the two.
        return NovelHomeTabFragment.getPagerTabHost(host).getTabBar().getTabCount();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        return super.instantiateItem(parent, position);
    }

}
