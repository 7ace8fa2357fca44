package com.hz.wzsdk.wzactivities.lucky.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;

/**
 * Rows of the lucky tests: name, description and the test button (R.id.tv_test, a child click).
 */
public class LuckyTestAdapter extends RVAdapter<LuckyTestBean> {

    public LuckyTestAdapter() {
        super(R.layout.layout_item_lucky_test);
    }

    @Override
    protected void convert(ViewHolder holder, LuckyTestBean item, int position) {
        holder.setText(R.id.tv_title, item.getPopName());
        holder.setText(R.id.tv_desc, item.getPopDesc());
    }
}
