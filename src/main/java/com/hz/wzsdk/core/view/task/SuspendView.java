/*
 * View contract with a single callback that delivers suspend-window info.
 */
package com.hz.wzsdk.core.view.task;

import com.hz.wzsdk.core.entity.window.SuspendInfo;

import com.hz.wzsdk.common.base.BaseView;

public interface SuspendView extends BaseView {

    void getSuspendInfo(SuspendInfo suspendInfo);
}
