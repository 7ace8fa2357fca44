package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.obrovia.core.net.http.Http as HttpRequests
import app.obrovia.core.OrderType
import app.obrovia.core.TaskPresenter as TaskState
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_MyTaskListAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.sp.SPUtils
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskData
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskInfo
import com.yj.obrovia.dialog.NoticeDialog

/**
 * 文件描述：我的任务页面
 */
class ZB_MyOrderReceivingFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Built lazily from the host activity on first use; only the give-up flow below uses it.
     */
    val mPresenter by lazy { TaskState(activity) }
    /**
     * Read once from the arguments that newInstance fills under "status". It stays null if the
     * fragment was created without them, and that null is passed straight to getZbMyTaskList.
     */
    val status   : String? by lazy { this.arguments?.getString("status") }

    /**
     * Created on first access from initData; activity!! throws if the fragment is not attached by
     * then.
     */
    val mAdapter by lazy {  ZB_MyTaskListAdapter(activity!!, ArrayList<ZbMyTaskData>()).apply {
        setListener(object : ZB_MyTaskListAdapter.OnItemClickListener {
            override fun <T> onItemClick(view: View, item: T, position: Int) {
                val data = item as ZbMyTaskData
                // The give-up button opens a confirmation dialog. Only after confirmation and a
                // successful giveUpTask is the stored value reset and the refresh event posted,
                // which the callback in register turns into an autoRefresh of this list.
                if (view.id == R.id.btnGiveUp) {
                    NoticeDialog.builder(context)
                        .addTitle("温馨提示")
                        .addDesc("确认放弃该任务么？")
                        .addConfirmListener("确定", object : NoticeDialog.ConfirmListener {
                            override fun onConfirm() {
                                mPresenter.giveUpTask(data.id, object : TaskState.Callback {
                                    override fun onSuccess() {
                                        // Overwrites the value kept under this task's task_id key
                                        // with -1L.
                                        SPUtils.getInstance().put("aso_install_time_${data.task_id}", -1L)
                                        EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                                    }
                                })
                            }
                        })
                        .show()
                }else {
                        // Clicks anywhere else open the details screen chosen by task_kind: "1"
                        // and "2" each start a different SDK screen, and any other value does
                        // nothing.
                        if(data.task_kind == "1"){
                            SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.MYORDER.code())
                        }
                        if(data.task_kind == "2"){
                            SDKManager.get().startAsoTaskDetailsWithUI(data.id, OrderType.MYORDER.code())
                        }
                    }
            }
        })
    } }
    override fun onBindLayout(): Int {
       return R.layout.zb_fragment_zb_my_order_receiving
    }

    override fun isLazyLoad(): Boolean {
       return true
    }

    /**
     * Number of the next page to request. onRefresh resets it to 1, and each successful load adds
     * one, so after a first refresh it is 2 and onLoadMore asks for page 2.
     */
    var page = 1
    /**
     * Listeners and adapter are attached before autoRefresh, so the first onRefresh finds the
     * adapter in place.
     */
    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).apply {
            setEnableLoadMoreWhenContentNotFull(false)
            setOnLoadMoreListener(this@ZB_MyOrderReceivingFragment)
            setOnRefreshListener(this@ZB_MyOrderReceivingFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        register()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the list request tracked under this tag and clears what Http keeps for the list
        // URL.
        HttpRequests.cancel("GET_ZB_MY_TASK_LIST")
        PageStatus.clear(ApiUrls.getZbMyOrderList())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pull-to-refresh is disabled while a page is appended and re-enabled at the end of either
        // branch, so the two loads do not overlap.
        refreshLayout.setEnableRefresh(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener{
            override fun onLoaded(info: ZbMyTaskInfo?) {
                // A null result counts as a failure. page is left unchanged, so the next attempt
                // asks for the same page again.
                if(info == null) {
                    refreshLayout.finishLoadMore(false)
                } else {
                    mAdapter.addData(info?.zbMyTaskData)
                    // With currentPage 2 of totalPage 3 more pages remain; at 3 of 3 the layout is
                    // told there is no more data.
                    if(info.currentPage < info.totalPage) {
                        refreshLayout.finishLoadMore(true)
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page += 1
                }

                refreshLayout.setEnableRefresh(true)
            }

        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Load-more is disabled during the refresh and re-enabled afterwards, whether or not data
        // arrived.
        refreshLayout.setEnableLoadMore(false)
        SDKManager.get().getZbMyTaskList(page, status, object : SDKManager.ZbMyTaskListListener{
            override fun onLoaded(info: ZbMyTaskInfo?) {
                // On a null result the current list and page stay as they were, but the refresh
                // spinner is still finished.
                if(info != null) {
                    mAdapter.setList(info?.zbMyTaskData)
                    // A single-page result such as 1 of 1 marks the end right away, so load-more
                    // will not fire for a page that does not exist.
                    if(info.currentPage >= info.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page += 1
                }

                refreshLayout.setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }

        })
    }


    /**
     * Subscribes to the same key the give-up success posts to. The subscription is bound to this
     * fragment through bind(this).
     */
    fun register() {
        EventBus.get().register("ZB_LIST_REFRESH_KEY", "", object :
            EventBus.Callback<String> {
            override fun invoke(data: String) {
                // Starts the refresh through the layout, which skips it while refresh is disabled;
                // requireView throws if the fragment has no view at that moment.
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
            }
        }).bind(this)
    }

    companion object {
        @JvmStatic
       fun newInstance(status: String): ZB_MyOrderReceivingFragment {
           return ZB_MyOrderReceivingFragment().apply {
               arguments = Bundle().apply {
                   putString("status", status)
               }
           }
       }
    }

}
