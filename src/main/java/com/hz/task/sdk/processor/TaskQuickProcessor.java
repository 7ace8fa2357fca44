/*
 * Routes quick-launch keys to task screens for the shared QuickRouter. canHandle compares the key
 * against a fixed set of strings and, on the first match, calls navigate with a fragment, an int
 * array and a params string; it then reports whether anything matched. needsActivity decides how
 * the two hall keys navigate: when the router's main fragment is a TaskMainFragment, they navigate
 * with no fragment. open is a shortcut that routes a key with empty params and no callback.
 */
package com.hz.task.sdk.processor;

import android.content.Context;
import android.os.Bundle;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskMainFragment;
import com.hz.task.sdk.ui.acount.AcountFragnmet;
import com.hz.task.sdk.ui.collection.TaskCollectFragment;
import com.hz.task.sdk.ui.detail.TaskDetailFragment;
import com.hz.task.sdk.ui.home.TaskHomeFragment;
import com.hz.task.sdk.ui.pendingtask.PendingTaskFragment;
import com.hz.task.sdk.ui.rank.TaskRanksFragment;
import com.hz.task.sdk.ui.search.TaskSearchFragment;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.fragments.MainFragment;

public class TaskQuickProcessor extends QuickRouter {

    private Class mainFragmentClass = TaskMainFragment.class;

    /**
     * The boolean result is ignored, so an unknown key is silently dropped.
     */
    public void open(Context context, String key) {
        canHandle(context, key, "", null);
    }

    @Override
    public boolean canHandle(Context context, String key, String params, QuickManager.OperateCallback callback) {
        // Literal-first equals means a null key matches nothing and falls through to return false.
        if ("TASK_HALL".equals(key)) {
            if (needsActivity()) {
                // When the task main fragment is current, no new fragment is built and only the
                // int array {0} is passed on.
                navigate(null,new int[]{0}, "");
            } else {
                navigate(new TaskHomeFragment(), new int[]{}, "");
            }
            return true;
        }

        if ("WZ_MAIN_FRAGMENT".equals(key)) {
            navigate(new MainFragment(), new int[]{0}, "");
            return true;
        }

        if ("TO_EARN".equals(key)) {
            navigate(new MainFragment(), new int[]{2}, "");
            return true;
        }

        if ("TASK_HOT_LIST".equals(key)) {
            navigate(new TaskHallFragment(), new int[]{3}, "");
            return true;
        }

        if ("TASK_HIGH_REWARD".equals(key)) {
            navigate(new TaskHallFragment(), new int[]{2}, "");
            return true;
        }

        if ("TASK_STARTING_TASK".equals(key)) {
            navigate(new TaskHallFragment(), new int[]{1}, "");
            return true;
        }

        if ("TASK_TASK".equals(key)) {
            if (needsActivity()) {
                navigate(null,new int[]{0}, "");
            } else {
                navigate(new TaskHallFragment(), new int[]{0}, "");
            }
            return true;
        }

        if ("TASK_RANK".equals(key)) {
            navigate(new TaskRanksFragment(), new int[]{}, "");
            return true;
        }

        if ("TASK_SEARCH".equals(key)) {
            navigate(new TaskSearchFragment(), new int[]{}, "");
            return true;
        }

        // Only this branch and the three below forward params; every other branch passes an empty
        // string.
        if ("TASK_DETAILS".equals(key)) {
            navigate(new TaskDetailFragment(), new int[]{}, params);
            return true;
        }

        if ("TASK_PENDING_TASK".equals(key)) {
            navigate(new PendingTaskFragment(), new int[]{}, params);
            return true;
        }

        if ("TASK_ACOUNT".equals(key)) {
            navigate(new AcountFragnmet(), new int[]{}, params);
            return true;
        }

        // The collection screen receives its title as a string resource id under the "title"
        // argument before navigation.
        if ("TASK_COLLECTION".equals(key)) {
            TaskCollectFragment fragment = new TaskCollectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("title", R.string.hzwz_text_collect_mine);
            fragment.addSupportArguments(bundle);
            navigate(fragment, new int[]{}, params);
            return true;
        }
        // False lets the caller treat the key as unhandled.
        return false;
    }


    /**
     * Compares the class names of the router's mainFragment and TaskMainFragment, so a subclass of
     * TaskMainFragment does not count as a match.
     */
    @Override
    public boolean needsActivity() {
        return StringUtils.equals(mainFragmentClass.getName(), mainFragment.getClass().getName());
    }
}
