package com.yj.obrovia.module.cpa

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obrovia.core.ApiUrls
import app.obrovia.core.TaskPresenter
import app.obrovia.core.net.http.Http
import app.obrovia.core.net.http.JsonBody
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.CPA_TaskStepAdapter
import com.yj.obrovia.adapter.CPA_TaskValidateStepAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData
import com.yj.obrovia.utils.MyTimeAsyncTask1

/**
 * The detail screen of an app (CPA) task: loads the task (SDKManager.getCpaTaskDetails, shown by
 * TaskDetailsLoadedListener), takes it, follows the time left and hands the proofs in.
 */
class CPA_TaskDetailsActivity : BaseActivity() {

    var taskId = ""
    var isFirst = false
    var has = false
    var oldTaskId = ""
    var timer: CountDownTimer? = null
    private var doingTimer: MyTimeAsyncTask1? = null

    val mPresenter by lazy { TaskPresenter(this) }
    val attacher = AppTaskAttacher()
    val mTaskStepAdapter by lazy { CPA_TaskStepAdapter(this, mutableListOf()) }
    val mTaskValidateStepAdapter by lazy { CPA_TaskValidateStepAdapter(this, mutableListOf()) }
    val mDayAdapter by lazy { CPA_TaskStepAdapter(this, mutableListOf()) }

    override fun onBindLayout() = R.layout.zb_cpa_activity_task_details

    override fun enableToolbar() = false

    override fun initView() {
        taskId = intent.getStringExtra("id") ?: "0"
        list(R.id.recycle_steps, mTaskStepAdapter)
        list(R.id.recycle_validate, mTaskValidateStepAdapter)
        list(R.id.recycle_day, mDayAdapter)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    private fun list(id: Int, adapter: RecyclerView.Adapter<*>) {
        val rv = findViewById<RecyclerView>(id)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initData() {
        SDKManager.get().getCpaTaskDetails(taskId, TaskDetailsLoadedListener(this))
    }

    /** Sets the buttons' actions once a task is loaded: take it, or hand the proofs in. */
    fun initListenerNet() {
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener {
            when (getData().step_status) {
                "1" -> mPresenter.doApply(taskId, object : TaskPresenter.ApplyCallback {
                    override fun onApply() {
                        EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                        initData()
                    }
                })
                "2" -> submitTask(proofs())
            }
        }
        findViewById<View>(R.id.boxDownProgress).setOnClickListener { attacher.open(this, getData()) }
    }

    private fun proofs(): String {
        val jo = org.json.JSONObject()
        jo.put("user_task_id", mPresenter.userTaskId)
        jo.put("system_info", app.obrovia.core.AppCore.getInstance().systemInfo())
        val steps = org.json.JSONArray()
        mTaskValidateStepAdapter.datas.forEach {
            steps.put(org.json.JSONObject().put("id", it.id).put("value", it.value))
        }
        jo.put("validate_steps", steps)
        jo.put("collect_info", org.json.JSONArray())
        return jo.toString()
    }

    /** Hands the proofs in; an accepted task goes to review and the lists refresh. */
    fun submitTask(json: String) {
        Http.post(ApiUrls.cpaSubmitUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .upJson(JsonBody(json))
            .enqueue(object : ApiCallback<String>(this, "提交中") {
                override fun onSuccess(response: ApiResponse<String, String>) {
                    val o = org.json.JSONObject(response.body())
                    if (o.optInt("code") == 200) {
                        EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                        initData()
                    } else {
                        Toast.makeText(this@CPA_TaskDetailsActivity, o.optString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /** Counts down the time left of the user's earlier task that is still running. */
    fun startCountDown(seconds: Long) {
        doingTimer?.cancel(true)
        doingTimer = MyTimeAsyncTask1(seconds.toInt(), object : MyTimeAsyncTask1.onProgressListener {
            override fun onProgress(second: Int) {
                findViewById<TextView>(R.id.tvNormalTime1).text =
                    "上个任务剩余" + com.yj.obrovia.core.utils.DateUtils.getNumberTime(
                        (seconds - second).toString(), com.yj.obrovia.core.utils.DateUtils.FormatType.HHmmss)
            }

            override fun onEnd() {
                has = false
                findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
            }
        })
    }

    fun getUnit(isCoin: Int) = if (isCoin == 1) "金币" else "元"

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        doingTimer?.cancel(true)
    }

    /**
     * Ties the screen to the task's app: the task can be handed in once the app is installed; until then the
     * progress box leads to the app's download page.
     */
    class AppTaskAttacher {
        private var packageName = ""

        fun attach(activity: CPA_TaskDetailsActivity, data: AsoTaskDetailsData) {
            packageName = data.package_name
        }

        fun canContinue() = packageName.isNotEmpty() && com.yj.obrovia.core.utils.AppUtils.hasAppInstalled(packageName)

        fun open(activity: CPA_TaskDetailsActivity, data: AsoTaskDetailsData) {
            if (com.yj.obrovia.core.utils.AppUtils.openApp(data.package_name)) return
            if (data.download_link.isEmpty()) {
                Toast.makeText(activity, "请先下载安装应用", Toast.LENGTH_SHORT).show()
                return
            }
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(data.download_link)))
        }
    }

    companion object {
        private var data = AsoTaskDetailsData()

        fun saveData(d: AsoTaskDetailsData) {
            data = d
        }

        fun getData() = data
    }
}
