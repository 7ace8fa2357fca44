package com.hz.wzsdk.ui.ui.adapter.must_earn;

import android.app.Activity;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;

/**
 * A category of must-earn apps with its "more" button.
 */
public class MoreMustAdapter extends AdRVAdapter<HomeRecAppTaskBean.HomeRecAppTaskItem> {

    public MoreMustAdapter(Activity activity) {
        super(activity, R.layout.item_more_must);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, HomeRecAppTaskBean.HomeRecAppTaskItem item, int position) {
        if (item == null) {
            return;
        }
        TextView tvMoreMustItemTitle = holder.getView(R.id.tv_more_must_item_title);
        tvMoreMustItemTitle.setText(item.getCategoryName());
    }
}
