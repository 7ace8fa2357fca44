package com.hz.wzsdk.common.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment of a stack: start() puts another on top in the same container (back to this one by
 * pop()), loadRootFragment() sets a child's root. It tells when it becomes visible to the user
 * (onSupportVisible, the first time onLazyInitView) and gets the back key first
 * (onBackPressedSupport).
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;
    private boolean lazyInited;
    private boolean supportVisible;
    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden() && parentVisible());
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
            dispatchVisible(!hidden && parentVisible());
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInited) {
                lazyInited = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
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
     * Called once, when the fragment is first visible to the user.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * Handles the back key; true when handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds to the fragment's arguments (sets them when it has none).
     */
    public void addSupportArguments(@Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Bundle args = getArguments();
        if (args == null) {
            setArguments(new Bundle(bundle));
        } else {
            args.putAll(bundle);
        }
    }

    private int containerId() {
        View view = getView();
        if (view != null && view.getParent() instanceof View) {
            return ((View) view.getParent()).getId();
        }
        return getId();
    }

    /**
     * Shows the fragment on top of this one, in the same container; pop() comes back.
     */
    public void start(SupportFragment to) {
        String tag = to.getClass().getName();
        try {
            getParentFragmentManager().beginTransaction()
                    .hide(this)
                    .add(containerId(), to, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    /**
     * Starts the fragment and takes this one out of the stack.
     */
    public void startWithPop(SupportFragment to) {
        pop();
        start(to);
    }

    public void pop() {
        try {
            getParentFragmentManager().popBackStack();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    /**
     * Pops down to the fragment of the class (also it when includeTarget).
     */
    public void popTo(Class<?> target, boolean includeTarget) {
        try {
            getParentFragmentManager().popBackStack(target.getName(),
                    includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Puts the root fragment of a child container.
     */
    public void loadRootFragment(int containerId, SupportFragment root) {
        try {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, root, root.getClass().getName())
                    .commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> cls) {
        return (T) getParentFragmentManager().findFragmentByTag(cls.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> cls) {
        return (T) getChildFragmentManager().findFragmentByTag(cls.getName());
    }

    public void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View view = _mActivity.getCurrentFocus() != null ? _mActivity.getCurrentFocus() : getView();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (view == null || _mActivity == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
