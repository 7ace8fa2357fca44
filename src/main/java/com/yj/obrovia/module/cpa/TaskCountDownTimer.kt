package com.yj.obrovia.module.cpa

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yj.obrovia.R
import com.yj.obrovia.core.utils.DateUtils
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData

/** The time left of a taken app (CPA) task; at the end the task cannot be handed in any more. */
class TaskCountDownTimer(
    private val data: AsoTaskDetailsData,
    millisInFuture: Long,
    countDownInterval: Long,
    private val parent: TaskDetailsLoadedListener
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val time = DateUtils.getNumberTime((millisUntilFinished / 1000).toString(), DateUtils.FormatType.HHmmss)
        parent.activity.findViewById<TextView>(R.id.tvNormalTime).text = "剩余时间$time"
    }

    override fun onFinish() {
        val activity = parent.activity
        activity.findViewById<TextView>(R.id.tvNormalTips).text = "已超时"
        activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
        activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
    }
}
