/*
 * Process-wide registry for the novel home tabs. It holds the tab fragments, their TabConfig list
 * and the index of the current config. createTab picks a fragment class from a config's type, flag
 * and role. findBookShelfTab searches the registered fragments for the one whose tab is the
 * bookshelf.
 */
package app.novel.home;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import app.base.fragment.ReaderBaseFragment;

public class TabManager {

    public static TabManager instance;

    public List<ReaderBaseFragment> tabs = new ArrayList<>();

    public List<TabConfig> configs = new ArrayList<>();

    public int currentIndex = 0;

    /**
     * Lazy singleton: the null check is repeated inside the class lock, so two threads racing on
     * first use still create only one manager.
     */
    public static TabManager getInstance() {
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first registered fragment whose built tab is a NovelBookShelfTab, or null if
     * none is registered or its tab isn't built yet.
     */
    public NovelBookShelfTab findBookShelfTab() {
        if (tabs != null && tabs.size() > 0) {
            for (ReaderBaseFragment tab : tabs) {
                if (tab instanceof NovelTabBaseFragment) {
                    NovelTab t = ((NovelTabBaseFragment) tab).tab;
                    if (t instanceof NovelBookShelfTab) {
                        return (NovelBookShelfTab)t;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps the list free of duplicates, as judged by equals, and keeps insertion order.
     */
    public void addTab(ReaderBaseFragment fragment) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        if (!tabs.contains(fragment)) {
            tabs.add(fragment);
        }
    }

    /**
     * Returns null only when no config is stored. Otherwise currentIndex must lie within configs,
     * because setCurrentIndex stores any value unchecked.
     */
    public TabConfig getCurrentConfig() {
        if (configs != null && configs.size() > 0) {
            return configs.get(currentIndex);
        }
        return null;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setActive(boolean isActive) {

    }

    public void logEvent(String type, int currentIndex) {
    }

    public void addConfig(TabConfig config) {
        if (configs == null) {
            configs = new ArrayList<>();
        }
        configs.add(config);
    }

    /**
     * Chooses the fragment from the config. Type "na" with flag "1" gives BookShelfTab. Type "h5"
     * with role "person", "free" or "vip" gives WebTabFactory, and any other "h5" gives
     * WebTabCreator. A null config returns null.
     */
    public NovelTabBaseFragment createTab(TabConfig config) {
        NovelTabBaseFragment tabFactory = null;
        if (config == null) {

        } else if (TextUtils.equals(config.type, "na") && TextUtils.equals(config.flag, "1")) {

            tabFactory = new BookShelfTab();
            tabFactory.tabInfo = config;

        } else if (TextUtils.equals(config.type, "h5") && (TextUtils.equals(config.role, "person")
                || TextUtils.equals(config.role, "free") || TextUtils.equals(config.role, "vip"))) {

            tabFactory = new WebTabFactory();
            tabFactory.tabInfo = config;
        } else if (TextUtils.equals(config.type, "h5")) {

            tabFactory = new WebTabCreator();
            tabFactory.tabInfo = config;
        } else {
            // Unmatched configs, for example type "na" with flag "0", get a NullTabCreator without
            // tabInfo set.
            tabFactory = new NullTabCreator();
            return tabFactory;
        }
        return tabFactory;
    }
}
