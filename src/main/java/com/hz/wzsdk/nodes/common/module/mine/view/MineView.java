/*
 * Receives the mine page results that MinePresenter delivers. Each method can receive null: for an
 * error or failure, or for user info while a refresh is pending.
 */
package com.hz.wzsdk.nodes.common.module.mine.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;

public interface MineView extends BaseView {
    //获取用户信息
    void getUserInfoResult(MineInfo mineInfo);

    //获取校园入口
    void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean schoolEntranceBean);

    //获取常用工具列表
    void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList bean);

    //获取消息点信息
    void getMessagePoint(MessagePointBean pointBean);
}
