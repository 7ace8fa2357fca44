package com.hz.wzsdk.labor.obrevel.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.Locale;

/**
 * A row of the tasks in progress: icon, name and the time left (mm:ss) when there is any.
 */
public class ObreVelGoingAdapter extends RVAdapter<ObreVelBean> {

    public ObreVelGoingAdapter(Activity activity) {
        super(activity, R.layout.layout_obrevel_item_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, ObreVelBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_obrevel_item_icon);
        GlideUtils.with(getContext(), item.getApp_logo(), icon, (int) ResUtils.getDimens(R.dimen.dp_13));
        holder.setText(R.id.tv_obrevel_item_name, item.getApp_name());
        TextView time = holder.getView(R.id.tv_obrevel_item_time);
        if (item.getRemainTime() > 0) {
            time.setVisibility(View.VISIBLE);
            time.setText(String.format(Locale.US, "%02d:%02d", item.getRemainTime() / 60, item.getRemainTime() % 60));
        } else {
            time.setVisibility(View.GONE);
        }
    }
}
