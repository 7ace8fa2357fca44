/*
 * Fills the task details screen from a loaded CPA task and picks the bottom action state from the
 * task's step_status. SDKManager delivers the result to onLoaded. A null result closes the screen.
 * Otherwise the data is stored with CPA_TaskDetailsActivity.saveData, so the later getData calls
 * in the same pass read the same object. Header fields, tips and step lists are filled first. The
 * step_status branch then decides which of btnApply, boxDownProgress, box_down_count and the time
 * texts are visible, and it may start a countdown timer or submit the task at once. State is
 * shared on the activity: isFirst, has, oldTaskId, timer and the presenter's userTaskId.
 */
package com.yj.obrovia.module.cpa

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.obrovia.core.ApiUrls
import app.obrovia.core.AppCore as DataManager
import app.obrovia.core.ImageLoader
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.DateUtils
import com.yj.obrovia.core.utils.EventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.cpa_taskdetails.CpaTaskDetailsInfo
import com.yj.obrovia.data.cpa_taskdetails.TaskValidateSteps
import com.yj.obrovia.adapter.CPA_TaskStepAdapter
import com.yj.obrovia.adapter.CPA_TaskValidateStepAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every view lookup goes through activity.findViewById, so this listener only works with the
 * activity whose layout defines these ids.
 */
class TaskDetailsLoadedListener constructor(val activity: CPA_TaskDetailsActivity) :
    SDKManager.CpaTaskDetailsListener {

    /**
     * Runs top to bottom with no early exit after the null check, so every view touched here is
     * reset on each load.
     */
    override fun onLoaded(info: CpaTaskDetailsInfo?) {
        // Toast duration 0 is Toast.LENGTH_SHORT. The refresh event is posted with an empty
        // payload, and return stops before any field of info is read.
        if (info == null) {
            Toast.makeText(ActivityStackManager.getApplication(), "该任务已失效！", 0).show()
            EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
            activity.finish()
            return
        }
        val data = info.getCpaTaskDetailsData()
        // Must come before the getData calls further down, which read back this same stored
        // object.
        CPA_TaskDetailsActivity.saveData(data)
        activity.initListenerNet()
        // attach runs only while isFirst is false. The next line sets it to true, so later reloads
        // on the same activity skip the attach.
        if (!activity.isFirst) {
            activity.attacher.attach(activity, CPA_TaskDetailsActivity.getData())
        }
        activity.isFirst = true
        // This is the id the automatic submission reads when it builds user_task_id.
        activity.mPresenter.userTaskId = data.userTaskId
        activity.findViewById<TextView>(R.id.tv_title).setText(data.title)
        activity.findViewById<TextView>(R.id.tv_price).setText(data.task_info.price)
        activity.findViewById<TextView>(R.id.tv_unit).setText(activity.getUnit(data.task_info.is_coin))
        // Only task_type 1, 2 and 3 get a label. Any other value leaves typeText empty, so the
        // description starts with " | 编号" followed by the task number.
        var typeText = ""
        when(data.task_info.task_type) {
            1 -> {
                typeText = "免审"
            }
            2 -> {
                typeText = "答题"
            }
            3 -> {
                typeText = "截图"
            }
        }
        activity.findViewById<TextView>(R.id.tv_desc).setText("$typeText | 编号 ${data.task_info.task_no}")
        // The image URL is plain string concatenation, so head_img has to be a path that fits
        // after ApiUrls.baseUrl().
        ImageLoader.instance()
            .load(ApiUrls.baseUrl() + data.head_img, activity.findViewById<RoundedImageView>(R.id.img_head))
        // TextUtils.isEmpty is true for both null and "", so either hides the tips frame.
        if (TextUtils.isEmpty(data.task_info.task_introduce)) {
            activity.findViewById<FrameLayout>(R.id.fl_task_tips).visibility = View.GONE
        } else {
            activity.findViewById<FrameLayout>(R.id.fl_task_tips).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_task_tips).setText(data.task_info.task_introduce)
        }
        activity.mDayAdapter.setList(data.steps)
        // The steps frame is hidden for a null or empty list, and its adapter is then left with
        // whatever it held before.
        if (data.task_info.task_steps == null || data.task_info.task_steps.isEmpty()) {
            activity.findViewById<FrameLayout>(R.id.fl_steps).visibility = View.GONE
        } else {
            activity.findViewById<FrameLayout>(R.id.fl_steps).visibility = View.VISIBLE
            activity.mTaskStepAdapter.setList(data.task_info.task_steps)
        }
        // Hidden on every load. Only status "1", with a running countdown for another task, shows
        // it again.
        activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
        // Both adapters get the raw status string through their companion objects, so the value is
        // shared by all instances of each adapter.
        CPA_TaskStepAdapter.Companion.updateStatus(data.step_status)
        CPA_TaskValidateStepAdapter.Companion.updateStatus(data.step_status)
        when (data.step_status) {
            "1" -> {
                // The frame is hidden only when both lists are null or empty. Otherwise
                // validate_steps come first, then collect_info, in one merged list.
                if (data.task_info.validate_steps.isNullOrEmpty() && data.task_info.collect_info.isNullOrEmpty()) {
                    activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                } else {
                    activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.VISIBLE
                    val p = ArrayList<TaskValidateSteps>()
                    p.addAll(data.task_info.validate_steps.orEmpty())
                    p.addAll(data.task_info.collect_info.orEmpty())
                    activity.mTaskValidateStepAdapter.setList(p)
                }
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).setText("立即抢任务")
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                // Both conditions must hold to show the countdown. For example, doing_id "0" or
                // doing_count_down 0 takes the else branch and clears has.
                if (data.doing_id != "0" && data.doing_count_down > 0) {
                    activity.has = true
                    activity.oldTaskId = data.doing_id
                    activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.VISIBLE
                    activity.startCountDown(data.doing_count_down)
                } else {
                    activity.has = false
                    activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
                }
                // The click listener is attached even when the box is hidden.
                activity.findViewById<LinearLayout>(R.id.box_down_count)
                    .setOnClickListener(TaskDetailsClickListener(data))
            }
            "2" -> {
                if (data.task_info.validate_steps.isNullOrEmpty() && data.task_info
                        .collect_info.isNullOrEmpty()
                ) {
                    activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                } else {
                    activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.VISIBLE
                    val p = ArrayList<TaskValidateSteps>()
                    p.addAll(data.task_info.validate_steps.orEmpty())
                    p.addAll(data.task_info.collect_info.orEmpty())
                    activity.mTaskValidateStepAdapter.setList(p)
                }
                val t = data.countDown
                // A positive countDown keeps the task live. Zero or less falls to the timed-out
                // state below.
                if (t > 0) {
                    DateUtils.getNumberTime(t.toString(), DateUtils.FormatType.HHmmss)
                    // download_type "3" goes straight to the submit button and never consults
                    // attacher.canContinue().
                    if (CPA_TaskDetailsActivity.getData().download_type.equals("3")) {
                        activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvNormalTips).setText("立即提交")
                        activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    } else {
                        // When the attacher reports it cannot continue, the apply button is
                        // replaced by the continue-task progress box.
                        if (activity.attacher.canContinue() == false) {
                            activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                            activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                            activity.findViewById<TextView>(R.id.tvDownProgress).setText("继续任务")
                            activity.findViewById<TextView>(R.id.tvNormalTime1).visibility = View.VISIBLE
                        } else {
                            activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                            activity.findViewById<TextView>(R.id.tvNormalTips).setText("立即提交")
                            activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.VISIBLE
                            activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                            if (CPA_TaskDetailsActivity.getData().task_info.task_type == 1) {
                                // 免审任务，如果任务截图为0张，直接上传result，调用任务完成接口
                                if(CPA_TaskDetailsActivity.getData().task_info.collect_info.isNullOrEmpty()) {
                                    // Both keys share the same JSONArray, which stays empty, so
                                    // the body carries "validate_steps":[] and "collect_info":[].
                                    val jo = JSONObject()
                                    jo.put("user_task_id", activity.mPresenter.userTaskId)
                                    jo.put("system_info", DataManager.getInstance().systemInfo())
                                    val ja = JSONArray()
                                    jo.put("validate_steps", ja)
                                    jo.put("collect_info", ja)

                                    val jsonString: String = jo.toString()
                                    // The submission happens while rendering, on every load that
                                    // reaches this branch.
                                    activity.submitTask(jsonString)
                                }
                            }
                        }
                    }
                    // Cancelling first means a reload replaces the running timer instead of
                    // leaving two timers counting.
                    activity.timer?.cancel()
                    // 1000L makes the product a Long. For example, countDown 90 gives 90000 ms
                    // with a tick every 1000 ms. Passing this lets the timer call back into the
                    // listener.
                    activity.timer = TaskCountDownTimer(data, 1000L * data.countDown, 1000L, this)
                    activity.timer?.start()
                } else {
                    // Timed-out state: the apply button stays visible but is disabled and uses the
                    // audit background.
                    activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvNormalTips).setText("已超时")
                    activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.btnApply).setEnabled(false)
                    activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
                }
            }
            "3" -> {
                // Status "3" hides the validate steps and shows a disabled apply button with the
                // no-open-task text.
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).setText("暂无任务开启")
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).setEnabled(false)
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
            "4" -> {
                // Status "4" renders exactly the same disabled state as "3".
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).setText("暂无任务开启")
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).setEnabled(false)
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
            "5" -> {
                // Status "5" is the same disabled layout with the under-review text. A step_status
                // outside "1"–"5" leaves the action area as the previous load set it.
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).setText("审核中")
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).setEnabled(false)
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
        }
    }
}
