package com.hz.wzsdk.ui.ui.adapter.exchange;

import android.app.Activity;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

/**
 * An exchange of gold for cash.
 */
public class GoldExchangeRecordAdapter extends AdRVAdapter<GoldExchangeRecordListBean.RecordBean> {

    public GoldExchangeRecordAdapter(Activity activity) {
        super(activity, R.layout.item_gold_exchange_record);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GoldExchangeRecordListBean.RecordBean item, int position) {
        if (item == null) {
            return;
        }
        TextView tvGold = holder.getView(R.id.tv_gold);
        tvGold.setText(item.getGold());
        TextView tvAmount = holder.getView(R.id.tv_amount);
        tvAmount.setText(item.getAmount());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getCreateTime());
    }
}
