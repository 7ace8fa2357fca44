/*
 * Hosts one NovelTab per fragment and forwards the fragment lifecycle to it. In onAttach the
 * subclass's createTab builds the tab from tabInfo. onCreate registers the fragment with
 * TabManager, and onDestroy unregisters it and tears the tab down. The tab builds its view once;
 * the view is cached in the view field and handed back on every later onCreateView. The
 * pendingInit and pendingStart flags hold a tab selection or resume that arrived before the view
 * existed, and onViewCreated delivers them.
 */
package app.novel.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.base.fragment.ReaderBaseFragment;

public abstract class NovelTabBaseFragment extends ReaderBaseFragment implements TabPageSource {
    /**
     * Passed to createTab in onAttach, so it must be set before the fragment attaches for the
     * subclass to see it.
     */
    public TabConfig tabInfo;
    /**
     * Cached tab view: it outlives onDestroyView and is released only in onDestroy.
     */
    public View view;
    public NovelTab tab;
    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean viewCreated;
    /**
     * When set, onViewCreated calls tab.onTabSelected once and clears the flag.
     */
    public boolean pendingInit;
    /**
     * When set, onViewCreated calls tab.onResume once and clears the flag.
     */
    public boolean pendingStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebug("NovelTabBaseFragment", "onCreateView");
        if (tab != null) {
            // The tab's view is created, and its data first loaded, only on the first call; later
            // recreations of the fragment view reuse the same View object.
            if (view == null) {
                view = tab.onCreateView(inflater, container, savedInstanceState);
                tab.onLoadData();
            }
            try {
                // A reused view may still sit in the container it was added to before; Android
                // refuses to add a child that already has a parent, so it is detached first.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
        // Without a tab, the layout resource from the base fragment is inflated, or null is
        // returned when none is set.
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLog.logDebug("NovelTabBaseFragment", "onViewCreated");
        viewCreated = true;
        if (pendingInit) {
            pendingInit = false;
            if (tab != null) {
                tab.onTabSelected();
            }
        }
        if (pendingStart && viewCreated) {
            pendingStart = false;
            if (tab != null) {
                tab.onResume();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLog.logDebug("NovelTabBaseFragment", "onCreate");
        // Registering here pairs with the removal in onDestroy.
        TabManager.getInstance().addTab(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelLog.logDebug("NovelTabBaseFragment", "onResume");
        if (tab != null) {
            // Data is reloaded on every resume, and the night mode is re-read each time rather than
            // cached.
            tab.onResume();
            tab.onLoadData();
        }
        // The night mode is pushed after onResume and onLoadData, so the reloaded content gets the
        // current theme.
        boolean nightMode = SdkProvider.isNightMode();
        if (tab != null) {
            tab.onNightModeChanged(nightMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NovelLog.logDebug("NovelTabBaseFragment", "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.logDebug("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelLog.logDebug("NovelTabBaseFragment", "onStop");
        if (tab != null) {
            // Stopping the fragment maps to hiding the tab, not pausing it; the pause was already
            // sent in onPause.
            tab.onHide();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.logDebug("NovelTabBaseFragment", "onDetach");
        if (tab != null) {
            tab.onDetach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.logDebug("NovelTabBaseFragment", "onDestroyView");
        // Only the flag is reset; the cached view is kept for the next onCreateView.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebug("NovelTabBaseFragment", "onDestroy");
        TabManager instance = TabManager.getInstance();
        // Removal is skipped when the manager's list is null or empty.
        if (instance.tabs != null && instance.tabs.size() > 0) {
            instance.tabs.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
            // Once this is null, every later callback's null check skips the tab.
            tab = null;
        }
        if (view != null) {
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view = null;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLog.logDebug("NovelTabBaseFragment", "onAttach");
        tab = createTab(context, tabInfo);
        if (tab != null) {
            tab.setTabIndex(2);
            tab.onAttach(getActivity());
        }
    }

    /**
     * May return null; every call into the tab in this class is guarded against that.
     */
    public abstract NovelTab createTab(Context context, TabConfig tabInfo);
}
