package com.yj.obrovia.module.zb

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import app.obrovia.core.TaskPresenter
import app.obrovia.core.net.http.Http
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskStepAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO
import org.json.JSONObject

/**
 * The detail screen of a task on offer (or of the user's own, type MYORDER): the task and its steps. The
 * user's state of the task ("5" not signed up, "1" signed up) is handed to the step list, which lets the
 * steps be copied or opened only after signing up.
 */
class ZB_TaskDetailsActivity : BaseActivity() {

    var taskId = ""
    private val presenter by lazy { TaskPresenter(this) }
    private val stepAdapter by lazy { ZB_TaskStepAdapter(this, mutableListOf()) }

    override fun onBindLayout() = R.layout.zb_activity_task_details

    override fun enableToolbar() = false

    override fun initView() {
        taskId = intent.getStringExtra("id") ?: "0"
        findViewById<RecyclerView>(R.id.recycle_steps).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_steps).adapter = stepAdapter
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener {
            presenter.doApply(taskId, object : TaskPresenter.ApplyCallback {
                override fun onApply() {
                    EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                    initData()
                }
            })
        }
    }

    override fun initData() {
        Http.get(ApiUrls.zbTaskDetailsUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("id", taskId)
            .param("type", intent.getIntExtra("type", 0))
            .enqueue(object : ApiCallback<String>(this, "加载中") {
                override fun onSuccess(response: ApiResponse<String, String>) {
                    val o = JSONObject(response.body())
                    val d = o.optJSONObject("data")
                    if (o.optInt("code") != 200 || d == null) {
                        Toast.makeText(this@ZB_TaskDetailsActivity, "该任务已失效！", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    ImageLoader.getInstance().load(d.optString("head_img"), findViewById<RoundedImageView>(R.id.img_head))
                    findViewById<TextView>(R.id.tv_title).text = d.optString("title")
                    findViewById<TextView>(R.id.tv_price).text =
                        "+" + d.optString("price") + if (d.optInt("is_coin") == 1) "金币" else "元"
                    val status = d.optString("apply_status", "5")
                    ZB_TaskStepAdapter.APPLY_TASK_STATUS = status
                    findViewById<LinearLayout>(R.id.btnApply).visibility = if (status == "5") View.VISIBLE else View.GONE
                    stepAdapter.setList(
                        JSONObjectInUtils.getArrayList(d.optJSONArray("steps"), TaskStepsDTO::class.java)
                    )
                }
            })
    }
}
