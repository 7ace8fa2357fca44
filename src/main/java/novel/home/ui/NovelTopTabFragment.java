/*
 * Hosts a paged tab bar with a recommend tab and two gender tabs, builds it in onCreateView and
 * passes the fragment's lifecycle events (resume, pause, stop, destroy) and night-mode changes on
 * to each tab. setupTabs styles the host, picks a start position from the home activity's pending
 * tab or from the "param" JSON extra, and attaches the page adapter. On each tab switch,
 * onTabSelected reports home-click and shelf-selected stats, unselects the previous tab and
 * selects the new one. The tabs list, the host, currentTab and the static fromAction are the
 * shared state that these callbacks read and change.
 */
package novel.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.base.fragment.ReaderBaseFragment;
import app.novel.bookshelf.action.NovelTabWithGender;
import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import app.novel.home.TabManager;
import app.novel.home.TabPageSource;
import app.novel.home.TaskState;
import app.novel.shelf.tab.TabItemData;
import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelTopTabFragment extends ReaderBaseFragment implements TabPageSource,
        BdPagerTabHost.TabChangeListener {

    /**
     * Null before onCreateView and after onDestroyView, so every user checks for null first.
     */
    public ArrayList<NovelTab> tabs;
    public BdPagerTabHost pagerTabHost;
    /**
     * While false, the next onTabSelected reads fromaction and tab from the launch param for its
     * stats; onCreateView sets it to true before calling setupTabs.
     */
    public boolean paramsParsed;

    /**
     * Static, so it is shared by every instance; any parsed param overwrites it, and it tags every
     * stat report.
     */
    public static String fromAction = "novel";
    /**
     * Index of the selected tab; onTabSelected reads it to unselect the old tab before overwriting
     * it.
     */
    public int currentTab = 0;

    /**
     * Points at the same object as pagerTabHost once built; onDestroyView does not clear it, but
     * the next onCreateView replaces it with a new host.
     */
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();

        // Only attached tabs resume, and the current one also gets onTabSelected so it can restore
        // its selected state.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isAttached()) {
                    tab.onResume();
                    if (i == currentTab) {
                        tab.onTabSelected();
                    }
                }
            }
        }

        // Reapplied on every resume so that a night-mode change made while the fragment was hidden
        // shows up.
        applyTheme(SdkProvider.isNightMode());

        CursorCloser.logStat("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebug("NovelTopTabWebFragment", "onCreateView");

        if (pagerTabHost == null) {
            // Built for each new view; onDestroyView destroys the tabs and drops the host.
            pagerTabHost = new BdPagerTabHost(getContext(), true, true,true);
            tabs = new ArrayList<NovelTab>();
            // The list order must match the tab order added in setupTabs and the TaskState
            // ordinals, because positions index straight into this list.
            tabs.add(new NovelRecommendTab(getContext()));
            tabs.add(new NovelTabWithGender(getContext(), NovelHomeActivity.Gender.MALE, pagerTabHost));
            tabs.add(new NovelTabWithGender(getContext(), NovelHomeActivity.Gender.FEMALE, pagerTabHost));

            paramsParsed = true;
            setupTabs();
            applyTheme(SdkProvider.isNightMode());
            rootView = pagerTabHost;
        }
        try {
            // A view can have only one parent, so a host that still has one is detached from it
            // before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every onCreateView; onDetach removes this fragment from the TabManager list
        // again.
        CursorCloser.registerView(rootView);
        TabManager.getInstance().addTab(this);
        return rootView;
    }

    @Override
    public void onPause() {

        // Unlike onResume, every non-null tab is paused, attached or not, and this happens before
        // super.onPause.
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onPause();
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tabs are destroyed and both references are nulled, so a later onCreateView builds a
        // fresh host and later applyTheme or onResume calls skip the tab work.
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onDestroy();
                }
            }
            tabs.clear();
        }
        tabs = null;
        pagerTabHost = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TabManager core = TabManager.getInstance();
        // Runs after onDestroyView, so removal does not depend on the view still existing.
        if (core.tabs != null && core.tabs.size() > 0) {
            core.tabs.remove(this);
        }
    }

    // Tab ids: 1001 is male, 1002 is female, anything else is recommend
    public final int tabIdToPosition(int tabId) {
        // For example, 1002 gives FEMALE's ordinal, which is the female tab's position; 0 or 1000
        // both fall through to RECOMMEND.
        TaskState type = TaskState.RECOMMEND;
        switch (tabId) {
            case 1001:
                type = TaskState.MALE;
                break;
            case 1002:
                type = TaskState.FEMALE;
                break;
        }
        return type.ordinal();
    }

    public static int genderToTabId(TaskState type) {
        // Reverse mapping for the gender tabs only; RECOMMEND, or any other value, gives 0, which
        // tabIdToPosition maps back to RECOMMEND.
        int tabId = 0;
        if (type == TaskState.MALE) {
            tabId = 1001;
        } else if (type == TaskState.FEMALE) {
            tabId = 1002;
        }
        return tabId;
    }

    @SuppressLint("PrivateResource")
    public final void setupTabs() {
        // Needs pagerTabHost and tabs to exist already, which onCreateView ensures before calling
        // it.
        pagerTabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        TabItemData recommendItem = new TabItemData();
        recommendItem.title = getResources().getString(R.string.novel_recommend);
        pagerTabHost.setTabOptions(recommendItem);
        TabItemData maleItem = new TabItemData();
        maleItem.title = getResources().getString(R.string.novel_male);
        pagerTabHost.setTabOptions(maleItem);
        TabItemData femaleItem = new TabItemData();
        femaleItem.title = getResources().getString(R.string.novel_female);
        pagerTabHost.setTabOptions(femaleItem);

        pagerTabHost.setDividerVisible(true);
        // Add order is recommend, male, female, so each position equals the matching TaskState
        // ordinal.
        pagerTabHost.setCurrentTab(TaskState.RECOMMEND.ordinal());

        pagerTabHost.setTabBarContainerHeight(getAppContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));

        pagerTabHost.setIndicatorColor(NovelUtils.getColor(R.color.NC1), 0.16f, getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        pagerTabHost.setTabBarBackgroundResId(R.drawable.novel_bg_shelf_recom_tab);

        pagerTabHost.setPagingEnabled(true);
        int[] colors = new int[]{
                NovelUtils.getColor(R.color.NC1),
                NovelUtils.getColor(R.color.GC4)
        };
        // A ColorStateList uses the first entry whose states match, and the empty set matches
        // anything, so selected has to come first or every tab would show GC4.
        ColorStateList rgb = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, colors);
        pagerTabHost.setTabTextColors(rgb);
        pagerTabHost.setTabTextSize((int) getAppContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        StateListDrawable bottom = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
        // The empty-state fallback is appended after the states in the selector resource, so it
        // only applies when none of those match.
        bottom.addState(new int[]{}, NovelUtils.getDrawable(R.color.GC86));
        pagerTabHost.setTabBarBackground(bottom);

        // This later call overrides the true set above, so the host ends with paging disabled.
        pagerTabHost.setPagingEnabled(false);

        pagerTabHost.refreshTabs();
        pagerTabHost.invalidate();

        pagerTabHost.setTabChangeListener(this);
        SourceProvider adapter = new SourceProvider(this);

        Intent intent = getActivity().getIntent();
        int initialTab = TaskState.RECOMMEND.ordinal();
        int initialTabId;

        // A pending tab from the home activity wins over the launch param
        if (getActivity() instanceof NovelHomeActivity
                && (initialTabId = ((NovelHomeActivity) getActivity()).getUrlTab()) > 0) {
            initialTab = tabIdToPosition(initialTabId);
        } else {
            try {
                // Any exception while parsing the extra is logged and leaves the recommend default
                // and the current fromAction in place.
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    initialTabId = json.getInt("tab");
                    initialTab = tabIdToPosition(initialTabId);
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }

        // The adapter receives the parsed start position, while the tab selected and the page set
        // below follow currentTab.
        pagerTabHost.setAdapter(adapter, initialTab);
        // currentTab starts at 0 and afterwards keeps the last position that onTabSelected
        // accepted.
        NovelTab tab = tabs.get(currentTab);

        if (tab != null) {
            tab.onTabSelected();
        }
        pagerTabHost.setCurrentPage(currentTab);
    }

    @SuppressLint("PrivateResource")
    public void applyTheme(boolean isNight) {

        // The host is null after onDestroyView, so a theme change then only reaches the tab loop,
        // which skips too.
        if (pagerTabHost != null) {
            if (isNight) {
                // Night mode uses a prebuilt color-state resource; day mode builds the same
                // selected-first pair as setupTabs.
                pagerTabHost.setTabTextColors(NovelUtils.getColorStateListById(R.color.novel_tab_item_color_night));
            } else {
                int[] colors = new int[]{
                        NovelUtils.getColor(R.color.NC1),
                        NovelUtils.getColor(R.color.GC4)
                };
                ColorStateList rgb = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, colors);

                pagerTabHost.setTabTextColors(rgb);
            }
            StateListDrawable bottom = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
            bottom.addState(new int[]{}, NovelUtils.getDrawable(R.color.GC86));
            pagerTabHost.setTabBarBackground(bottom);
            pagerTabHost.setTabBarBackgroundColor(NovelUtils.getColor(R.color.GC86));

            pagerTabHost.setIndicatorColor(NovelUtils.getColor(R.color.NC1), 0.16f, getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            pagerTabHost.setTabBarBackgroundResId(R.drawable.novel_bg_shelf_recom_tab);
            pagerTabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
            pagerTabHost.refreshTabs();
        }

        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                // Detached tabs miss the change and pick up the theme on the next onResume, which
                // calls applyTheme again.
                if (tab != null && tab.isAttached()) {
                    tab.onNightModeChanged(isNight);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    // Every non-null tab is hidden when the fragment stops, whether or not it is
                    // current.
                    tab.onHide();
                }
            }
        }
    }

    /**
     * Static accessors that return the live fields, which can be null once the view is destroyed.
     */
    public static ArrayList getTabs(NovelTopTabFragment fragment) {
        return fragment.tabs;
    }

    public static BdPagerTabHost getPagerTabHost(NovelTopTabFragment fragment) {
        return fragment.pagerTabHost;
    }

    @Override
    public void onTabSelected(int position) {
        Intent intent = getActivity().getIntent();

        // Tab id for stats is 1000 + position unless the first launch param names one
        int tabId = position + 1000;
        // Runs only while paramsParsed is false, and then at most once, because the flag is set
        // before parsing.
        if (!paramsParsed) {
            paramsParsed = true;
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    tabId = json.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }

        // Both reports are sent even if the position fails the range check below.
        NovelStatLogger.reportNovelHomeClick(fromAction, tabId);
        NovelStatLogger.reportShelfSelected(fromAction, tabId);

        // For example, position 2 with currentTab 0 unselects tab 0, selects tab 2 and stores 2;
        // picking the current position again unselects and then reselects the same tab.
        if (tabs != null && position >= 0 && position < tabs.size()) {
            if (currentTab >= 0) {
                NovelTab tab = tabs.get(currentTab);
                if (tab != null) {
                    tab.onTabUnSelected();
                }
            }
            NovelTab tab = tabs.get(position);
            if (tab != null) {
                tab.onTabSelected();
            }

            currentTab = position;
        }
    }

    /**
     * Reselecting the shown tab is ignored, so no stats or tab callbacks fire.
     */
    @Override
    public void onTabReselected(int position) {

    }
}
