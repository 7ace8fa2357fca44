/*
 * Hosts a NovelTab built by a subclass inside a fragment and passes the fragment lifecycle on to
 * it. The fragment registers itself with the TabManager singleton in onCreate and removes itself
 * in onDestroy. The tab is built in onAttach from tabConfig. Its view is built once in
 * onCreateView and kept across view recreations. A resume or selection that arrives before the
 * view exists is held in pendingStart or pendingSelect and replayed in onViewCreated.
 */
package novel.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.fragment.ReaderBaseFragment;
import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.novel.home.TabConfig;
import app.novel.home.TabManager;
import app.novel.home.TabPageSource;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

/**
 * 小说主 Tab Fragment 的基类，具体由派生类创建 NovelTab
 */
public abstract class NovelTabFragment extends ReaderBaseFragment implements TabPageSource {

    public NovelTab tab;
    /**
     * When true, onViewCreated calls tab.onResume once and clears the flag.
     */
    public boolean pendingStart;
    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean viewCreated;
    /**
     * Built by the tab on the first onCreateView and reused until onDestroy clears it.
     */
    public View view;
    /**
     * When true, onViewCreated calls tab.onTabSelected once and clears the flag.
     */
    public boolean pendingSelect;

    /**
     * Passed to createTab in onAttach, so it has to be set before the fragment attaches.
     */
    public TabConfig tabConfig;

    /**
     * Returning null turns every tab call into a no-op and makes onCreateView fall back to
     * layoutRes.
     */
    public abstract NovelTab createTab(Context context, TabConfig config);

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        NovelLog.logDebug("NovelTabBaseFragment", "onCreate");
        TabManager.getInstance().addTab(this);
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        NovelLog.logDebug("NovelTabBaseFragment", "onAttach");

        // A new tab is made on each attach, given index 2 and attached to the host activity.
        tab = createTab(c, this.tabConfig);
        if (null != tab) {
            tab.setTabIndex(2);
            tab.onAttach(getActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.logDebug("NovelTabBaseFragment", "onDetach");
        if (null != tab) {
            tab.onDetach();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstance) {
        NovelLog.logDebug("NovelTabBaseFragment", "onCreateView");
        if (null != tab) {
            // onLoadData runs only when the view is first built, so a recreated fragment view
            // reuses the loaded content.
            if (null == view) {
                this.view = tab.onCreateView(inflater, vg, savedInstance);
                tab.onLoadData();
            }
            // The cached view may still sit in the container from an earlier pass, and Android
            // will not add a child that already has a parent, so it is detached first.
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(this.view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
        // Without a tab, a non-zero layoutRes is inflated without attaching it; otherwise no view
        // is returned.
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, vg,
                    false);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        NovelLog.logDebug("NovelTabBaseFragment", "onViewCreated");
        viewCreated = true;
        // A deferred resume is replayed before a deferred selection.
        if (pendingStart) {
            pendingStart = false;
            if (null != tab) {
                tab.onResume();
            }
        }
        if (pendingSelect && viewCreated) {
            pendingSelect = false;
            if (null != tab) {
                tab.onTabSelected();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.logDebug("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelLog.logDebug("NovelTabBaseFragment", "onResume");
        if (null != tab) {
            tab.onResume();
        }
        // The night mode is read again on every resume.
        boolean nightMode = SdkProvider.isNightMode();
        if (null != tab) {
            tab.onNightModeChanged(nightMode);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        NovelLog.logDebug("NovelTabBaseFragment", "onPause");
        if (null != tab) {
            tab.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelLog.logDebug("NovelTabBaseFragment", "onStop");
        if (null != tab) {
            // Stopping the fragment hides the tab; there is no separate stop call.
            tab.onHide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.logDebug("NovelTabBaseFragment", "onDestroyView");
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebug("NovelTabBaseFragment", "onDestroy");
        TabManager creator = TabManager.getInstance();
        // Undoes the registration made in onCreate; the check skips a null or empty list.
        if (creator.tabs != null && creator.tabs.size() > 0) {
            creator.tabs.remove(this);
        }

        if (null != tab) {
            tab.onDestroy();
            tab = null;
        }

        // Detaching and clearing the cached view makes the next onCreateView build a fresh one.
        if (null != view) {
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
