/*
 * Callbacks the presenter uses to deliver the user profile, the first quick-function group and the
 * first school-entrance detail; each may be null.
 */
package com.hz.wzsdk.ui.ui.adsdk.earnearn.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.mine.entry.SchoolEntranceBean;

public interface EarnEarnView extends BaseView {
    void onUserInfo(MineInfo userInfo);
    void updateQuickFuncUi(FuncInletListBean.FuncInletBeanList quickFuncs);
    void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean bean);
}
