package com.yj.obrovia.module.aso

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.obrovia.core.task.TaskState as AppCore
import app.obrovia.core.task.TaskHelper as Requests
import app.obrovia.core.task.Task as Response
import app.obrovia.core.task.TaskCallback as ResponseCallback
import app.obrovia.core.OrderType
import app.obrovia.core.task.Step as CallMode
import app.obrovia.core.task.Step as CallType

import android.view.View

import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.data.aso_home.AsoTaskInfo
import com.yj.obrovia.data.aso_home.AsoTaskInfoData

import kotlinx.android.synthetic.main.zb_aso_activity_home_list_new.*

class AsoTaskNewActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener{
    // Built on first use; a tapped item is cast to AsoTaskInfoData and its id is passed to the
    // SDK's task-detail screen with the ORDER order type.
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(this, mutableListOf<Any>()).apply {
            setListenr(object : ZB_TaskAllListAdapter.OnItemClickListener{
                override fun <T : Any?> onItemClick(data: T, position: Int) {
                    SDKManager.get().startAsoTaskDetailsWithUI((data as AsoTaskInfoData).id, OrderType.ORDER.value())
                }
            })
        }
    }
    // The next page to fetch: set to 1 when a refresh starts and incremented after each load that
    // returns data, so the first load-more after a refresh asks for page 2.
    var page: Int = 1

    override fun initView() {
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun initListener() {
        iv_search_back.setOnClickListener {
            finish()
        }
        tv_reload.setOnClickListener {
            // Goes through autoRefresh rather than calling onRefresh directly, so the refresh
            // header animates and onRefresh then runs through the listener registered below.
            refresh.autoRefresh()
        }

        refresh.run {
            // Load-more only fires once the list fills the screen, so a short first page does not
            // trigger an extra fetch straight away.
            setEnableLoadMoreWhenContentNotFull(false)
            setOnLoadMoreListener(this@AsoTaskNewActivity)
            setOnRefreshListener(this@AsoTaskNewActivity)
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_aso_activity_home_list_new
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        PageStatus.clear(ApiUrls.getInstance())
        // Cancel the requests started by this screen
        Requests.cancel("ZB_TASK_POST_INFO_HOME_LIST")
        Requests.cancel("GET_ASO_TASK_LIST")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Runs the "ZB_TASK_POST_INFO_HOME_LIST" task first and fetches the list only in
        // onCompleted, whose success flags are not checked here.
        Requests.create("ZB_TASK_POST_INFO_HOME_LIST").callType(CallType()).callMode(CallMode())
            .callback(object : ResponseCallback<Boolean?, Boolean?>() {
                override fun onCompleted(response: Response<*>?, isSuccess: Boolean?, ignore1: Boolean?, core: AppCore?, ignore2: Boolean, allIsSuccess: Boolean) {
                    // Refresh stays off while a page loads, so a pull-to-refresh cannot reset page
                    // in the middle of an append; it is turned back on below whether or not data
                    // arrived.
                    refreshLayout.setEnableRefresh(false)
                    SDKManager.get().getAsoTaskList(page, "", object : SDKManager.AsoTaskListListener{
                        override fun onLoaded(info: AsoTaskInfo?) {
                            if (info == null) {
                                // On a null result page is left unchanged, so the next load-more
                                // asks for the same page again.
                                refreshLayout.finishLoadMore(false)
                            } else {
                                mAdapter.addData(info.zbTaskInfoData.toMutableList())
                                // More pages remain while the current page is below the total:
                                // page 2 of 5 keeps load-more open, while page 5 of 5 shows the
                                // no-more-data footer.
                                if (info.currentPage < info.totalPage) {
                                    refreshLayout.finishLoadMore(true)
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                }
                                page ++
                            }
                            refreshLayout.setEnableRefresh(true)
                        }
                    })
                }
            }).build().execute()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The list is shown before the request so the refresh header is visible even if the last
        // result was empty.
        fl_empty.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
        Requests.create("ZB_TASK_POST_INFO_HOME_LIST").callType(CallType()).callMode(CallMode())
            .callback(object : ResponseCallback<Boolean?, Boolean?>() {
                override fun onCompleted(response: Response<*>?, isSuccess: Boolean?, ignore1: Boolean?, core: AppCore?, ignore2: Boolean, allIsSuccess: Boolean) {
                    // Reset before the request so the first fetch is always page 1; load-more is
                    // disabled until the result is applied, so an append cannot mix with the
                    // replacement.
                    page = 1
                    refreshLayout.setEnableLoadMore(false)
                    SDKManager.get().getAsoTaskList(page, "", object : SDKManager.AsoTaskListListener{
                        override fun onLoaded(info: AsoTaskInfo?) {
                            if (info != null) {
                                // Replaces the whole list, unlike onLoadMore, which appends.
                                mAdapter.setList(info.zbTaskInfoData.toMutableList())
                                // With a single page (1 of 1) the footer is marked as having no
                                // more data; otherwise load-more stays open for page 2.
                                if (info.currentPage >= info.totalPage) {
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                }
                                page ++
                            }
                            // Show the empty view when there is nothing to list
                            if (!mAdapter.getDatas().isEmpty()) {
                                fl_empty.visibility = View.GONE
                                mRecyclerView.visibility = View.VISIBLE
                            } else {
                                fl_empty.visibility = View.VISIBLE
                                mRecyclerView.visibility = View.GONE
                            }
                            refreshLayout.setEnableLoadMore(true)
                            // Called for both null and non-null results, so the refresh header
                            // always closes once the list call returns.
                            refreshLayout.finishRefresh()
                        }
                    })
                }
            }).build().execute()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen comes back to the foreground, which also drops
        // any pages appended earlier.
        refresh.autoRefresh()
    }

    companion object {
        /** Opens the ASO task list for the named app (the app a risk check found). */
        fun showHistoryTask(name: String) {
            val bundle = android.os.Bundle()
            // Passes the name under the "name" key to the started activity.
            bundle.putString("name", name)
            com.yj.obrovia.core.manager.ActivityStackManager.startActivity(AsoTaskNewActivity::class.java, bundle)
        }
    }
}
