/*
 * Hosts the entry page. initData records the launch time, loads the subclass's main fragment into
 * its layout and checks invite rewards. The back key pops a child fragment, or goes to exit when
 * only one entry is left.
 */
package com.hz.wzsdk.core.bll.quick;

import androidx.annotation.IdRes;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.InviteRewardHelper;

/**
 * 功        能: 入口基础 Fragment
 */
public abstract class QuickBasisFragment extends BaseCoreFragment
{

    private long launchTime;
    protected boolean isExitDialogOn;


    @IdRes
    protected abstract int getMainFragmentLayout();

    protected abstract SupportFragment getMainFragment();

    @Override
    protected void initData()
    {
        synchronized (this)
        {
            launchTime = System.currentTimeMillis();

            // 加载页面
            SupportFragment mainFragment = getMainFragment();
            synchronized (this)
            {
                // Loading is skipped when a child of the same class already exists, so repeated
                // initData calls do not stack main fragments.
                if (findChildFragment(mainFragment.getClass()) == null)
                {
                    // 传递参数
                    mainFragment.addSupportArguments(getSupportArguments());
                    loadRootFragment(getMainFragmentLayout(), mainFragment);
                }
            }

            InviteRewardHelper.checkInviteReward(_mActivity);
        }
    }

    protected boolean onExit()
    {
        return true;
    }

    protected void back()
    {
        if (getChildFragmentManager().getBackStackEntryCount() > 1)
        {
            popChild();
        } else
        {
            exit();
        }
    }

    protected void exit()
    {
        // Exit is ignored within one second of launch (a back press 700 ms after initData returns
        // here) and while isExitDialogOn is set. A subclass whose onExit returns false keeps the
        // flag set until it clears it.
        if (System.currentTimeMillis() - launchTime < 1000 || isExitDialogOn)
            return;
        isExitDialogOn = true;
        if (onExit())
        {
            _mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressedSupport()
    {
        back();
        return true;
    }

}
