/*
 * Builds a completeTask request for one task key, with num fixed at 0, and hands it to the
 * presenter with a RetryObserver. A failed claim is therefore routed back to
 * RewardPresenter.retryClaim with the same key.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.ActivityApi;

import java.util.HashMap;
import java.util.Map;

class ClaimTaskRunnable implements Runnable {
    final RewardPresenter presenter;
    final String taskKey;

    ClaimTaskRunnable(RewardPresenter presenter, String taskKey) {
        this.presenter = presenter;
        this.taskKey = taskKey;
    }

    @Override
    public void run() {
        Map<String, Object> data = new HashMap<>();
        data.put("num", 0);
        data.put("taskKey", taskKey);
        presenter.execute(presenter.getService(ActivityApi.WzApi.class)
                .completeTask(HttpParamsUtils.buildParams(data)), new RetryObserver(this));
    }
}
