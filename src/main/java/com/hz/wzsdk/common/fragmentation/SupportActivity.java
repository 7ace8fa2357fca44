package com.hz.wzsdk.common.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hz.wzsdk.common.base.activity.BaseActivity;

import java.util.List;

/**
 * An activity that hosts a stack of SupportFragments: loadRootFragment() sets the root, the back
 * key goes to the top fragment first, then pops the stack, then leaves.
 */
public class SupportActivity extends BaseActivity {

    public void loadRootFragment(int containerId, SupportFragment root) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, root, root.getClass().getName())
                    .commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * The visible fragment on top of the stack, or null.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The back key after the fragments passed on it: pop the stack, else leave.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && dispatchBack(top)) {
            return;
        }
        onBackPressedSupport();
    }

    private boolean dispatchBack(SupportFragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isAdded() && !child.isHidden()
                    && dispatchBack((SupportFragment) child)) {
                return true;
            }
        }
        return fragment.onBackPressedSupport();
    }
}
