/*
 * Shows a paged list of appeal records from the server, which can be filtered by a task number
 * typed into the search box. A refresh resets the paging and replaces the adapter's list, and
 * load-more appends the next page. Both send the same request, built from the shared page and
 * task_no fields and the stored token, and tag it with the URL so onDestroy can cancel it. Each
 * successful response advances page, so after a refresh the next load-more asks for page 2. The
 * Enter key, the query button and an event-bus key all start a refresh.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls as ControlFlow
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_AppealAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_appeal.TaskTypeDTO
import com.yj.obrovia.data.zb_appeal.Zb_AppealData

import kotlinx.android.synthetic.main.zb_activity_appeal.*

import org.json.JSONObject

/**
 * 申诉记录
 */
class ZB_AppealActivity : BaseActivity(),OnLoadMoreListener, OnRefreshListener {

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_appeal
    }

    override fun initView() {
        // The adapter is built with an empty list when the activity is constructed, so it can be
        // attached here before any data arrives.
        mRecyclerView.adapter = mAdapter
    }

    override fun initListener() {
        // When the first page does not fill the screen, load-more does not fire on its own.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // task_no changes on every edit, but no request is sent here, so any later refresh
                // or load-more uses whatever text is in the box.
                task_no =s.toString()
                btnCancel.visibility =
                    if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        btnCancel.setOnClickListener {
            // Clearing the text runs afterTextChanged, which sets task_no to "" and hides this
            // button, but it does not reload the list.
            etSearch.setText("")
        }
        // Only the key-up event of Enter refreshes, so one key press sends one request and not
        // two. An empty box is not checked here, unlike the query button.
        etSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER &&
                KeyEvent.ACTION_UP === event.action
            ) {
                mRefreshLayout.autoRefresh()
                return@setOnKeyListener true
            }
            false
        }

        btnQueary.setOnClickListener {
            val searchinput =  etSearch as EditText
            val inputText: String = searchinput.text.toString()
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(ActivityStackManager.getApplication(), "请输入任务编号进行搜索", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            page = 1
            mRefreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        // The listener is registered before the first refresh, so any later bus event reloads the
        // list.
        register()
        mRefreshLayout.autoRefresh()
    }
    /**
     * Holds the next page to request. It is 1 before the first response and becomes 2 after a
     * successful refresh.
     */
    var page: Int = 1
    var task_no: String = ""

    val mAdapter: ZB_AppealAdapter = ZB_AppealAdapter(this, mutableListOf<Zb_AppealData>())

    override fun onDestroy() {
        super.onDestroy()
        // This works because every request is tagged with this same URL.
        PageStatus.cancel(ControlFlow.appealListUrl())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        PageStatus.request(ControlFlow.appealListUrl()).tag(ControlFlow.appealListUrl()).header("authorization", ConfigManager.getInstance().token).param("page", page).query("task_no",task_no)
            .execute(object : ApiCallback<String>() {
                override fun onSuccess(response: ApiResponse<String?, String?>) {
                    val json = response.data().toString()
                    val obb = JSONObject(json)
                    val currentPage = obb.optInt("currentPage")
                    val totalPage = obb.optInt("totalPage")
                    val mList: MutableList<Zb_AppealData> =
                        JSONObjectInUtils.getArrayList<Zb_AppealData>(obb.optJSONArray("data"), Zb_AppealData::class.java)
                    for (i in mList.indices) {
                        val data = mList[i]
                        // For each parsed item, the nested task_task_type at the same index of the
                        // raw data array is converted separately. If that entry or field is
                        // missing, null is passed to getPublicFiled.
                        val obb2 = obb.optJSONArray("data")?.optJSONObject(i)
                        val low_cooperator = if (obb2 != null) obb2.optJSONObject("task_task_type") else null
                        data.task_task_type = JSONObjectInUtils.getPublicFiled<TaskTypeDTO>(low_cooperator, TaskTypeDTO::class.java)
                    }
                    mAdapter.addData(mList)
                    // For example, currentPage 2 of totalPage 3 keeps load-more open, while 3 of 3
                    // shows no more data. If both keys are missing, optInt gives 0, and 0 < 0 also
                    // ends paging.
                    if (currentPage < totalPage) {
                        mRefreshLayout.finishLoadMore(true)
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // page is advanced only on success, so a failed load-more retries the same
                    // page.
                    page++
                }
                override fun onError(e: Exception?) {
                    super.onError(e)
                    mRefreshLayout.finishLoadMore(false)
                }
            })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Load-more is off while the refresh runs, so the two requests cannot both use and advance
        // the shared page.
        mRefreshLayout.setEnableLoadMore(false)
        PageStatus.request(ControlFlow.appealListUrl()).tag(ControlFlow.appealListUrl()).header("authorization", ConfigManager.getInstance().token).param("page", page).query("task_no",task_no) .execute(object : ApiCallback<String>() {
            override fun onSuccess(response: ApiResponse<String?, String?>) {
                val json = response.data().toString()
                val obb = JSONObject(json)
                val currentPage = obb.optInt("currentPage")
                val totalPage = obb.optInt("totalPage")
                val mList: MutableList<Zb_AppealData> =
                    JSONObjectInUtils.getArrayList<Zb_AppealData>(obb.optJSONArray("data"), Zb_AppealData::class.java)
                for (i in mList.indices) {
                    val data = mList[i]
                    val obb2 = obb.optJSONArray("data")?.optJSONObject(i)
                    val low_cooperator = if (obb2 != null) obb2.optJSONObject("task_task_type") else null
                    data.task_task_type = JSONObjectInUtils.getPublicFiled<TaskTypeDTO>(low_cooperator, TaskTypeDTO::class.java)
                }
                mAdapter.setList(mList)
                // If totalPage is 1, the footer shows no more data at once, so the user cannot
                // load a second page.
                if (currentPage >= totalPage) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                page++
                mRefreshLayout.setEnableLoadMore(true)
                mRefreshLayout.finishRefresh()
            }
            override fun onError(e: Exception?) {
                super.onError(e)
                // On failure page stays at 1 and the old list stays on screen.
                mRefreshLayout.setEnableLoadMore(true)
                mRefreshLayout.finishRefresh()
            }
        })
    }

    fun register() {
        // A post on this key from anywhere reloads the list. The registration is bound to this
        // activity.
        EventBus.get().register("ZB_LIST_REFRESH_KEY", String(), object: EventBus.Callback<String?> {
            override fun invoke(o: String?) {
                mRefreshLayout.autoRefresh()
            }
        }).bind(this)
    }



}
