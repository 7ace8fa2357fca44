/*
 * Searches the task list by keyword and keeps a search history. A typed search or a tapped history
 * chip sets keyWords and calls autoRefresh, which runs onRefresh to load page 1 through
 * SDKManager.getZbTaskList and replace the adapter's list; onLoadMore then appends the following
 * pages. onRefresh and onLoadMore share page as the next page to request, and each disables the
 * other while its request is in flight. The history is held in mHistoryList, most recent first,
 * saved to ACache as a JSON array after each search, and drawn as chips by initView.
 */
package com.yj.obrovia.module.zb

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.obrovia.core.AppCore
import app.obrovia.core.net.http.Http as RequestUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.LogUtils
import com.yj.obrovia.data.ZbTaskInfo
import com.yj.obrovia.utils.ACache
import com.yj.obrovia.utils.ResUtils
import com.yj.obrovia.view.FlowLayout
import org.json.JSONArray

class ZB_SearchActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Next page to request: reset to 1 by onRefresh and advanced only after a response that is not
     * null, so a failed load-more asks for the same page again.
     */
    var page = 1

    val aACache by lazy { ACache.get(this@ZB_SearchActivity) }

    // Search history is kept in ACache as a JSON array, keyed by this class name
    val mHistoryList: MutableList<String> by lazy {
        ArrayList<String>().also {
            val data = aACache.getAsString(ZB_SearchActivity::class.java.canonicalName)
            // A missing or empty cache entry leaves the history empty; the list is read once, on
            // first access.
            if (!TextUtils.isEmpty(data)) {
                val jsonArray = JSONArray(data)
                for (i in 0 until jsonArray.length()) {
                    val value = jsonArray.getString(i)
                    it.add(value)
                }
            }
        }
    }

    var keyWords: String = ""
    /**
     * Starts empty; tapping a row goes through TaskDetailOpener, which opens a detail page by the
     * task's kind.
     */
    val mAdapter by lazy { ZB_TaskAllListAdapter(this@ZB_SearchActivity, ArrayList()).also { it.setListenr(TaskDetailOpener()) } }

    override fun onBindLayout(): Int = R.layout.zb_activity_search

    override fun enableToolbar(): Boolean = false

    override fun initView() {

        // One LayoutParams instance with top and right margins is shared by every chip.
        val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.setMargins(0, AppCore.dp2px(15f), AppCore.dp2px(15f), 0)

        val mFlowLayout = findViewById<FlowLayout>(R.id.flowLayout)
        // Clearing first lets initView be called again after each history change to redraw all the
        // chips.
        mFlowLayout.removeAllViews()
        for (i in mHistoryList.indices) {
            val view = TextView(this@ZB_SearchActivity)
            view.textSize = 14f
            view.setPadding(AppCore.dp2px(10f), AppCore.dp2px(8f), AppCore.dp2px(10f), AppCore.dp2px(8f))
            view.text = mHistoryList[i]
            view.maxEms = 10
            view.setSingleLine()
            view.setBackgroundResource(R.drawable.zb_bg_25dp_white)
            view.setTextColor(ResUtils.getColor(R.color.zb_black))
            view.layoutParams = param
            // Tapping a chip puts its text in the search box and reloads with it, but does not
            // move it to the front of the history.
            view.setOnClickListener {
                keyWords = mHistoryList[i]
                findViewById<EditText>(R.id.etSearch).setText(keyWords)
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
            }
            mFlowLayout.addView(view, param)
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initListener() {
        // Load-more is not triggered while the results do not fill the screen.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        findViewById<ImageView>(R.id.btnDel).setOnClickListener {
            // Deletes the saved history and the in-memory copy, then redraws an empty chip area.
            aACache.remove(ZB_SearchActivity::class.java.canonicalName)
            mHistoryList.clear()
            initView()
        }
        findViewById<ImageView>(R.id.btnMyBack).setOnClickListener { ZB_SearchActivity@ finish() }
        findViewById<ImageView>(R.id.btnCancel).setOnClickListener { findViewById<EditText>(R.id.etSearch).setText("") }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the box hides the results; any later response from refresh or load-more
                // shows them again.
                if (TextUtils.isEmpty(s)) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).visibility = View.GONE
                }
                findViewById<View>(R.id.btnCancel).visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }
        })
        findViewById<EditText>(R.id.etSearch).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchData()
                return@setOnKeyListener true
            }
            false
        }
        findViewById<TextView>(R.id.btnSearch).setOnClickListener {
            searchData()
        }
    }


    fun searchData() {
        val searchContent = findViewById<EditText>(R.id.etSearch)
        if (TextUtils.isEmpty(searchContent.text.toString())) {
            Toast.makeText(ActivityStackManager.getApplication(), "请输入搜索内容！", Toast.LENGTH_SHORT).show()
            return
        }

        // Moves an existing entry to the front instead of adding a duplicate. Example: with [a, b,
        // c], searching "c" gives [c, a, b] and searching "d" gives [d, c, a, b]; the list has no
        // size limit.
        val old = mHistoryList.iterator().asSequence().find { it == findViewById<EditText>(R.id.etSearch).text.toString() }


        if (old != null && !TextUtils.isEmpty(old)) {
            mHistoryList.remove(old)
            mHistoryList.add(0, old)
        } else {
            mHistoryList.add(0, findViewById<EditText>(R.id.etSearch).text.toString())
        }

        val jsonArray = JSONArray()
        for (i in mHistoryList.indices) {
            jsonArray.put(mHistoryList[i])
        }
        aACache.put(ZB_SearchActivity::class.java.canonicalName, jsonArray.toString())
        // Redraws the chips so the new order shows at once.
        initView()
        // keyWords must be set before autoRefresh, because onRefresh reads it for the request.
        keyWords = findViewById<EditText>(R.id.etSearch).text.toString()
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending HTTP requests filed under this tag when the screen is destroyed.
        RequestUtils.cancel("GET_ZB_TASK_LIST")
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Refresh is blocked during a load-more so the two requests cannot both change page and
        // the list.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        SDKManager.get().getZbTaskList(page, keyWords, object : SDKManager.ZbTaskListListener {
            override fun onLoaded(info: ZbTaskInfo?) {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).visibility = View.VISIBLE
                if (info == null) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(false)
                } else {
                    val list = info.zbTaskInfoData
                    mAdapter.addData(list.toMutableList())
                    // Example: currentPage 2 of totalPage 3 keeps load-more open, while 3 of 3
                    // marks the list as having no more data.
                    if (info.currentPage < info.totalPage) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                    page++
                }
                // Refresh is enabled again whether or not the load succeeded.
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always starts over at page 1 with the current keyWords.
        page = 1
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        LogUtils.e("onRefresh", "$page ==0.0== $keyWords")
        SDKManager.get().getZbTaskList(page, keyWords, object : SDKManager.ZbTaskListListener {
            override fun onLoaded(info: ZbTaskInfo?) {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).visibility = View.VISIBLE
                if (info != null) {
                    val list = info.zbTaskInfoData
                    // Replaces the whole list, so results from an earlier keyword are dropped.
                    mAdapter.setList(list.toMutableList())
                    // If the results fit on one page, load-more is closed straight away.
                    if (info.currentPage >= info.totalPage) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                    // After page 1 loads, page becomes 2, the first page load-more will ask for.
                    page++
                }
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            }
        })
    }
}
