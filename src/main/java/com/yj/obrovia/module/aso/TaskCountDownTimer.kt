/*
 * Counts down a task deadline on the task details screen: each tick writes the remaining time into
 * two text views, and on expiry it hides the progress box, relabels the price text and blocks
 * applying. Views are looked up through the handler's activity on every call, so that activity
 * must still hold them while the timer runs.
 */
package com.yj.obrovia.module.aso

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yj.obrovia.R
import com.yj.obrovia.core.utils.DateUtils
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData

class TaskCountDownTimer(private val data: AsoTaskDetailsData,
                         millisInFuture: Long,
                         countDownInterval: Long,
                         private val parent: ASO_TaskDetailsActivity.InitDataHandler)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        parent.activity.findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility = View.GONE
        parent.activity.findViewById<TextView>(R.id.tvNormalPrice).text = "已超时"
        parent.activity.findViewById<TextView>(R.id.tvNomalTips).visibility = View.GONE
        parent.activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
        // The button is both disabled and given a different background drawable once time runs
        // out.
        parent.activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Milliseconds are cut to whole seconds and passed as a string, so 3,725,400 ms becomes
        // "3725" before HHmmss formatting; the sub-second remainder is dropped.
        val formatTime = DateUtils.getNumberTime((millisUntilFinished / 1000).toString(), DateUtils.FormatType.HHmmss)
        parent.activity.findViewById<TextView>(R.id.tvNomalTips).text = "剩余时间$formatTime"
        parent.activity.findViewById<TextView>(R.id.tvNomalTips1).text = "任务剩余时间$formatTime"
    }
}
