/*
 * Shows a confirmation screen after a submission, with the expected review completion time and a
 * button that opens the VIP screen through SDKManager. The launchers pack extras into a bundle
 * that the lazy properties read back on first use. An optional ten-minute countdown relabels the
 * button each second and closes the screen when it ends; onDestroy cancels it.
 */
package com.yj.obrovia.module.zb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.utils.DateUtils

class ZB_CommitSuccessActivity : BaseActivity() {
    companion object {
        /** Opens the screen for a resubmitted commit. */
        @JvmStatic
        fun to(context: Context, time: String) {
            val it: Intent = Intent(context, ZB_CommitSuccessActivity::class.java)
            val bundle: Bundle = Bundle()
            bundle.putString("time", time)
            // Only the flag and time are stored here, so isVip falls back to false and no prices
            // are set.
            bundle.putBoolean("isReSubmit", true)
            it.putExtras(bundle)
            context.startActivity(it)
        }

        @JvmStatic
        fun to(
            context: Context,
            time: String,
            isVip: Boolean,
            vipPrice: String,
            oldPrice: String
        ) {
            val it: Intent = Intent(context, ZB_CommitSuccessActivity::class.java)
            val bundle: Bundle = Bundle()
            bundle.putBoolean("isVip", isVip)
            bundle.putString("time", time)
            bundle.putString("vipPrice", vipPrice)
            bundle.putString("oldPrice", oldPrice)
            it.putExtras(bundle)
            context.startActivity(it)
        }
    }

    val isVip by lazy { return@lazy intent.getBooleanExtra("isVip", false) }
    val isReSubmit by lazy { return@lazy intent.getBooleanExtra("isReSubmit", false) }
    /**
     * Both launchers store time, and initData parses it with toLong, so it must hold only digits
     * or the parse throws.
     */
    val time by lazy { return@lazy intent.getStringExtra("time")!! }
    /**
     * Only the five-argument launcher stores the prices, so with the non-null assertion these two
     * may be read only for such launches.
     */
    val vipPrice by lazy { return@lazy intent.getStringExtra("vipPrice")!! }
    val oldPrice by lazy { return@lazy intent.getStringExtra("oldPrice")!! }

    override fun onBindLayout(): Int = R.layout.zb_activity_commit_success
    override fun initListener() {
        findViewById<AppCompatButton>(R.id.btn_go).setOnClickListener {
            SDKManager.get().openVipAcceptActivity(this)
            // Finishing here removes this screen so going back from the VIP screen skips it.
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tvDesc).text = Html.fromHtml(
            "预计<font color='#FC2A2A'>" + DateUtils.getTime(
                time.toLong(),
                DateUtils.FormatType.MM月dd日HH点
            )
                    + "</font>前审核完成"
        )
    }

    var vip_timer: CountDownTimer? = null

    fun startVipCountDown() {
        // Cancelling first stops repeated calls from leaving two timers relabelling the same
        // button.
        vip_timer?.cancel()
        vip_timer = object : CountDownTimer(10 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds left are truncated: at 599,500 ms this passes "599".
                val times: String = DateUtils.getNumberTime(
                    (millisUntilFinished / 1000).toString(),
                    DateUtils.FormatType.HHmmss
                )
                findViewById<AppCompatButton>(R.id.btn_go).setText("去开通 " + times)
            }

            override fun onFinish() {
                finish()
            }

        }
        vip_timer!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the timer no longer updates views or calls finish after the
        // activity is destroyed.
        vip_timer?.cancel()
    }
}
