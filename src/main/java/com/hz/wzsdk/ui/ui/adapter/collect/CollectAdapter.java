package com.hz.wzsdk.ui.ui.adapter.collect;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

/**
 * A collected app: tapping the row opens it, the menu cancels the collection.
 */
public class CollectAdapter extends AdRVAdapter<CollectAppListBean.CollectAppBean> {

    public CollectAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, R.layout.item_collect_app);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, CollectAppListBean.CollectAppBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getAppName());
    }

    /**
     * Taps on the row's content view go to the listener.
     */
    public CollectAdapter setContentClickListener(int viewId, RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> listener) {
        setOnItemChildClickListener(viewId, listener);
        return this;
    }

    /**
     * Taps on the row's menu (cancel the collection) go to the listener.
     */
    public CollectAdapter setMenuClickListener(int viewId, RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> listener) {
        setOnItemChildClickListener(viewId, listener);
        return this;
    }
}
