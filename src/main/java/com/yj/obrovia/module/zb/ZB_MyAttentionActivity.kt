/*
 * Shows a paged list of followed items fetched with the stored token, and taps open detail pages.
 * Setup binds the adapter, registers both gestures and starts a refresh. Refresh replaces the list
 * and load-more appends the next page. Both advance the shared page counter and disable the other
 * gesture until their response arrives.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as HttpFactory
import app.obrovia.core.net.http.callback.ApiResponse
import app.obrovia.core.net.http.callback.ApiCallback as ResponseCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_MyAttentionAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_task.Zb_AttentionData
import kotlinx.android.synthetic.main.zb_activity_my_attention.*
import org.json.JSONObject

class ZB_MyAttentionActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    override fun onBindLayout(): Int = R.layout.zb_activity_my_attention
    /**
     * The adapter is passed to its own click listener, which looks up tapped rows in it.
     */
    val mAdapter = ZB_MyAttentionAdapter(this, 0, mutableListOf()).apply {
        setListenr(AttentionItemClickListener(this, this@ZB_MyAttentionActivity))
    }

    override fun initView() {
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // Load-more stays off while the list is too short to fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.autoRefresh()
    }

    /**
     * The next page to request on load-more; refresh resets it and each response advances it.
     */
    var page = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Refresh stays disabled until this response arrives, so the two requests do not overlap.
        mRefreshLayout.setEnableRefresh(false)

        HttpFactory.create(ApiUrls.baseUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("page", page)
            .enqueue(object : ResponseCallback<String>() {
                override fun onResponse(response: ApiResponse<String, String>) {
                    val jObject = JSONObject(response.data.toString())
                    // optInt yields 0 for a missing key, so absent paging fields read as the last
                    // page.
                    val currentPage = jObject.optInt("currentPage")
                    val totalPage = jObject.optInt("totalPage")
                    val data =
                        JSONObjectInUtils.getArrayList(jObject.optJSONArray("data"), Zb_AttentionData::class.java)
                    mAdapter.addData(data)

                    // For example, currentPage 2 of totalPage 3 leaves load-more open, while 3 of
                    // 3 marks no more data.
                    if (currentPage < totalPage) {
                        mRefreshLayout.finishLoadMore(true)
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    page++
                    mRefreshLayout.setEnableRefresh(true)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mRefreshLayout.setEnableLoadMore(false)

        HttpFactory.create(ApiUrls.baseUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .enqueue(object : ResponseCallback<String>() {
                override fun onResponse(response: ApiResponse<String, String>) {
                    val jObject = JSONObject(response.data.toString())
                    val currentPage = jObject.optInt("currentPage")
                    val totalPage = jObject.optInt("totalPage")
                    val data =
                        JSONObjectInUtils.getArrayList(jObject.optJSONArray("data"), Zb_AttentionData::class.java)
                    mAdapter.setList(data)

                    // Only the no-more-data case is signalled here; otherwise load-more is simply
                    // re-enabled below.
                    if (currentPage >= totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // After a refresh, page goes from 1 to 2, so the first load-more asks for page
                    // 2.
                    page++
                    mRefreshLayout.setEnableLoadMore(true)
                    mRefreshLayout.finishRefresh()
                }
            })
    }
}
