/*
 * Callbacks through which the look-around screen receives results: main data, the tab list and the
 * withdrawal node list on success, plus an error message when data or tabs fail.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.TabListBean;

/**
 * 看看赚
 */
public interface LookAroundView extends BaseView {

    void getDataSuccess(LookAroundBean lookAroundBean);

    void getDataFail(String err);


    /**
     * 获取tabl列表成功
     *
     * @param tabListBean
     */
    void getTabSuccess(TabListBean tabListBean);

    /**
     * 获取tabl列表失败
     *
     * @param err
     */
    void getTabFail(String err);

    void getNodeListSuccess(WithdrawalNodeListBean data);
}
