package com.hz.task.sdk.adapter.rank;

import android.app.Activity;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRankListBean;

/**
 * The hot ranking: a row's value is how many people earn with the task.
 */
public class TaskHotRankAdapter extends TaskRankListAdapter {

    public TaskHotRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getValueText(TaskRankListBean.TaskRankItemBean item) {
        return item.getTotalShowPlayNum() + ResUtils.getString(R.string.hzwz_text_hot_earn);
    }
}
