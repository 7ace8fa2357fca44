/*
 * Shows a lazily loaded, paged list of the user's accepted tasks for one status, which comes from
 * the arguments set by newInstance. initData wires the SmartRefreshLayout to this class and starts
 * a first refresh. onRefresh loads page 1 and replaces the adapter data, and onLoadMore appends
 * the next page. Both share the page counter, which after any non-null response holds the next
 * page to fetch. Tapping an item either confirms giving up the task and then reloads, or opens a
 * details screen chosen by task_kind.
 */
package com.yj.obrovia.module.zb

import android.os.Bundle
import android.view.View
import app.obrovia.core.ApiUrls
import app.obrovia.core.OrderType
import app.obrovia.core.net.http.Http as Cache
import app.obrovia.core.net.http.Http as PageStatus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.obrovia.core.TaskPresenter as TaskState
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_MyTaskListAdapter1
import com.yj.obrovia.core.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.sp.SPUtils
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskData
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskInfo
import com.yj.obrovia.dialog.NoticeDialog
import kotlinx.android.synthetic.main.zb_fragment_zb_my_order_receiving.*

class ZB_MyOrderReceivingFragment1 : BaseFragment(), OnLoadMoreListener, OnRefreshListener {
    override fun isLazyLoad(): Boolean {
        return true
    }


    // Counts onVisible calls, so onVisible refreshes only on visits after the first.
    var num = 0
    // Next page to request. onRefresh resets it to 1, and each non-null response increments it.
    // For example, after a refresh loads page 1 it holds 2 for the next load-more.
    var page = 1

    val mPresenter by lazy { TaskState(activity) }

    val mAdapter: ZB_MyTaskListAdapter1 by lazy {
        ZB_MyTaskListAdapter1(activity!!, ArrayList()).apply {
            listener = object : ZB_MyTaskListAdapter1.OnItemClickListener2 {
                override fun <T> onItemClick(view: View, t: T, position: Int) {
                    // Assumes the adapter passes ZbMyTaskData items; any other type throws
                    // ClassCastException here.
                    val b = t as ZbMyTaskData
                    if (view.id == R.id.btnGiveUp) {
                        NoticeDialog.builder(context)
                            .addTitle("温馨提示")
                            .addDesc("确认放弃该任务么？")
                            .addConfirmListener("确定", object : NoticeDialog.ConfirmListener {
                                override fun onConfirm() {
                                    mPresenter.giveUpTask(b.id, object : TaskState.Callback {
                                        override fun onSuccess() {
                                            // Before reloading, overwrites the stored value for
                                            // this task_id with -1L.
                                            SPUtils.getInstance().put("aso_install_time_" + b.task_id, -1L);
                                            // Calls onRefresh directly, which resets page to 1 and
                                            // replaces the whole list.
                                            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout))
                                        }
                                    })
                                }

                            }).show()
                    } else {
                        // These are independent checks on distinct values, so at most one screen
                        // opens. A task_kind outside "1" to "4" makes the tap do nothing.
                        if (b.task_kind.equals("1")) {
                            SDKManager.get().startZBaonTaskDetailsWithUI(b.id, OrderType.MYORDER.code())
                        }
                        if (b.task_kind.equals("2")) {
                            SDKManager.get().startAsoTaskDetailsWithUI(b.id, OrderType.MYORDER.code())
                        }
                        if (b.task_kind.equals("3")) {
                            SDKManager.get().startCpaTaskDetailsWithUI(b.id, OrderType.MYORDER.code())
                        }
                        if (b.task_kind.equals("4")) {
                            SDKManager.get().startRaldaVioDetailsWithUI(b.id, OrderType.MYORDER.code())
                        }
                    }
                }
            }
        }
    }
    // Read once, on first use. It is null when the fragment was built without newInstance, and it
    // is passed unchanged to getZbMyTaskList.
    val status by lazy { arguments?.getString("status") }


    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_zb_my_order_receiving
    }

    override fun initData() {
        // Keeps load-more from firing when the list does not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        mRecyclerView.adapter = mAdapter
        // Goes through the listener set just above, so the listeners must be set before this call.
        mRefreshLayout.autoRefresh()
        register()
    }

    override fun onDestroy() {
        super.onDestroy()
        Cache.remove("GET_ZB_MY_TASK_LIST")
        PageStatus.cancel(ApiUrls.myTaskListUrl())
    }


    override fun onLoadMore(b: RefreshLayout) {
        // Refresh stays off while a page loads, so a pull cannot reset page mid-load. Every
        // callback path turns it back on.
        b.setEnableRefresh(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener {
            override fun onLoaded(info: ZbMyTaskInfo?) {
                // On failure, page is not incremented, so the next load-more retries the same
                // page.
                if (info == null) {
                    b.finishLoadMore(false)
                } else {
                    mAdapter.addData(info.zbMyTaskData)
                    // For example, currentPage 2 of totalPage 3 keeps load-more open, while 3 of 3
                    // shows the no-more-data footer.
                    if (info.currentPage < info.totalPage) {
                        b.finishLoadMore(true)
                    } else {
                        b.finishLoadMoreWithNoMoreData()
                    }
                    page++
                }
                b.setEnableRefresh(true)
            }
        })
    }

    override fun onRefresh(b: RefreshLayout) {
        page = 1
        // Load-more stays off during a refresh so the two requests cannot interleave on page.
        b.setEnableLoadMore(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener {
            override fun onLoaded(info: ZbMyTaskInfo?) {
                // On a null response the old list stays, and finishRefresh still ends the refresh
                // state.
                if (info != null) {
                    mAdapter.setList(info.zbMyTaskData)
                    // When the first page is already the last, no-more-data is set right away.
                    if (info.currentPage >= info.totalPage) {
                        b.finishLoadMoreWithNoMoreData()
                    }
                    page++
                }
                b.setEnableLoadMore(true)
                b.finishRefresh()
            }
        })
    }

    override fun onVisible() {
        super.onVisible()

        // Refresh on every visit after the first one
        if(num != 0){
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        }

        num++
    }

    companion object {
        @JvmStatic
        fun newInstance(status: String): ZB_MyOrderReceivingFragment1 {
            val fragment = ZB_MyOrderReceivingFragment1()
            val args = Bundle()
            args.putString("status", status)
            fragment.arguments = args
            return fragment
        }
    }

    fun register() {
        // Any post under this key reloads the list from page 1 through the layout, which skips it
        // while refresh is disabled (a page is loading).
        EventBus.get().register("ZB_LIST_REFRESH_KEY", "", object : EventBus.Callback<String> {
            override fun invoke(s: String) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
            }
        }).bind(this)

    }
}
