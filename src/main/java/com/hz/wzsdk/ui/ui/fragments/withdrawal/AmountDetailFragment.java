package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.transaction.AmountDetailPresenter;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.transaction.AmountDetailView;

/**
 * The cash income details (INCOME_DETAIL_CASH): each change of the cash balance (currencyType 2,
 * all fund types), a page at a time.
 */
public class AmountDetailFragment extends BaseRcvPagingFragment<AmountDetailListBean.DetailBean> implements AmountDetailView {

    private static final int PAGE_SIZE = 20;
    private static final int CURRENCY_CASH = 2;

    @AutoPresenter
    AmountDetailPresenter presenter;

    public static AmountDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_text_income_detail);
        AmountDetailFragment fragment = new AmountDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<AmountDetailListBean.DetailBean>(R.layout.item_amount_detail) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, AmountDetailListBean.DetailBean item, int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                tvTitle.setText(item.getTitle());
                TextView tvAmount = holder.getView(R.id.tv_amount);
                tvAmount.setText(item.getAmount());
                TextView tvTime = holder.getView(R.id.tv_time);
                tvTime.setText(item.getCreateTime());
            }
        };
    }

    @Override
    public void getData() {
        presenter.loadAmountDetailsPage(PAGE_SIZE, page, 0, CURRENCY_CASH, 0);
    }

    @Override
    public void onAmountDetailResult(AmountDetailListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
