package novel.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.feature.discovery.novel.NovelLog;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import platform.common.support.bridge.login.BridgeHolder;

import uikit.app.fragment.base.BaseFragment;

/**
 * 小说主 Tab Fragment 的基类，具体由派生类创建 NovelTab
 */
public abstract class NovelTabFragment extends BaseFragment implements TabLifecycle {

    public NovelTab tab;
    public boolean pendingStart;
    public boolean viewCreated;
    public View view;
    public boolean pendingSelect;

    public NovelTabConfig tabConfig;

    public abstract NovelTab createTab(Context context, NovelTabConfig config);

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        NovelLog.d("NovelTabBaseFragment", "onCreate");
        // onDestroy removes this entry from the registry.
        TabFragmentRegistry.getInstance().register(this);
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        NovelLog.d("NovelTabBaseFragment", "onAttach");

        // A new tab is made on each attach. If it is null, every lifecycle call skips it and
        // onCreateView falls back to layoutId.
        tab = createTab(c, this.tabConfig);
        if (null != tab) {
            tab.setState(2);
            tab.setActivity(getActivity());
        }
    }

    @Override
    public void onDetach() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onDetach");
        if (null != tab) {
            tab.onDetach();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstance) {
        NovelLog.d("NovelTabBaseFragment", "onCreateView");
        if (null != tab) {
            // The view is built only once and kept after onDestroyView. It is taken off any old
            // parent first, because Android will not add a view that still has a parent.
            if (null == view) {
                this.view = tab.createView(inflater, vg, savedInstance);
                tab.onViewReady();
            }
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
        // Without a tab, layoutId is inflated if set; otherwise there is no view.
        if (layoutId != 0) {
            return inflater.inflate(layoutId, vg,
                    false);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        NovelLog.d("NovelTabBaseFragment", "onViewCreated");
        viewCreated = true;
        // Work that was requested before the view existed runs here once, and its flag is cleared.
        // Start runs before select.
        if (pendingStart) {
            pendingStart = false;
            if (null != tab) {
                tab.startPending();
            }
        }
        // viewCreated is always true at this point, so only pendingSelect decides.
        if (pendingSelect && viewCreated) {
            pendingSelect = false;
            if (null != tab) {
                tab.onSelected();
            }
        }
    }

    @Override
    public void onStart() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onResume() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onResume");
        if (null != tab) {
            tab.onResume();
        }
        // Visibility follows the login state, read again on every resume.
        boolean isLogin = BridgeHolder.isLoggedIn();
        if (null != tab) {
            tab.setVisible(isLogin);
        }

    }


    @Override
    public void onPause() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onPause");
        if (null != tab) {
            tab.onPause();
        }
    }

    @Override
    public void onStop() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onStop");
        if (null != tab) {
            tab.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onDestroyView");
        // The cached view is kept here; only onDestroy clears it.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        called = true;
        NovelLog.d("NovelTabBaseFragment", "onDestroy");
        TabFragmentRegistry creator = TabFragmentRegistry.getInstance();
        if (creator.fragments != null && creator.fragments.size() > 0) {
            creator.fragments.remove(this);
        }

        if (null != tab) {
            tab.release();
            tab = null;
        }

        // The view is detached and dropped so the next creation builds a new one.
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
