package com.hz.task.sdk.adapter.rank;

import android.app.Activity;

/**
 * The profit ranking: a row's value is the earnings paid out for the task.
 */
public class TaskProfitRankAdapter extends TaskRankListAdapter {

    public TaskProfitRankAdapter(Activity activity) {
        super(activity);
    }
}
