package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.FissionsInviteWithdrawalRecordView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.fission.FissionWithdrawalListPresenter;
import com.hz.wzsdk.ui.ui.adapter.fission.FissionsInviteWithdrawalRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * A tab of the withdrawal records: type 0 lists every withdrawal by month, type 1 only those
 * still waiting for an invoice. Picking a month on a group lists from that month on.
 */
public class FissionsInviteWithdrawalRecordListFragment extends BaseRcvPagingFragment<MultiFissionInviteWithdrawalListBean.ListBean>
        implements FissionsInviteWithdrawalRecordView {

    private static final int PAGE_SIZE = 20;

    @AutoPresenter
    FissionWithdrawalListPresenter presenter;

    private int type;
    private String timeStart = "";

    public static FissionsInviteWithdrawalRecordListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FissionsInviteWithdrawalRecordListFragment fragment = new FissionsInviteWithdrawalRecordListFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list;
    }

    @Override
    protected void initView() {
        type = getSupportArguments().getInt("type");
        super.initView();
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new FissionsInviteWithdrawalRecordAdapter(_mActivity, selectedDate -> {
            timeStart = selectedDate;
            page = 1;
            getData();
        });
    }

    @Override
    public void getData() {
        if (type == 0) {
            presenter.requestWithdrawalList(timeStart, page, PAGE_SIZE);
        } else {
            presenter.requestWithdrawalListFiltered(timeStart, page, PAGE_SIZE);
        }
    }

    @Override
    public void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean bean) {
        getDataCallBack(bean, bean == null || bean.getList() == null || bean.getList().isEmpty());
    }

    @Override
    public void multiFissionWithdrawalListFail(String error) {
        getDataCallBack(null, true);
        onToast(error);
    }
}
