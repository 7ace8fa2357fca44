package com.hz.wzsdk.common.fragmentation;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The activity side of the page stack: puts the root page, finds pages, and hands the back key to
 * the active page first.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(@IdRes int containerId, SupportFragment to) {
        to.setContainerId(containerId);
        try {
            String tag = to.getClass().getName();
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, to, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            SupportFragment.handle(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * The page on top, going down through the child stacks.
     */
    public AdHostTargetRunnable getActiveFragment() {
        AdHostTargetRunnable active = null;
        FragmentManager fm = getSupportFragmentManager();
        while (true) {
            AdHostTargetRunnable top = SupportFragment.getTopChild(fm);
            if (top == null) {
                return active;
            }
            active = top;
            fm = ((SupportFragment) top).getChildFragmentManager();
        }
    }

    /**
     * The back key: the active page answers first, then the pages that hold it, outward.
     */
    @Override
    public void onBackPressed() {
        for (Fragment page = (Fragment) getActiveFragment(); page != null; page = page.getParentFragment()) {
            if (page instanceof AdHostTargetRunnable && ((AdHostTargetRunnable) page).onBackPressedSupport()) {
                return;
            }
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        finish();
    }
}
