/*
 * Handles a task query response: parses its "data" object into a Zb_NewTaskData, records on the
 * details activity whether a running task exists and its id, then shows or hides the countdown box
 * and starts the countdown when needed.
 */
package com.yj.obrovia.module.aso

import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition
import app.obrovia.core.net.http.callback.ApiCallback as HttpCallback

import android.view.View
import android.widget.LinearLayout

import com.yj.obrovia.R
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_task.Zb_NewTaskData

import org.json.JSONObject

class TaskDetailResponseCallback(private val parent: ASO_TaskDetailsActivity.InitDataHandler) : HttpCallback<String>() {
    override fun handleResponse(response: ToastPosition<String, String>) {
        // A body that is not JSON or lacks a "data" object throws JSONException, which nothing
        // here catches.
        val data = JSONObject(response.result().toString()).getJSONObject("data")
        val task = JSONObjectInUtils.getPublicFiled(data, Zb_NewTaskData::class.java)

        // Show the countdown box only while a previous task is still running
        if (task.has && task.count_down > 0) {
            parent.activity.has = true
            parent.activity.oldTaskId = task.task_id
            parent.activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.VISIBLE
            parent.activity.startCountDown(task.count_down)
        } else {
            parent.activity.has = false
            parent.activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
        }
        // The listener is set even when the box is hidden, replacing any earlier one on each
        // response.
        parent.activity.findViewById<LinearLayout>(R.id.box_down_count)
                .setOnClickListener(TaskDetailClickListener(task))
    }
}
