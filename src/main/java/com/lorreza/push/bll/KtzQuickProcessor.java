/*
 * Routes quick-action codes to screens. "LOOK_AROUND" always navigates to a new
 * LookAroundFragment. The two promote codes check needsActivity(): when it is true they pass a tab
 * index to navigate; otherwise they start "OPEN_APP_H5" with the configured Ktz base URL plus
 * "/order" or "/task". canHandle returns true for these three codes and false for any other.
 */
package com.lorreza.push.bll;

import android.content.Context;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundFragment;
import com.lorreza.push.ui.fragment.KtzMainFragment;

// 主页面没有打开时跳转到H5页面
public class KtzQuickProcessor extends QuickRouter {
    /**
     * Only its name is used, compared by needsActivity() with the class of the inherited
     * mainFragment.
     */
    private Class mainFragmentClass = KtzMainFragment.class;

    @Override
    public boolean canHandle(Context context, String code, String data, QuickManager.OperateCallback callback) {
        if ("LOOK_AROUND".equals(code)) {
            navigate(LookAroundFragment.newInstance(0), new int[0], "");
            return true;
        } else if ("OPEN_KTZ_MY_PROMOTE".equals(code)) { // 打开我的赚钱
            if (needsActivity()) {
                // Index 3 is used when KtzMainFragment is the current fragment.
                navigate(null, new int[]{3}, "");
            } else {
                // With base URL "X" the H5 target becomes "X/order".
                QuickManager.INSTANCE.startWithAndroid(context, "OPEN_APP_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/order");
            }
            return true;
        } else if ("OPEN_KTZ_PROMOTE_HALL".equals(code)) {  // 打开领取任务的任务中心
            if (needsActivity()) {
                navigate(null, new int[]{1}, "");
            } else {
                QuickManager.INSTANCE.startWithAndroid(context, "OPEN_APP_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/task");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean needsActivity() {  // 当前打开的是KtzMainFragment时候不需要打开activity
        // Compares fully qualified class names, so it is true only when the current fragment's
        // class is exactly KtzMainFragment, not a subclass.
        return StringUtils.equals(mainFragmentClass.getName(), mainFragment.getClass().getName());
    }
}
