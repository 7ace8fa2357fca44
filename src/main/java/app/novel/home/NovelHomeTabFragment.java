/*
 * Hosts a tab pager with three pages: recommend, male and female. Each page is backed by a
 * NovelTab kept in tabs at the same index as its page. onCreateView builds the host and tabs once
 * and reuses them on later calls. setupTabs styles the tab bar and picks the opening page from the
 * activity or from the launch intent's JSON param. onTabSelected sends stats and moves the
 * selected state from the old tab to the new one. Lifecycle, night-mode and show events are passed
 * on to each tab, and the fragment is listed in TabManager from onCreateView until onDestroyView.
 */
package app.novel.home;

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
import java.util.List;

import org.json.JSONObject;

import app.novel.bookshelf.action.NovelTabWithGender;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.shelf.tab.TabItemData;

import app.base.fragment.ReaderBaseFragment;
import android.app.Activity;

public class NovelHomeTabFragment extends ReaderBaseFragment implements TabPageSource, BdPagerTabHost.TabChangeListener {

    /**
     * Index into tabs of the selected tab. It starts at 0 and changes only in onTabSelected, and
     * only for a position inside the list.
     */
    public int currentTabIndex = 0;
    /**
     * Holds recommend, male and female in that order, built in onCreateView. It is null after
     * onDestroy, so every reader checks for null first.
     */
    public ArrayList<NovelTab> tabs;
    public BdPagerTabHost pagerTabHost;

    public View rootView;
    /**
     * When true, onTabSelected skips reading the launch param and uses position plus 1000 as the
     * tab code.
     */
    public boolean paramParsed;
    /**
     * Static, so one fromaction value read from a launch param is shared by every instance and by
     * later stat calls.
     */
    public static String fromAction = "novel";

    /**
     * Maps gender to the tab codes that tabCodeToPosition reads back: MALE gives 1001, FEMALE
     * gives 1002, and anything else gives 0. Code 0 falls to the default case there, so it opens
     * the recommend page.
     */
    public static int getGenderCode(TaskState gender) {
        if(gender== TaskState.MALE){
            return 1001;
        }
        if(gender== TaskState.FEMALE){
            return 1002;
        }
        return 0;
    }

    public static ArrayList getTabs(NovelHomeTabFragment fragment) {
        return fragment.tabs;
    }

    public static BdPagerTabHost getPagerTabHost(NovelHomeTabFragment fragment) {
        return fragment.pagerTabHost;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tabs may be null after onDestroy, so the guard keeps a late pause from throwing.
        if(tabs!=null&&tabs.size()>0){
            for(NovelTab tab:tabs){
                if(tab!=null)tab.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        // The tabs resume before the base fragment does, the reverse of onPause, where super runs
        // first.
        if(tabs!=null&&tabs.size()>0){
            for(NovelTab tab:tabs){
                if(tab!=null)tab.onResume();
            }
        }
        super.onResume();

    }

    @SuppressLint("PrivateResource")
    public void setNightMode(boolean isNightModeOn){

        if (pagerTabHost != null) {
            if(isNightModeOn) {
                // At night the tab text colors come from a single color state list resource. By
                // day the list is built below.
                pagerTabHost.setTabTextColors(NovelUtils.getColorStateListById(R.color.novel_tab_item_color_night));
            }else{
                int textColors[] = new int[]{NovelUtils.getColor(R.color.NC1),
                        NovelUtils.getColor(R.color.GC4)};
                // create ColorStateList
                int states[][] = new int[][]{
                        new int[]{ android.R.attr.state_selected},
                        new int[]{}
                };

                ColorStateList colorList = new ColorStateList(states, textColors);
                pagerTabHost.setTabTextColors(colorList);
            }
            StateListDrawable stateDrawable = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
            // A StateListDrawable also picks the first matching state. Adding the empty state
            // after the selector's own states makes GC86 the fallback only when nothing else
            // matches.
            stateDrawable.addState(new int[]{},NovelUtils.getDrawable(R.color.GC86));
            pagerTabHost.setTabBarBackground(stateDrawable);
            pagerTabHost.setTabBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
            pagerTabHost.setIndicatorColor(NovelUtils.getColor(R.color.NC1), 0.16f,getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            pagerTabHost.setTabBarBackgroundResId((R.drawable.novel_bg_shelf_recom_tab));
            pagerTabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
            pagerTabHost.refreshTabs();
        }
        if(tabs!=null&&tabs.size()>0){
            for(int i=0;i<tabs.size();i++){
                NovelTab tab=tabs.get(i);
                // Only attached tabs get the night-mode switch.
                if(tab!=null&&tab.isAttached()){
                    tab.onNightModeChanged(isNightModeOn);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TabManager manager = TabManager.getInstance();
        List<ReaderBaseFragment> fragments = manager.tabs;
        // This pairs with addTab in onCreateView, so the manager only lists fragments whose view
        // is alive.
        if (fragments != null && fragments.size() > 0) {
            manager.tabs.remove(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(tabs!=null&&tabs.size()>0){
            for(NovelTab tab:tabs){
                // Each tab is destroyed before the list is cleared. Afterwards tabs is null until
                // onCreateView builds a new set.
                if(tab!=null)tab.onDestroy();
            }
            tabs.clear();
        }
        tabs = null;
    }

    @SuppressLint("PrivateResource")
    public final void setupTabs() {
        pagerTabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        TabItemData recommendItem = new TabItemData();
        recommendItem.title = getResources().getString(R.string.novel_recommend);
        // Each setTabOptions call adds one tab, so the call order fixes the page order to
        // recommend, male, female, the same order onCreateView adds the tabs.
        pagerTabHost.setTabOptions(recommendItem);
        TabItemData maleItem = new TabItemData();
        maleItem.title = getResources().getString(R.string.novel_male);
        pagerTabHost.setTabOptions(maleItem);
        TabItemData femaleItem = new TabItemData();
        femaleItem.title = getResources().getString(R.string.novel_female);
        pagerTabHost.setTabOptions(femaleItem);
        pagerTabHost.setDividerVisible(true);
        // The TaskState ordinal is used directly as a page index here and in tabCodeToPosition, so
        // the enum's order has to agree with the order the tabs are added.
        pagerTabHost.setCurrentTab(TaskState.RECOMMEND.ordinal());
        pagerTabHost.setTabBarContainerHeight(getAppContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        pagerTabHost.setIndicatorColor(NovelUtils.getColor(R.color.NC1), 0.16f,getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        pagerTabHost.setTabBarBackgroundResId((R.drawable.novel_bg_shelf_recom_tab));
        pagerTabHost.setPagingEnabled(true);
        int textColors[] = new int[]{NovelUtils.getColor(R.color.NC1),
                NovelUtils.getColor(R.color.GC4)};
        // create ColorStateList
        int states[][] = new int[][]{
                new int[]{ android.R.attr.state_selected},
                new int[]{}
        };

        ColorStateList colorList = new ColorStateList(states, textColors);
        pagerTabHost.setTabTextColors(colorList);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        pagerTabHost.setTabTextSize((int)(getAppContext().getResources().getDimension(R.dimen.pager_tab_item_textsize)));
        StateListDrawable stateDrawable = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
        stateDrawable.addState(new int[]{},NovelUtils.getDrawable(R.color.GC86));
        pagerTabHost.setTabBarBackground(stateDrawable);
        pagerTabHost.setPagingEnabled(false);
        pagerTabHost.refreshTabs();
        pagerTabHost.invalidate();

        pagerTabHost.setTabChangeListener(this);
        TabPagerAdapter2 adapter = new TabPagerAdapter2(this);

        Intent intent = getActivity().getIntent();
        int tab = 0;
        Activity activity=getActivity();
        int urlTab = -1;
        // getUrlTab is only available when the host is a NovelHomeActivity. For any other
        // activity, urlTab stays -1 and the intent param decides.
        if(activity instanceof NovelHomeActivity){
            urlTab = ((NovelHomeActivity) activity).getUrlTab();
        }
        // The activity's own tab code wins; otherwise the launch param may name one
        if(urlTab > 0){
            tab = tabCodeToPosition(urlTab);
        }else {
            try {
                // Any exception from reading or parsing the param, for example malformed JSON, is
                // caught below, and the recommend page opens.
                String param = intent.getStringExtra("param");
                JSONObject json = new JSONObject(param);
                if(json.has("fromaction")){
                    // fromAction is static, so the value read here stays in effect for later
                    // instances and for the stat calls in onTabSelected.
                    fromAction = json.getString("fromaction");
                }
                if ( json.has("tab")) {
                    int key = json.getInt("tab");
                    // Example: {"tab":1002} opens the female page, while {"tab":5} or any unknown
                    // code opens recommend.
                    tab = tabCodeToPosition(key);
                } else {
                    tab = TaskState.RECOMMEND.ordinal();
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
                tab = TaskState.RECOMMEND.ordinal();
            }
        }

        // The computed tab is handed to the host as the page to show.
        pagerTabHost.setAdapter(adapter, tab);
        // This selects the tab at currentTabIndex, which is still 0 unless setAdapter led to an
        // onTabSelected call.
        NovelTab currentTab = tabs.get(currentTabIndex);
        if (currentTab != null) {
            currentTab.onTabSelected();
        }
        pagerTabHost.setCurrentPage(currentTabIndex);
    }

    @Override
    public void reportShow() {
        if(tabs!=null&&tabs.size()>0){
            for(int i=0;i<tabs.size();i++){
                NovelTab tab=tabs.get(i);
                // Only attached tabs are notified. The current one is also selected again, as in
                // onTabSelected.
                if(tab!=null&&tab.isAttached()){
                    tab.onLoadData();
                    if(i==currentTabIndex){
                        tab.onTabSelected();
                    }
                }
            }
        }
        setNightMode(SdkProvider.isNightMode());
        CursorCloser.logStat("all", "show", "shelf",
                "book_store", null, null, null);
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onTabSelected(int position) {
        Intent intent = getActivity().getIntent();
        // Tab codes are the position plus 1000 unless the launch param names one
        int tabCode = position + 1000;
        // The param is read at most once per instance. After that, position plus 1000 is used even
        // if the param named a different tab.
        if (!paramParsed) {
            paramParsed = true;
            try {
                String param = intent.getStringExtra("param");
                JSONObject json = new JSONObject(param);
                if(json.has("fromaction")){
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    // On the first call, a tab value in the param replaces the code built from the
                    // position, so the first stat reports the launch tab.
                    tabCode = json.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        // Both stats are sent before the bounds check, so they go out even when the position does
        // not map to a tab.
        NovelStatLogger.reportNovelHomeClick(fromAction, tabCode);
        NovelStatLogger.reportShelfSelected(fromAction, tabCode);
        // The old tab is unselected before the new one is selected, and currentTabIndex is updated
        // last so the old index is still available above.
        if(tabs!=null&&position>=0&&position<tabs.size()){
            if(currentTabIndex>=0){
                NovelTab oldTab=tabs.get(currentTabIndex);
                if(oldTab!=null){
                    oldTab.onTabUnSelected();
                }
            }
            NovelTab newTab=tabs.get(position);
            if(newTab!=null){
                newTab.onTabSelected();
            }
            currentTabIndex = position;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebug("NovelTopTabWebFragment","onCreateView");
        // The host and tabs are built only on the first call. Later calls return the same
        // rootView, so tab state survives a view rebuild.
        if(pagerTabHost==null) {
            pagerTabHost=new BdPagerTabHost(getContext(), true, true, true);
            tabs=new ArrayList<NovelTab>();
            NovelRecommendTab recommendTab = new NovelRecommendTab(getContext());
            tabs.add(recommendTab);
            NovelTabWithGender maleTab=new NovelTabWithGender(getContext(), NovelHomeActivity.Gender.MALE, pagerTabHost);
            tabs.add(maleTab);
            NovelTabWithGender femaleTab=new NovelTabWithGender(getContext(), NovelHomeActivity.Gender.FEMALE, pagerTabHost);
            tabs.add(femaleTab);
            // Set before setupTabs, so stats from selections made during setup use position plus
            // 1000 and do not read the param again.
            paramParsed = true;
            setupTabs();
            setNightMode(SdkProvider.isNightMode());
            rootView=pagerTabHost;
        }
        try {
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. The reused rootView is therefore detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CursorCloser.registerView(rootView);
        // This adds the fragment on every onCreateView, and onDestroyView removes it.
        TabManager.getInstance().addTab(this);
        return rootView;
    }

    /**
     * Turns a tab code into a page index. 1001 maps to the male page, 1002 to the female page, and
     * any other value, including 0 and negative numbers, maps to recommend.
     */
    public final int tabCodeToPosition(int code){
        switch (code){
            case 1001:
                return TaskState.MALE.ordinal();
            case 1002:
                return TaskState.FEMALE.ordinal();
            default:
                return TaskState.RECOMMEND.ordinal();
        }
    }
}
