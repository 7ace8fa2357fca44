package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.MultiFissionIncomeView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;
import com.hz.wzsdk.ui.fission.MultiFissionIncomePresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * A tab of the income screen: type 0 lists the income records one by one, type 1 the income of
 * each day. Each row shows a name or date, the amount and the time.
 */
public class FissionsInviteMyIncomeListFragment extends BaseRcvPagingFragment<Object> implements MultiFissionIncomeView {

    private static final int PAGE_SIZE = 20;

    @AutoPresenter
    MultiFissionIncomePresenter presenter;

    private int type;

    public static FissionsInviteMyIncomeListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FissionsInviteMyIncomeListFragment fragment = new FissionsInviteMyIncomeListFragment();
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
        mAdapter = new RVAdapter<Object>(R.layout.item_fission_income) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, Object item, int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvIncome = holder.getView(R.id.tv_income);
                TextView tvTime = holder.getView(R.id.tv_time);
                if (item instanceof MultiFissionIncomeDetailBean.IncomeBean) {
                    MultiFissionIncomeDetailBean.IncomeBean bean = (MultiFissionIncomeDetailBean.IncomeBean) item;
                    tvName.setText(bean.getNickName());
                    tvIncome.setText(bean.getIncome());
                    tvTime.setText(bean.getCreateTime());
                } else if (item instanceof MultiFissionDayStatBean.DayStatBean) {
                    MultiFissionDayStatBean.DayStatBean bean = (MultiFissionDayStatBean.DayStatBean) item;
                    tvName.setText(bean.getDate());
                    tvIncome.setText(bean.getIncome());
                    tvTime.setText("");
                }
            }
        };
    }

    @Override
    public void getData() {
        if (type == 0) {
            presenter.queryIncomeDetail("", "", "", page, PAGE_SIZE);
        } else {
            presenter.queryDayStat("", "", page, PAGE_SIZE);
        }
    }

    @Override
    public void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean bean) {
        getDataCallBack(bean, bean == null || bean.getList() == null || bean.getList().isEmpty());
    }

    @Override
    public void multiFissionIncomeListDayStat(MultiFissionDayStatBean bean) {
        getDataCallBack(bean, bean == null || bean.getList() == null || bean.getList().isEmpty());
    }

    @Override
    public void multiFissionIncomeListDayStatFail(String msg) {
        getDataCallBack(null, true);
        onToast(msg);
    }
}
