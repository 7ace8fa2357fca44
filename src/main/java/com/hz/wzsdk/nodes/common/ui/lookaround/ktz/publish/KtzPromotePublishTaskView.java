/*
 * Callbacks the publish-task presenter uses to deliver a parsed result or a failure message.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzPublishBean;

public interface KtzPromotePublishTaskView extends BaseView {

    void getDataSuccess(KtzPublishBean newsBean);

    void getDataFail(String msg);
}
