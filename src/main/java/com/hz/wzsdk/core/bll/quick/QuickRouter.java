/*
 * Base for routes keyed by operation code. A subclass says whether it handles an operation,
 * whether it needs an activity, and may build a fragment for it. navigateWithRequestCode shows the
 * result inside the main fragment held in mainFragment, but only while an activity of
 * activityClass is alive, and passes the path and params through fragment arguments.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 功        能: 快捷路由
 */
public abstract class QuickRouter
{

    public QuickMainFragment mainFragment;
    public Class<? extends Activity> activityClass;

    public abstract boolean canHandle(Context context, String optCode, String params, QuickManager.OperateCallback callback);

    public abstract boolean needsActivity();

    /**
     * Returns null unless overridden; passing null to navigate routes within the main fragment's
     * own tabs.
     */
    public BaseCoreFragment createFragment(Context context, String optCode, String params, QuickManager.OperateCallback callback)
    {
        return null;
    }

    protected void navigate(BaseCoreFragment fragment, int[] paths, String params)
    {
        navigateWithRequestCode(fragment, paths, params, 0);
    }

    protected void navigateWithRequestCode(BaseCoreFragment fragment, int[] paths, String params, int requestCode)
    {
        Log.e("JChan", paths + " -- " + params + " -- " + activityClass);
        // mainFragment and activityClass must be set before this call, since past this check
        // mainFragment is dereferenced on every branch.
        if (!XUtil.getActivityLifecycleHelper().isActivityExist(activityClass))
            return;

        Bundle bundle = new Bundle();
        bundle.putIntArray("path", paths);
        bundle.putString("params", params);
        if (fragment != null)
        {
            // A fragment of the main fragment's own class first calls popTo on that class with the
            // flag true. Every given fragment then gets the route in its arguments and is started
            // with the request code.
            if (TextUtils.equals(mainFragment.getClass().getName(), fragment.getClass().getName()))
                mainFragment.popTo(fragment.getClass(), true);
            // 设置参数
            try
            {
                fragment.addSupportArguments(bundle);
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
            mainFragment.start(fragment, requestCode);
        } else
        {
            // 设置参数
            try
            {
                mainFragment.addSupportArguments(bundle);
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
            Log.e("JChan", paths + " -- " + params + " -- " + mainFragment.isSupportVisible());
            // Only a visible main fragment routes at once. Otherwise the upper fragments are
            // popped (flag false) and this call does not reach toPage; the main fragment reads the
            // route from the arguments set above when it is seen again.
            if (mainFragment.isSupportVisible())
                mainFragment.toPage(paths, params);
            else
            {
                Log.e("JChan", " ______> 一级页面不可见，把上层fragment出栈");
                mainFragment.popTo(mainFragment.getClass(), false);
            }
        }

    }
}
