package com.hz.task.sdk.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * A row of a task collection.
 */
public class TaskCollectAdapter extends AdRVAdapter<GameCollectListBean.GameCollectBean> {

    public TaskCollectAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, R.layout.item_task_collect);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GameCollectListBean.GameCollectBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }

    /**
     * Taps on the row's content view go to the listener.
     */
    public TaskCollectAdapter setContentClickListener(int viewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        setOnItemChildClickListener(viewId, listener);
        return this;
    }

    /**
     * Taps on the row's menu (cancel the collection) go to the listener.
     */
    public TaskCollectAdapter setMenuClickListener(int viewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        setOnItemChildClickListener(viewId, listener);
        return this;
    }
}
