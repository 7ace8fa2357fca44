package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;

/**
 * A new user the member invited.
 */
public class NewerInfoAdapter extends AdRVAdapter<NewerListBean.ListItemBean> {

    public NewerInfoAdapter(Activity activity) {
        super(activity, R.layout.item_fission_newer);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, NewerListBean.ListItemBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(getContext(), item.getAvatar(), ivAvatar);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getNickName());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getCreateTime());
    }
}
