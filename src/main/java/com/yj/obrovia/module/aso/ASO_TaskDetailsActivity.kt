package com.yj.obrovia.module.aso

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import app.obrovia.core.TaskPresenter
import app.obrovia.core.net.http.Http
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.R
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.DateUtils
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData
import org.json.JSONObject

/**
 * The detail screen of an ASO task (search an app in the store, install and use it): shows the task, says
 * when an earlier ASO task is still running, takes the task and counts its time down.
 */
class ASO_TaskDetailsActivity : BaseActivity() {

    /** Hands the screen to the callbacks that update it. */
    class InitDataHandler(val activity: ASO_TaskDetailsActivity)

    var taskId = ""
    var has = false
    var oldTaskId = ""
    var data = AsoTaskDetailsData()
    private var timer: CountDownTimer? = null
    private var doingTimer: CountDownTimer? = null
    private val handler by lazy { InitDataHandler(this) }
    private val presenter by lazy { TaskPresenter(this) }

    override fun onBindLayout() = R.layout.zb_aso_activity_task_details

    override fun enableToolbar() = false

    override fun initView() {
        taskId = intent.getStringExtra("id") ?: "0"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener {
            if (has) {
                Toast.makeText(this, "请先完成进行中的任务", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            presenter.doApply(taskId, object : TaskPresenter.ApplyCallback {
                override fun onApply() {
                    EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                    initData()
                }
            })
        }
    }

    override fun initData() {
        Http.get(ApiUrls.asoTaskDetailsUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("id", taskId)
            .enqueue(object : ApiCallback<String>(this, "加载中") {
                override fun onSuccess(response: ApiResponse<String, String>) {
                    val o = JSONObject(response.body())
                    if (o.optInt("code") != 200) {
                        Toast.makeText(this@ASO_TaskDetailsActivity, "该任务已失效！", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    show(JSONObjectInUtils.getPublicFiled(o.optJSONObject("data"), AsoTaskDetailsData::class.java))
                }
            })
        // Whether an earlier ASO task of the user still runs.
        Http.get(ApiUrls.asoDoingTaskUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .enqueue(TaskDetailResponseCallback(handler))
    }

    private fun show(d: AsoTaskDetailsData) {
        data = d
        ImageLoader.getInstance().load(d.head_img, findViewById<RoundedImageView>(R.id.img_head))
        findViewById<TextView>(R.id.tv_title).text = d.title
        findViewById<TextView>(R.id.tvNormalPrice).text = "+" + d.task_info.price + if (d.task_info.is_coin == 1) "金币" else "元"
        findViewById<TextView>(R.id.tv_task_tips).text = d.task_info.task_introduce
        timer?.cancel()
        if (d.step_status == "2" && d.countDown > 0) {
            findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
            findViewById<View>(R.id.boxDownProgress).visibility = View.VISIBLE
            timer = TaskCountDownTimer(d, 1000L * d.countDown, 1000L, handler).also { it.start() }
        } else {
            findViewById<View>(R.id.boxDownProgress).visibility = View.GONE
        }
    }

    /** Counts down the time left of the user's earlier task (seconds). */
    fun startCountDown(seconds: Long) {
        doingTimer?.cancel()
        doingTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(left: Long) {
                findViewById<TextView>(R.id.tvNormalTime1).text =
                    "上个任务剩余" + DateUtils.getNumberTime((left / 1000).toString(), DateUtils.FormatType.HHmmss)
            }

            override fun onFinish() {
                has = false
                findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        doingTimer?.cancel()
    }
}
