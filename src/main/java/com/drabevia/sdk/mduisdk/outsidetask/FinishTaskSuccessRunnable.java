/*
 * Handles a finish-task reply on the fragment's handler. It marks the reading finished and parses
 * the JSON body. Code 1 shows the reward: the animation for news tasks, or a tip and reward dialog
 * otherwise. Any other code shows the server's msg and reports a failed order.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.ToastUtil;

import org.json.JSONObject;

class FinishTaskSuccessRunnable implements Runnable {
    final FinishTaskCallback callback;
    final String result;

    FinishTaskSuccessRunnable(FinishTaskCallback cb, String res) {
        callback = cb;
        result = res;
    }

    @Override
    public void run() {
        // Set before parsing, so the countdown stops and back or close leave without a dialog even
        // when the body is empty or cannot be parsed.
        callback.fragment.isBaiduJsFinished = true;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.optInt("code") == 1) {
                    if (callback.fragment.isNewsTask) {
                        callback.fragment.showRewardResult();
                    } else {
                        callback.fragment.showTip(callback.message);
                        ToastUtil.showDialog(callback.fragment.context, callback.fragment.taskPriceNumber, callback.fragment.taskPriceUnit);
                    }
                } else {
                    callback.fragment.bottomText.setText(obj.getString("msg"));
                    callback.fragment.showToast(obj.getString("msg"));
                    AdApiClient.reportTaskEvent(callback.fragment.context, callback.fragment.taskData, "order_fail", 0, callback.fragment.taskData.pageNum, "");
                }
            } catch (Exception e) {
                // Parse errors are shown as a toast, and so is a body without a msg key, because
                // getString throws for it.
                callback.fragment.showToast(e.getMessage());
            }
        }
    }
}
