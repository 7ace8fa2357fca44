package com.hz.wzsdk.labor.ywearn.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

/**
 * A row of the experience-earn tasks: icon, name, what to do and the reward with its currency.
 */
public class YwTaskAdapter extends RVAdapter<YwEarnBean> {

    public YwTaskAdapter(Activity activity) {
        super(activity, R.layout.item_yw_task);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, YwEarnBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_yw_task_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), icon, (int) ResUtils.getDimens(R.dimen.dp_13));
        holder.setText(R.id.tv_yw_task_name, item.getAdName());
        holder.setText(R.id.tv_yw_task_desc, item.getTaskDescription());
        holder.setText(R.id.tv_yw_task_reward, "+" + item.getUserCurrency() + (item.getCurrencyName() == null ? "" : item.getCurrencyName()));
    }
}
