/*
 * Shows the system message list in a RecyclerView inside a SmartRefreshLayout, loading each page
 * from the system message list endpoint with the current page number and the stored token.
 * Pull-to-refresh and the first data load reset the shared page counter to 1 and replace the rows,
 * while load-more appends the rows of the current page. Every response advances the page counter,
 * shows the rows or the empty view, and sets the footer state from the server's current and total
 * page values. Later resumes trigger an automatic refresh.
 */
package com.yj.obrovia.module.zb.fragment

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.callback.ApiCallback as ResponseCallback
import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_SystemMessageAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.manager.ConfigManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_my_message.Zb_SystemMessageData
import com.yj.obrovia.data.zb_my_message.Zb_SystemMessageDetailData
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.utils.DensityUtils

import org.json.JSONObject

/**
 * 系统消息
 * */

class Zb_SystemMessageFragment : BaseFragment() {


    /**
     * Factory that takes no arguments, so the fragment needs no Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): Zb_SystemMessageFragment {
            return Zb_SystemMessageFragment()
        }
    }

    /**
     * The returned layout must contain the mRefreshLayout, recycle, ll_no_data and tv_tips ids
     * that the view getters below look up.
     */
    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_my_complaint1;
    }

    /**
     * Requests page 1 in replace mode, so the first screen holds only the first page.
     */
    override fun initData() {
        page = 1
        refreshData(true)
    }

    /**
     * Counts onResume calls. The first resume is skipped because initData already loads, and each
     * later resume calls autoRefresh, which runs the refresh listener and reloads page 1.
     */
    var num = 0
    override fun onResume() {
        super.onResume()
        if (num > 0) {
            mRefreshLayout.autoRefresh()
        }
        num++
    }

    /**
     * Lazy, so requireContext is first called after the fragment is attached. The adapter starts
     * with an empty list that setList and addData then fill.
     */
    val mSystemMessageAdapter by lazy { ZB_SystemMessageAdapter(requireContext(), ArrayList<Zb_SystemMessageDetailData>()) }

    override fun initView() {
        tv_tips.text = "暂无系统消息"
        val layoutManager=LinearLayoutManager(requireContext())
        recycle.layoutManager =layoutManager
        recycle.addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(8f)))
        recycle.adapter = mSystemMessageAdapter

        // Stops load-more from firing while the rows do not yet fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setEnableRefresh(true) //是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true) //是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            page = 1
            refreshData(true)
        })
        // Does not touch page, because the previous response has already advanced it to the next
        // page to fetch.
        mRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
            refreshData(false)
        })
    }

    /**
     * The next page to request. For example, a refresh asks for 1 and leaves 2, and then each
     * load-more asks for 2, then 3, and so on.
     */
    var page = 1
    /**
     * Both branches send the same request. isRefresh only decides whether the rows are replaced
     * through setList or appended through addData, and whether the refresh animation is finished.
     */
    private fun refreshData(isRefresh: Boolean) {
        if (isRefresh) {
            PageStatus.request(ApiUrls.systemMessageList()).param("page", page).param("authorization", ConfigManager.getInstance().token).perform(object : ResponseCallback<String>() {
                override fun onResponse(response: ToastPosition<String, String>) {
                    // The view can be gone by the time the response arrives, and the view getters
                    // would then throw on view!!.
                    if (view == null) return
                    val jsonStr = response.succeed().toString()
                    val jsonObject = JSONObject(jsonStr)
                    // getPublicFiled reads the paging fields. The "data" array is parsed
                    // separately into detail objects and then assigned to data.data.
                    val data: Zb_SystemMessageData =
                            JSONObjectInUtils.getPublicFiled(jsonObject, Zb_SystemMessageData::class.java)
                    val list = JSONObjectInUtils.getArrayList(jsonObject.optJSONArray("data"),
                            Zb_SystemMessageDetailData::class.java)
                    data.data = list
                    // A refresh replaces the rows, so an empty first page clears them and shows
                    // the empty view.
                    if (list.isNotEmpty()) {
                        llNoData.visibility = View.GONE
                        recycle.visibility = View.VISIBLE
                        mSystemMessageAdapter.setList(data.data);
                    } else {
                        mSystemMessageAdapter.setList(data.data)
                        if (mSystemMessageAdapter.datas.size == 0) {
                            llNoData.visibility = View.VISIBLE
                            recycle.visibility = View.GONE
                        } else {
                            llNoData.visibility = View.GONE
                            recycle.visibility = View.VISIBLE
                        }
                    }
                    // Ends the pull-down animation. The load-more branch leaves it alone.
                    mRefreshLayout.finishRefresh()
                    val currentPage: Int = data.currentPage//当前页
                    val totalPage: Int = data.totalPage//总页数
                    // For example, currentPage 2 and totalPage 5 keep load-more enabled, while
                    // currentPage 5 and totalPage 5 mark the footer as having no more data.
                    if (currentPage < totalPage) {
                        //加载完成
                        mRefreshLayout.finishLoadMore()
                    } else {
                        //全部加载结束
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Runs even when the page came back empty, so the next load-more asks for the
                    // following page.
                    page++
                }
            })
        } else {
            PageStatus.request(ApiUrls.systemMessageList()).param("page", page).param("authorization", ConfigManager.getInstance().token).perform(object : ResponseCallback<String>() {
                override fun onResponse(response: ToastPosition<String, String>) {
                    if (view == null) return
                    val jsonStr = response.succeed().toString()
                    val jsonObject = JSONObject(jsonStr)
                    val data: Zb_SystemMessageData =
                            JSONObjectInUtils.getPublicFiled(jsonObject, Zb_SystemMessageData::class.java)
                    val list = JSONObjectInUtils.getArrayList(jsonObject.optJSONArray("data"),
                            Zb_SystemMessageDetailData::class.java)
                    data.data = list
                    if (list.isNotEmpty()) {
                        llNoData.visibility = View.GONE
                        recycle.visibility = View.VISIBLE
                        mSystemMessageAdapter.addData(data.data)
                    } else {
                        // An empty appended page keeps the existing rows on screen. The empty view
                        // appears only if the adapter holds nothing at all.
                        if (mSystemMessageAdapter.datas.size == 0) {
                            llNoData.visibility = View.VISIBLE
                            recycle.visibility = View.GONE
                        } else {
                            llNoData.visibility = View.GONE
                            recycle.visibility = View.VISIBLE
                        }
                    }
                    val currentPage: Int = data.currentPage//当前页
                    val totalPage: Int = data.totalPage//总页数
                    if (currentPage < totalPage) {
                        //加载完成
                        mRefreshLayout.finishLoadMore()
                    } else {
                        //全部加载结束
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Moves to the next page after each appended response, matching the refresh
                    // branch.
                    page++
                }
            })
        }
    }

    // Views are looked up on every access so a recreated fragment view is never stale
    private val mRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
    private val recycle get() = view!!.findViewById<RecyclerView>(R.id.recycle)
    private val llNoData get() = view!!.findViewById<LinearLayout>(R.id.ll_no_data)
    private val tv_tips get() = view!!.findViewById<TextView>(R.id.tv_tips)

    override fun isLazyLoad(): Boolean {
        return true
    }

}
