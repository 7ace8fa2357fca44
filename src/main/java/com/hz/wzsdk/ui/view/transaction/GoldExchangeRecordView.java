package com.hz.wzsdk.ui.view.transaction;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

/**
 * The coin exchange records (GoldExchangeRecordPresenter): a page of records, or isEmpty when the
 * request failed or the page was empty.
 */
public interface GoldExchangeRecordView extends BaseView {
    void onGoldExchangeRecordResult(GoldExchangeRecordListBean bean, boolean isEmpty);
}
