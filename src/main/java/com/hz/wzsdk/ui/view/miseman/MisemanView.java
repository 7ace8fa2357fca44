package com.hz.wzsdk.ui.view.miseman;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;

/**
 * The miseman page's data.
 */
public interface MisemanView extends BaseView {

    void onMisemanResult(MisemanBean bean);
}
