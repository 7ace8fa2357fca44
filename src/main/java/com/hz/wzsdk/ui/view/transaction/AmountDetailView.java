package com.hz.wzsdk.ui.view.transaction;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;

/**
 * The cash income details (AmountDetailPresenter): a page of fund records, or isEmpty when the
 * request failed or the page was empty.
 */
public interface AmountDetailView extends BaseView {
    void onAmountDetailResult(AmountDetailListBean bean, boolean isEmpty);
}
