package com.hz.wzsdk.ui.ui.fragments.exchange;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.transaction.GoldExchangeRecordPresenter;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.transaction.GoldExchangeRecordView;

/**
 * The coin exchange records (GOLD_EXCHANGE_DETAIL), a page at a time.
 */
public class GoldExchangeRecordFragment extends BaseRcvPagingFragment<GoldExchangeRecordListBean.RecordBean>
        implements GoldExchangeRecordView {

    @AutoPresenter
    GoldExchangeRecordPresenter presenter;

    public static GoldExchangeRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_text_exchange_record);
        GoldExchangeRecordFragment fragment = new GoldExchangeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GoldExchangeRecordAdapter(getActivity());
    }

    @Override
    public void getData() {
        presenter.loadGoldExchangeRecords(page);
    }

    @Override
    public void onGoldExchangeRecordResult(GoldExchangeRecordListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
