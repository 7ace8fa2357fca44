/*
 * A fragment that shows a paged task list in a RecyclerView inside a smart refresh layout, taking
 * each page from SDKManager.getAsoTaskList. Pull-to-refresh and load-more each build and start a
 * task keyed "ZB_TASK_POST_INFO_HOME_LIST" with two Step stages, and fetch a list page only in
 * that task's completion callback. Refresh replaces the adapter data and load-more appends to it.
 * Both share the page field, which holds the next page to request. An event-bus key also triggers
 * a refresh, and both task keys are cancelled when the fragment is destroyed.
 */
package com.yj.obrovia.module.aso.fragment

import app.obrovia.core.OrderType
import app.obrovia.core.task.Step as ResponseHandler
import app.obrovia.core.task.Step as ResponseParser
import app.obrovia.core.TaskPresenter as NetworkType2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.obrovia.core.task.Task
import app.obrovia.core.task.TaskCallback
import app.obrovia.core.task.TaskHelper
import app.obrovia.core.task.TaskState
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.data.aso_home.AsoTaskInfo
import com.yj.obrovia.data.aso_home.AsoTaskInfoData
import kotlinx.android.synthetic.main.zb_aso_fragment_home_list.*

/**
 * desc   : 任务首页的列表
 */
class ASO_TaskHomeListFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {
    companion object {
        @JvmStatic
        fun newInstance(): ASO_TaskHomeListFragment {
            return ASO_TaskHomeListFragment()
        }
    }

    // Created on first access and needs the fragment to be attached, because activity!! throws
    // when there is no activity.
    val mPresernter: NetworkType2 by lazy {
        NetworkType2(activity!!)
    }

    // Starts with an empty list. A click casts the item to AsoTaskInfoData and opens its details
    // with its id and the ORDER type value, so items of any other type would throw here.
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(activity!!, ArrayList()).apply {
            listenr =
                object : ZB_TaskAllListAdapter.OnItemClickListener {
                    override fun <T : Any?> onItemClick(data: T, pos: Int) {
                        SDKManager.get()
                            .startAsoTaskDetailsWithUI((data as AsoTaskInfoData).id,OrderType.ORDER.value);
                    }
                }
        }
    }

    override fun isLazyLoad(): Boolean {
        return true
    }


    override fun initListener() {
        // Keeps load-more from firing when the list does not fill the screen.
        refresh.setEnableLoadMoreWhenContentNotFull(false)
        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        register()
    }

    /**
     * 刷新
     */
    private fun register() {
        // Each post on this key calls autoRefresh, which leads to onRefresh and a reload from page
        // one.
        EventBus.get().register("ZB_HOME_REFRESH_KEY", "", object : EventBus.Callback<String> {
            override fun invoke(t: String) {
                refresh.autoRefresh();
            }
        }).bind(this)

    }

    override fun initView() {
        mRecyclerView.adapter = mAdapter;
    }

    override fun initData() {
        refresh.autoRefresh();
    }


    // Refresh resets this to 1, and each non-null result adds one. For example, after a refresh
    // loads page 1 it is 2, so the first load-more asks for page 2.
    var page = 1
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        TaskHelper.newTask<Any?>("ZB_TASK_POST_INFO_HOME_LIST").then(ResponseParser())
            .then(ResponseHandler())
            .callback(object : TaskCallback<Boolean?, Boolean?>() {
                override fun onCompleted(
                    task: Task<*>?,
                    e: Boolean?,
                    d: Boolean?,
                    state: TaskState?,
                    fromMemory: Boolean,
                    stale: Boolean
                ) {
                    refreshLayout.setEnableRefresh(false)
                    //获取 任务列表
                    SDKManager.get().getAsoTaskList(page, "", object : SDKManager.AsoTaskListListener{
                        override fun onLoaded(info: AsoTaskInfo?) {
                            // A null result is reported as a failed load. Page is not advanced, so
                            // the next attempt asks for the same page.
                            if(info==null){
                                refreshLayout.finishLoadMore(false)
                            }else{
                                mAdapter.addData(info.zbTaskInfoData.toList())
                                // With currentPage 2 and totalPage 3 more can load; with 3 of 3
                                // the footer shows no more data.
                                if(info.currentPage < info.totalPage){
                                    refreshLayout.finishLoadMore(true)
                                }else{
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                }
                                page++
                            }
                            refreshLayout.setEnableRefresh(true)
                        }

                    })
                }
            }).build().start()

    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        TaskHelper.newTask<Any?>("ZB_TASK_POST_INFO_HOME_LIST").then(ResponseParser())
            .then(ResponseHandler())
            .callback(object : TaskCallback<Boolean?, Boolean?>() {
                override fun onCompleted(
                    task: Task<*>?,
                    e: Boolean?,
                    d: Boolean?,
                    state: TaskState?,
                    fromMemory: Boolean,
                    stale: Boolean
                ) {
                    page = 1
                    // Load-more stays off until this refresh ends and is turned back on whether or
                    // not data arrived.
                    refreshLayout.setEnableLoadMore(false)
                    //获取 任务列表
                    SDKManager.get().getAsoTaskList(page, "", object : SDKManager.AsoTaskListListener{
                        override fun onLoaded(info: AsoTaskInfo?) {
                            if(info!=null){
                                mAdapter.setList(info.zbTaskInfoData.toList())
                                // If the first page is already the last one, the footer shows no
                                // more data straight away.
                                if(info.currentPage >= info.totalPage){
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                }
                                page++
                            }

                            refreshLayout.setEnableLoadMore(true)
                            // Called in both cases, so the refresh header always closes even when
                            // the result is null.
                            refreshLayout.finishRefresh()
                        }

                    })
                }
            }).build().start()
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_aso_fragment_home_list
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the list task by key and also the "GET_ASO_TASK_LIST" key, so callbacks do not
        // run after destroy.
        TaskHelper.cancel("ZB_TASK_POST_INFO_HOME_LIST")
        TaskHelper.cancel("GET_ASO_TASK_LIST")
    }


    fun getUnit(is_coin: Int): String {
        // Only is_coin equal to 1 gives the coin unit; any other value gives yuan.
        return if(is_coin == 1) "金币" else "元"
    }

    interface TypeListener {
        fun onTypeChanged(type: Int)
    }

}
