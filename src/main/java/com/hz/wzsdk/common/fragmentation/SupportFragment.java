package com.hz.wzsdk.common.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * A page of a fragment stack. start() puts a page over this one in the same container, pop()
 * takes the top page away, loadRootFragment() puts the first page of a child stack. Every page,
 * the root too, is an entry of its stack's back stack.
 */
public class SupportFragment extends Fragment implements AdHostTargetRunnable {

    public static final String KEY_REQUEST_CODE = "fragmentation_arg_request_code";

    protected FragmentActivity _mActivity;

    private int mContainerId;
    private boolean mSupportVisible;
    private boolean mFirstVisible = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    /**
     * Adds the values to the arguments; arguments already there keep theirs unless replaced.
     */
    public void addSupportArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putAll(bundle);
    }

    public Bundle getSupportArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
        return args;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && isParentVisible());
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return parent == null || !parent.isHidden();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            boolean first = mFirstVisible;
            mFirstVisible = false;
            if (first) {
                onLazyInitView(getArguments());
            }
            onSupportVisible(first);
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).dispatchVisible(visible);
                }
            }
        }
    }

    /**
     * Called once, the first time the page is seen.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * @param first true the first time the page is seen
     */
    public void onSupportVisible(boolean first) {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * The back key, asked of the active page first and then of the pages that hold it
     * (SupportActivity); true when it was used.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Puts the first page of this page's child stack.
     */
    void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    public void loadRootFragment(@IdRes int containerId, SupportFragment to) {
        to.mContainerId = containerId;
        try {
            String tag = to.getClass().getName();
            getChildFragmentManager().beginTransaction()
                    .add(containerId, to, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            handle(e);
        }
    }

    public void start(SupportFragment to) {
        start(to, 0);
    }

    /**
     * Puts the page over this one in the same container; the page below is hidden.
     */
    public void start(SupportFragment to, int requestCode) {
        FragmentManager fm = getParentFragmentManager();
        if (requestCode != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_REQUEST_CODE, requestCode);
            to.addSupportArguments(bundle);
        }
        int containerId = mContainerId != 0 ? mContainerId : getContainerId();
        to.mContainerId = containerId;
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment top = getTopFragment(fm);
        if (top != null) {
            ft.hide(top);
        }
        try {
            ft.add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            handle(e);
        }
    }

    static void handle(IllegalStateException e) {
        if (Fragmentation.getDefault().getHandler() == null) {
            throw e;
        }
        Fragmentation.getDefault().getHandler().onException(e);
    }

    private int getContainerId() {
        return getId();
    }

    /**
     * Takes this stack's top page away.
     */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        } else if (_mActivity != null) {
            // The root page: its host closes.
            _mActivity.finish();
        }
    }

    public void popChild() {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Takes away the pages over the last page of the class; that page too when includeTarget.
     */
    public void popTo(Class<?> target, boolean includeTarget) {
        FragmentManager fm = getParentFragmentManager();
        String name = target.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStackImmediate(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> cls) {
        return (T) getChildFragmentManager().findFragmentByTag(cls.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> cls) {
        return (T) getParentFragmentManager().findFragmentByTag(cls.getName());
    }

    static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    static AdHostTargetRunnable getTopChild(FragmentManager fm) {
        Fragment top = getTopFragment(fm);
        return top instanceof AdHostTargetRunnable ? (AdHostTargetRunnable) top : null;
    }
}
