/*
 * Shows a paged list of fans fetched from the fans-list endpoint in a pull-to-refresh list, and
 * opens a user's web page when a row is tapped. initData wires the refresh layout to this activity
 * and calls autoRefresh, so onRefresh loads the first page before any load-more. Both callbacks
 * share the page counter: refresh resets it to 1, sends no page parameter, then advances it to 2.
 * Each callback disables the other gesture while its request is in flight and re-enables it in
 * onResponse.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.callback.ApiResponse as Response
import app.obrovia.core.net.http.callback.ApiCallback as ResponseCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_MyAttentionAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_task.Zb_AttentionData
import com.yj.obrovia.module.WebViewActivity

import org.json.JSONObject

class ZB_MyFansActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Inside apply, this is the adapter, so the click listener receives the adapter itself plus
     * the activity.
     */
    val mAdapter = ZB_MyAttentionAdapter(this, 1, ArrayList()).apply {
        setListenr(MyAttentionClickListener(this, this@ZB_MyFansActivity))
    }
    /**
     * Page number the next load-more request sends; onRefresh resets it to 1 and every response
     * handler advances it by one.
     */
    var page: Int = 1

    override fun initData() {
        // Load-more is not offered while the rows do not fill the screen.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        // Starts the first load through onRefresh.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    private class MyAttentionClickListener internal constructor(
        internal val adapter: ZB_MyAttentionAdapter,
        internal val activity: ZB_MyFansActivity
    ) : ZB_MyAttentionAdapter.ItemClickListener {

        override fun <T> onItemClick(item: T, position: Int) {
            // Looks up the tapped row by position in the adapter's own data rather than using the
            // item argument, and appends its id to the user page URL.
            WebViewActivity.to(activity, "", ApiUrls.getUserPageUrl() + (adapter.getDatas<Any>()[position] as Zb_AttentionData).id)
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_my_fans
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Stops a refresh from resetting page and replacing the list while this page is being
        // appended.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        PageStatus.newRequest(ApiUrls.getFansListUrl())
            .addHeader("authorization", ConfigManager.getInstance().token)
            .param("page", page)
            .enqueue(object : ResponseCallback<String>() {
                override fun onResponse(response: Response<String, String>) {
                    val r = response.result().toString()
                    val json_ = JSONObject(r)
                    // optInt returns 0 for a missing key, so a reply without either field gives 0
                    // < 0 and is treated as the last page.
                    val webPage = json_.optInt("currentPage")
                    val webSize = json_.optInt("totalPage")
                    val datas = JSONObjectInUtils.getArrayList(
                        json_.optJSONArray("data"),
                        Zb_AttentionData::class.java
                    )
                    mAdapter.addData(datas)
                    // With currentPage 2 and totalPage 3 more pages remain; with 3 of 3 the footer
                    // switches to no more data.
                    if (webPage < webSize) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }

                    page++

                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        PageStatus.newRequest(ApiUrls.getFansListUrl())
            .addHeader("authorization", ConfigManager.getInstance().token)
            .enqueue(object : ResponseCallback<String>() {
                override fun onResponse(response: Response<String, String>) {
                    val r = response.result().toString()
                    val json_ = JSONObject(r)
                    val webPage = json_.optInt("currentPage")
                    val webSize = json_.optInt("totalPage")
                    val datas = JSONObjectInUtils.getArrayList(
                        json_.optJSONArray("data"),
                        Zb_AttentionData::class.java
                    )
                    // Replaces the existing rows so a refresh never stacks on top of earlier
                    // pages.
                    mAdapter.setList(datas)
                    // With totalPage 1 the first page is also the last, so load-more is closed at
                    // once.
                    if (webPage >= webSize) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }

                    // After the first page, page becomes 2 for the next load-more.
                    page++

                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)

                    // Ends the refresh only after the list and load-more state are updated.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }
            })
    }
}
