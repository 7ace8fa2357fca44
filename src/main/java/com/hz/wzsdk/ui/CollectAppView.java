package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

public interface CollectAppView extends BaseView {
    void onCollectAppResult(CollectAppListBean data, boolean bl);
    void onRemoveCollectComplete();
}
