package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.transaction.WithdrawalRecordPresenter;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.withdrawal.WithdrawalRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * The withdrawal details (WITHDRAWA_DETAIL): the user's withdrawals, a page at a time.
 */
public class WithdrawalRecordFragment extends BaseRcvPagingFragment<WithdrawalRecordListBean.RecordBean>
        implements MultiFissionContract.Views.WithdrawalRecordView {

    @AutoPresenter
    WithdrawalRecordPresenter presenter;

    public static WithdrawalRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_text_withdrawal_record);
        WithdrawalRecordFragment fragment = new WithdrawalRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new WithdrawalRecordAdapter();
    }

    @Override
    public void getData() {
        presenter.loadWithdrawalRecords(page);
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
