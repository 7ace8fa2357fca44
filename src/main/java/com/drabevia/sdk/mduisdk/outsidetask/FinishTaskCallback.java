/*
 * Handles the reply to the finish-task request that OutsideTaskFragment.completeTask sends. It
 * logs the reply, reports an order event with the task's page count, and posts the view work to
 * the fragment's handler.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.FileLogger;

class FinishTaskCallback implements HttpCallback {
    /**
     * Fragment whose context, task data, handler and views both callbacks use.
     */
    final OutsideTaskFragment fragment;
    /**
     * Text that FinishTaskSuccessRunnable shows as the tip when a task that isn't a news task is
     * confirmed.
     */
    final String message;

    FinishTaskCallback(OutsideTaskFragment frag, String msg) {
        fragment = frag;
        message = msg;
    }

    @Override
    public void onSuccess(String result) {
        FileLogger.d("OutsideTaskFragment", "finishBaiduJsTask onSuccess:" + result);
        // Here success only means the request came back. FinishTaskSuccessRunnable still reads the
        // body's code and may report a failure.
        AdApiClient.reportTaskEvent(fragment.context, fragment.taskData, "order_finish", 0, fragment.taskData.pageNum, "");

        fragment.handler.post(new FinishTaskSuccessRunnable(this, result));


    }

    @Override
    public void onFailure(String error) {
        FileLogger.d("OutsideTaskFragment", "finishBaiduJsTask onFailure:" + error);
        AdApiClient.reportTaskEvent(fragment.context, fragment.taskData, "order_fail", 0, fragment.taskData.pageNum, "");
        fragment.showToast(error);

        fragment.handler.post(new FinishTaskFailureRunnable(this, error));

    }
}
