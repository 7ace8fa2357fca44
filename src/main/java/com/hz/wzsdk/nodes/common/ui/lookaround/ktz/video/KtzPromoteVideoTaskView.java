/*
 * Callbacks the CPS-task presenter uses to deliver a parsed KtzNovelBean or a failure message.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzNovelBean;

public interface KtzPromoteVideoTaskView extends BaseView {

    void getDataSuccess(KtzNovelBean newsBean);

    void getDataFail(String msg);
}
