/*
 * Resolves quick-type strings into node fragments for QuickManager. createFragment only builds and
 * returns a fragment, for two types. canHandle navigates by itself for six types and returns true
 * so the caller treats the type as consumed. Unknown types give null or false.
 * CommonSDKInitProcessor registers this router.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.content.Context;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListMoreFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.nodes.common.ui.search.ui.NodesSearchFragment;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

public class CommonQuickProcessor extends QuickRouter {

    /**
     * Returns null for every other type, including the four extra ones canHandle accepts, so
     * callers must check for null.
     */
    @Override
    public BaseCoreFragment createFragment(Context context, String quickType, String quickParam, QuickManager.OperateCallback operateCallback) {
        if ("NODES_MINE".equals(quickType)) {
            return new NodesMineFragment();
        } else if ("OPEN_NODES_DAILY_TASK".equals(quickType)) {
            return new NodesDailyFragment();
        }
        return null;
    }

    @Override
    public boolean canHandle(Context context, String quickType, String quickParam, QuickManager.OperateCallback operateCallback) {
        boolean result = false;
        if ("NODES_MINE".equals(quickType)) {
            navigate(new NodesMineFragment(), new int[]{}, "");
            result = true;
        } else if ("OPEN_NODES_DAILY_TASK".equals(quickType)) {
            navigate(new NodesDailyFragment(), new int[]{}, "");
            result = true;
        } else if ("LOOK_AROUND_MORE_LIST".equals(quickType)) {
            try {
                // If quickParam is null or not an integer, for example "abc", parseInt throws. The
                // exception is printed and nothing is shown, but result is still set to true
                // below.
                navigate(PromoteListMoreFragment.newInstance(Integer.parseInt(quickParam)), new int[]{}, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = true;
        } else if ("OPEN_PROGRAM_H5".equals(quickType)) {
            // The first argument is 0 here and 1 in the OPEN_APP_H5 branch. In both, quickParam
            // goes in as the second argument.
            navigate(CommonWebFragment.newInstance(0, quickParam, ""), new int[]{}, "");
            result = true;
        } else if ("OPEN_APP_H5".equals(quickType)) {
            navigate(CommonWebFragment.newInstance(1, quickParam, ""), new int[]{}, "");
            result = true;
        } else if ("SEARCH_NODES".equals(quickType)) {
            // This is the only branch that passes quickParam as navigate's third argument; the
            // others pass an empty string.
            navigate(new NodesSearchFragment(), new int[]{}, quickParam);
            result = true;
        }
        return result;
    }

    @Override
    public boolean needsActivity() {
        return false;
    }
}
