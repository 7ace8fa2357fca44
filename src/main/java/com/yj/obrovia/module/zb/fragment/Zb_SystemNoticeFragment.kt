/*
 * Shows a paged list of system notices in a RecyclerView inside a pull-to-refresh layout,
 * requesting each page from the notice list endpoint with the stored token. Pull-to-refresh resets
 * page to 1 and replaces the adapter's list, while load-more appends the next page. Both paths
 * parse the JSON into a Zb_SystemMessageData for the paging counters plus a list of detail items.
 * They then switch between the empty-state view and the list, close the refresh or load-more
 * indicator, and advance page. initData runs the first fetch, and each resume after the first
 * triggers an auto-refresh.
 */
package com.yj.obrovia.module.zb.fragment

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.callback.ApiCallback as ResponseCallback
import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_SystemMessageAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_my_message.Zb_SystemMessageData
import com.yj.obrovia.data.zb_my_message.Zb_SystemMessageDetailData
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.utils.DensityUtils

import kotlinx.android.synthetic.main.zb_fragment_my_complaint1.*

import org.json.JSONObject

/**
 * 系统公告
 */
class Zb_SystemNoticeFragment : BaseFragment() {
    /**
     * Created lazily with an empty list and first touched in initView, where requireContext is
     * valid, so both response paths can fill it later.
     */
    val mSystemNoticeAdapter by lazy { ZB_SystemMessageAdapter(requireContext(), ArrayList<Zb_SystemMessageDetailData>()) }
    /**
     * Next page number to request: it starts at 1, is reset to 1 by pull-to-refresh and goes up by
     * one after every handled response.
     */
    var page = 1

    /**
     * isRefresh true replaces the list with the response, false appends to it; both branches send
     * the current page value.
     */
    private fun refreshData(isRefresh: Boolean) {
        if (isRefresh) {
            PageStatus.request(ApiUrls.systemNoticeListUrl())
                .param("page", page)
                .param("authorization", ConfigManager.getInstance().token)
                .perform(object : ResponseCallback<String>() {
                    override fun onResponse(response: ToastPosition<String, String>) {
                        // A null view means the fragment's view is gone before the response
                        // arrived, so the synthetic view references below must not be touched.
                        if (view == null) return
                        val json = response.succeed().toString()
                        val object1 = JSONObject(json)
                        //最外层实体类
                        val msgData = JSONObjectInUtils.getPublicFiled(object1, Zb_SystemMessageData::class.java)
                        //data的数组数据
                        val data = JSONObjectInUtils.getArrayList(object1.optJSONArray("data"), Zb_SystemMessageDetailData::class.java)
                        // The parsed detail list is stored back on the outer object, so
                        // msgData.data and data are the same items from here on.
                        msgData.data = data
                        if (data.isNotEmpty()){
                            //有数据
                            ll_no_data.visibility = View.GONE
                            recycle.visibility = View.VISIBLE
                            mSystemNoticeAdapter.setList(msgData.data)
                        }else{
                            //没有数据
                            mSystemNoticeAdapter.setList(msgData.data)
                            if (mSystemNoticeAdapter.datas.size == 0){
                                //一页都没有
                                ll_no_data.visibility = View.VISIBLE
                                recycle.visibility = View.GONE
                            }else{
                                //还有页面
                                ll_no_data.visibility = View.GONE
                                recycle.visibility = View.VISIBLE
                            }
                        }
                        // Only the refresh branch closes the refresh header; the load-more branch
                        // closes just the footer.
                        mRefreshLayout.finishRefresh()
                        // For example currentPage 2 of totalPage 3 leaves load-more open, while 3
                        // of 3 shows the no-more-data footer.
                        if (msgData.currentPage < msgData.totalPage) {
                            mRefreshLayout.finishLoadMore()
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // After a refresh of page 1 this makes the next load-more request page 2.
                        page += 1
                    }
                })
        } else {
            PageStatus.request(ApiUrls.systemNoticeListUrl())
                .param("page", page)
                .param("authorization", ConfigManager.getInstance().token)
                .perform(object : ResponseCallback<String>() {
                    override fun onResponse(response: ToastPosition<String, String>) {
                        if (view == null) return
                        val json = response.succeed().toString()
                        val object1 = JSONObject(json)
                        //最外层实体类
                        val msgData = JSONObjectInUtils.getPublicFiled(object1, Zb_SystemMessageData::class.java)
                        //data的数组数据
                        val data = JSONObjectInUtils.getArrayList(object1.optJSONArray("data"), Zb_SystemMessageDetailData::class.java)
                        msgData.data = data
                        if (data.isNotEmpty()){
                            //有数据
                            ll_no_data.visibility = View.GONE
                            recycle.visibility = View.VISIBLE
                            // Appends the new page after the items already shown.
                            mSystemNoticeAdapter.addData(msgData.data)
                        }else{
                            //没有数据
                            if (mSystemNoticeAdapter.datas.size == 0){
                                //一页都没有
                                ll_no_data.visibility = View.VISIBLE
                                recycle.visibility = View.GONE
                            }else{
                                //还有页面
                                ll_no_data.visibility = View.GONE
                                recycle.visibility = View.VISIBLE
                            }
                        }
                        if (msgData.currentPage < msgData.totalPage) {
                            mRefreshLayout.finishLoadMore()
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // The counter still advances when the page came back empty.
                        page += 1
                    }
                })
        }
    }

    override fun initView() {
        tv_tips.text = "暂无系统公告"
        recycle.layoutManager = LinearLayoutManager(requireContext())
        // Spacing of 15dp, converted to pixels, between list items.
        recycle.addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(15f)))
        recycle.adapter = mSystemNoticeAdapter
        // Load-more stays off while the items do not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Reset before the request so a pull-to-refresh always fetches the first page.
                page = 1
                refreshData(true)
            }
        })
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Requests whatever page the last response left in the counter.
                refreshData(false)
            }
        })
    }

    override fun initData() {
        refreshData(true)
    }

    override fun onBindLayout(): Int =R.layout.zb_fragment_my_complaint1

    /**
     * Counts onResume calls so the first one can be told apart.
     */
    var num = 0

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initData already loads page 1; later resumes call
        // autoRefresh, which runs the refresh listener and so resets page to 1.
        if(num>0)mRefreshLayout.autoRefresh()
        num++
    }

    companion object {
        @JvmStatic
        fun newInstance() = Zb_SystemNoticeFragment()
    }

    override fun isLazyLoad(): Boolean = true
}
