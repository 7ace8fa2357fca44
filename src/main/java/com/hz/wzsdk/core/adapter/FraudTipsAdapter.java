package com.hz.wzsdk.core.adapter;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.home.AntiFraudBean;

/**
 * The anti-fraud notice's sections from the server, one per row: its heading and its text.
 */
public class FraudTipsAdapter extends RVAdapter<AntiFraudBean.ContentsBean> {

    public FraudTipsAdapter() {
        super(R.layout.item_fraud_tips);
    }

    @Override
    protected void convert(ViewHolder holder, AntiFraudBean.ContentsBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
