/*
 * Callback view contract through which mine-screen data arrives: function entry lists, user info,
 * the unread message point and a school entrance detail each come through their own method, on top
 * of what BaseView declares.
 */
package com.lorreza.push.mine2;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.mine.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.mine.entry.SchoolEntranceBean;

public interface MineCallback extends BaseView {

    void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList respBean);

    /**
     * 用户信息数据
     */
    void getUserInfoResult(MineInfo mineDetailBean);

    /**
     * 获取消息小红点数量
     */
    void getMessagePoint(MessagePointBean msgBean);

    void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean bean);

}
