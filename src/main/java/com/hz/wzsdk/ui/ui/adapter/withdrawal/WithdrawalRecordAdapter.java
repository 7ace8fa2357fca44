package com.hz.wzsdk.ui.ui.adapter.withdrawal;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

/**
 * A withdrawal of the user's cash: amount, time and state.
 */
public class WithdrawalRecordAdapter extends RVAdapter<WithdrawalRecordListBean.RecordBean> {

    public WithdrawalRecordAdapter() {
        super(R.layout.item_withdrawal_record);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, WithdrawalRecordListBean.RecordBean item, int position) {
        TextView tvAmount = holder.getView(R.id.tv_amount);
        tvAmount.setText(item.getAmount());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getCreateTime());
        TextView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setText(item.getStatusDesc());
    }
}
