/*
 * Shows a tabbed, paged task list with two configurable entry icons and a row of shortcut buttons.
 * initData asks the TaskPanel presenter for the tab setup, and its onfinish callback fills up to
 * five tab slots and both entry icons, stores the first tab id as the presenter's tabId, and
 * starts a refresh. Pull-to-refresh and tab clicks reset the presenter's page to 1 and replace the
 * list, while load-more appends to it. Each direction disables the other until the presenter calls
 * onEnd. The presenter's page and tabId fields are the state shared by all three paths, so tabId
 * must be set before a refresh starts.
 */
package com.yj.obrovia.module

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appeal.TaskPanel
import com.yj.obrovia.module.zb.TaskDetailOpener
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import app.obrovia.core.net.http.Http as PageStatus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.view.MyImageView
import com.yj.obrovia.data.CheckAppData
import com.yj.obrovia.data.ZbTaskInfoImpl
import com.yj.obrovia.data.zb_tabs.ZbTabsData
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.dialog.RiskNotesDialog
import com.yj.obrovia.module.aso.AsoTaskNewActivity
import com.yj.obrovia.utils.DensityUtils
import com.yj.obrovia.view.HeaderAndFooterWrapper

/**
 * Acts as the refresh and load-more listener of the SmartRefreshLayout and as the TabsListener
 * that receives the tab setup from TaskPanel.
 */
class TaskHomeNewActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener, TaskPanel.TabsListener {

    var rawY = 0

    /**
     * Starts with an empty list, and its item listener is a TaskDetailOpener. Data changes go into
     * this adapter, but notifications go through headerAndFooterWrapper, because the wrapper is
     * the adapter the RecyclerView observes.
     */
    val mAdapter: ZB_TaskAllListAdapter by lazy {
        ZB_TaskAllListAdapter(this@TaskHomeNewActivity, arrayListOf()).also { it.setListenr(TaskDetailOpener()) }
    }

    /**
     * Wraps mAdapter and is the adapter set on the RecyclerView in initView.
     */
    val headerAndFooterWrapper: HeaderAndFooterWrapper by lazy {
        HeaderAndFooterWrapper(mAdapter)
    }

    /**
     * Created lazily with this activity. It holds the page and tabId that every task request uses.
     */
    val mHomePresenter: TaskPanel by lazy {
        TaskPanel(this@TaskHomeNewActivity)
    }

    //注册 事件总线
    private fun register() {
        // When an event arrives under this key, the refresh view is refreshed automatically, which
        // runs onRefresh through the listener set in initListener. The returned subscription is
        // bound to this activity.
        EventBus.get().register("ZB_HOME_REFRESH_KEY", String()) {
            findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }.bind(this)
    }

    /**
     * The presenter gets the context first and then loads the tabs with this activity as the
     * listener, so the first list load happens only after onfinish arrives.
     */
    override fun initData() {
        mHomePresenter.contextOf(this)
        mHomePresenter.loadTabs(this)
    }

    override fun initListener() {
        register()
        // Load-more is not triggered while the list does not fill the screen. This way a short
        // first page does not at once request page two.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(this@TaskHomeNewActivity)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(this@TaskHomeNewActivity)

        // Each of the five tab slots passes its 1-based position. setTabClick maps that position
        // to the tab id stored in the slot's tag.
        findViewById<LinearLayout>(R.id.ll_tab1).setOnClickListener {
            setTabClick(1)
        }

        findViewById<LinearLayout>(R.id.ll_tab2).setOnClickListener {
            setTabClick(2)
        }

        findViewById<LinearLayout>(R.id.ll_tab3).setOnClickListener {
            setTabClick(3)
        }

        findViewById<LinearLayout>(R.id.ll_tab4).setOnClickListener {
            setTabClick(4)
        }

        findViewById<LinearLayout>(R.id.ll_tab5).setOnClickListener {
            setTabClick(5)
        }

        findViewById<MyImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        // The search, service and entry 3 and 4 buttons only post a button-click event with their
        // own key. Whatever they open is decided by the subscribers of that event.
        findViewById<ImageView>(R.id.btnSearch).setOnClickListener {
            //按钮点击
            EventManager.get().postEvent(Const.KEY_ZB_BUTTON_CLICK, String@ Const.KEY_ZB_SEARCH_BTN)
        }

        findViewById<ImageView>(R.id.btnKf).setOnClickListener {
            //按钮点击
            EventManager.get().postEvent(Const.KEY_ZB_BUTTON_CLICK, String@ Const.KEY_ZB_SERVICE_BTN)
        }

        findViewById<ImageView>(R.id.iv_icon3).setOnClickListener {
            //按钮点击
            EventManager.get().postEvent(Const.KEY_ZB_BUTTON_CLICK, String@ Const.KEY_ZB_ENTRY3)
        }

        findViewById<ImageView>(R.id.iv_icon4).setOnClickListener {
            //按钮点击
            EventManager.get().postEvent(Const.KEY_ZB_BUTTON_CLICK, String@ Const.KEY_ZB_ENTRY4)
        }
    }

    /**
     * The RecyclerView gets a vertical LinearLayoutManager and the wrapper, not mAdapter, as its
     * adapter.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = ConfigManager.getInstance().appTitle
        val linearLayoutManager = LinearLayoutManager(this@TaskHomeNewActivity)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = headerAndFooterWrapper

        // The service button is shown only when the config reports hasService. Otherwise it is
        // GONE and takes no space.
        if (ConfigManager.getInstance().hasService) {
            findViewById<ImageView>(R.id.btnKf).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.btnKf).visibility = View.GONE
        }
    }

    override fun isStatusBarIsDark(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_home_new
    }

    /**
     * After super.onDestroy the presenter is asked to prefetch task data, so this runs on every
     * exit from the screen, including the back button's finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHomePresenter.prefetchTaskData()
    }

    /**
     * Paging continues from the presenter's current page. Only onRefresh resets it to 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Refresh stays disabled until onEnd, so a pull cannot reset page and replace the list
        // while a page is still being appended.
        refreshLayout.setEnableRefresh(false)
        mHomePresenter.loadTaskPage(false, object : TaskPanel.TaskPageListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onTaskPage(data: ZbTaskInfoImpl, hasMore: Boolean) {
                // Appends the new page to the existing items, then notifies the wrapper the
                // RecyclerView observes.
                mAdapter.addData(data.zbTaskInfoData.toMutableList())
                headerAndFooterWrapper.notifyDataSetChanged()
                // hasMore false puts the layout into its no-more-data state, so later scrolls stop
                // calling onLoadMore until onRefresh clears it.
                if (hasMore) {
                    refreshLayout.finishLoadMore(true)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            // Runs after onTaskPage. It re-enables refresh and ends the load-more animation.
            override fun onEnd() {
                refreshLayout.setEnableRefresh(true)
                refreshLayout.finishLoadMore()
            }
        }
        )
    }

    /**
     * A pull by the user forwards false as the flag passed to loadTaskPage. Tab clicks pass true
     * instead.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh(refreshLayout, false)
    }



    /**
     * Shared by pull-to-refresh, autoRefresh and setTabClick. It always reloads from page 1 of the
     * presenter's current tabId.
     */
    fun onRefresh(refreshLayout: RefreshLayout, isShow: Boolean) {
        // Clears a no-more-data state left by an earlier tab or list, so paging works again after
        // the reload.
        refreshLayout.setNoMoreData(false)
        // Load-more stays off until onEnd, so no append can run against the old page number while
        // page 1 is loading.
        refreshLayout.setEnableLoadMore(false)
        mHomePresenter.page = 1
        mHomePresenter.loadTaskPage(isShow, object : TaskPanel.TaskPageListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onTaskPage(data: ZbTaskInfoImpl, hasMore: Boolean) {
                // Replaces the whole list. For example, switching from a tab with 40 loaded items
                // to one whose first page has 10 leaves exactly those 10.
                mAdapter.setList(data.zbTaskInfoData.toMutableList())
                headerAndFooterWrapper.notifyDataSetChanged()
                // Sets the load-more state from page 1 at once, so a single-page result is already
                // marked as having no more data.
                if (hasMore) {
                    refreshLayout.finishLoadMore(true)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            // Uses the refresh view found by id rather than the refreshLayout argument. When
            // called from the listener, both are the same layout.
            override fun onEnd() {
                findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            }
        }
        )
    }

    /**
     * Called by the presenter with the tab setup. It wires both entry icons, shows as many tab
     * slots as there are tabs, and starts the first list load for the first tab.
     */
    override fun onfinish(data: ZbTabsData) {
        val priority = data.priority
        // The entry image is a path on the task server.
        ImageLoader.instance().load(ApiUrls.getBaseUrl() + data.entry1.img ,findViewById(R.id.iv_icon1))
        ImageLoader.instance().load(ApiUrls.getBaseUrl() + data.entry2.img ,findViewById(R.id.iv_icon2))
        // jump_id chooses the action: "0" does nothing, "1" opens RankCurrentActivity, "2" opens
        // the AsoTaskNewActivity flow, and any other value is passed to WebViewActivity along with
        // an empty string.
        findViewById<ImageView>(R.id.iv_icon1).setOnClickListener {
            when (data.entry1.jump_id) {
                "0" -> {
                }

                "1" -> {
                    ActivityStackManager.startActivity(RankCurrentActivity::class.java)
                }

                "2" -> {
                    // With checkApp off in the config, the activity opens directly without asking
                    // the presenter.
                    if (ConfigManager.getInstance().checkApp) {
                        mHomePresenter.checkApps(object : TaskPanel.AppCheckListener{
                            override fun onEnd() {
                            }

                            // Here data is the CheckAppData argument, which hides the outer
                            // ZbTabsData data inside this callback.
                            override fun onAppChecked(data: CheckAppData) {
                                if (data.pass){
                                    ActivityStackManager.startActivity(AsoTaskNewActivity::class.java)
                                }else{
                                    // When the check fails, a RiskNotesDialog shows the name from
                                    // the check. Confirming calls showHistoryTask with that name
                                    // instead of opening the activity.
                                    RiskNotesDialog.builder(this@TaskHomeNewActivity).addName(data.name).addConfirmListener(
                                        object : RiskConfirmListener() {
                                            override fun run(dialog:Dialog) {
                                                AsoTaskNewActivity.showHistoryTask(data.name!!)
                                            }
                                        }).show()
                                }
                            }
                        })
                    }else{
                        ActivityStackManager.startActivity(AsoTaskNewActivity::class.java)
                    }
                }

                else -> {
                    WebViewActivity.to(this@TaskHomeNewActivity, "", data.entry1.jump_id)
                }
            }
        }
        // Same jump_id mapping as entry1, but driven by entry2's jump_id.
        findViewById<ImageView>(R.id.iv_icon2).setOnClickListener {
            when (data.entry2.jump_id) {
                "0" -> {
                }

                "1" -> {
                    ActivityStackManager.startActivity(RankCurrentActivity::class.java)
                }

                "2" -> {
                    if (ConfigManager.getInstance().checkApp) {
                        mHomePresenter.checkApps(object : TaskPanel.AppCheckListener{
                            override fun onEnd() {
                            }

                            override fun onAppChecked(data: CheckAppData) {
                                if (data.pass){
                                    ActivityStackManager.startActivity(AsoTaskNewActivity::class.java)
                                }else{
                                    RiskNotesDialog.builder(this@TaskHomeNewActivity).addName(data.name).addConfirmListener(
                                        object : RiskConfirmListener() {
                                            override fun run(dialog:Dialog) {
                                                AsoTaskNewActivity.showHistoryTask(data.name!!)
                                            }
                                        }).show()
                                }
                            }
                        })
                    }else{
                        ActivityStackManager.startActivity(AsoTaskNewActivity::class.java)
                    }
                }

                else -> {
                    WebViewActivity.to(this@TaskHomeNewActivity, "", data.entry2.jump_id)
                }
            }
        }

        // All slots are first made INVISIBLE rather than GONE, so the hidden slots keep their
        // space and the visible ones keep their positions.
        findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_tab2).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_tab3).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_tab4).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_tab5).visibility = View.INVISIBLE
        // Each shown slot gets the tab name as text and the tab id as tag, in list order. For
        // example, 3 tabs fill slots 1 to 3 and leave slots 4 and 5 invisible. Any size outside 1
        // to 5 leaves all five invisible.
        val size = data.tabs.size
        when (size) {
            1 -> {
                // With a single tab, the center tab box is hidden and an 8dp item decoration is
                // added to the list instead.
                findViewById<LinearLayout>(R.id.boxTabCenter).visibility = View.GONE
                findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
                    CommonItemDecoration(DensityUtils.dp2px(8f))
                )
                findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).text = data.tabs[0].name
                findViewById<TextView>(R.id.tv_tab1).tag = data.tabs[0].id
            }

            2 -> {
                findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).text = data.tabs[0].name
                findViewById<TextView>(R.id.tv_tab1).tag = data.tabs[0].id
                findViewById<TextView>(R.id.tv_tab2).text = data.tabs[1].name
                findViewById<TextView>(R.id.tv_tab2).tag = data.tabs[1].id
            }

            3 -> {
                findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).text = data.tabs[0].name
                findViewById<TextView>(R.id.tv_tab1).tag = data.tabs[0].id
                findViewById<TextView>(R.id.tv_tab2).text = data.tabs[1].name
                findViewById<TextView>(R.id.tv_tab2).tag = data.tabs[1].id
                findViewById<TextView>(R.id.tv_tab3).text = data.tabs[2].name
                findViewById<TextView>(R.id.tv_tab3).tag = data.tabs[2].id
            }

            4 -> {
                findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab3).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).text = data.tabs[0].name
                findViewById<TextView>(R.id.tv_tab1).tag = data.tabs[0].id
                findViewById<TextView>(R.id.tv_tab2).text = data.tabs[1].name
                findViewById<TextView>(R.id.tv_tab2).tag = data.tabs[1].id
                findViewById<TextView>(R.id.tv_tab3).text = data.tabs[2].name
                findViewById<TextView>(R.id.tv_tab3).tag = data.tabs[2].id
                findViewById<TextView>(R.id.tv_tab4).text = data.tabs[3].name
                findViewById<TextView>(R.id.tv_tab4).tag = data.tabs[3].id
            }

            5 -> {
                findViewById<LinearLayout>(R.id.ll_tab1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab3).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab4).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_tab5).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).text = data.tabs[0].name
                findViewById<TextView>(R.id.tv_tab1).tag = data.tabs[0].id
                findViewById<TextView>(R.id.tv_tab2).text = data.tabs[1].name
                findViewById<TextView>(R.id.tv_tab2).tag = data.tabs[1].id
                findViewById<TextView>(R.id.tv_tab3).text = data.tabs[2].name
                findViewById<TextView>(R.id.tv_tab3).tag = data.tabs[2].id
                findViewById<TextView>(R.id.tv_tab4).text = data.tabs[3].name
                findViewById<TextView>(R.id.tv_tab4).tag = data.tabs[3].id
                findViewById<TextView>(R.id.tv_tab5).text = data.tabs[4].name
                findViewById<TextView>(R.id.tv_tab5).tag = data.tabs[4].id
            }
        }
        // No tab style is changed here. The first tab's id only becomes the query target, and
        // autoRefresh loads its first page through onRefresh.
        mHomePresenter.tabId = data.tabs[0].id
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    /**
     * Resets all five slots to the default style, then highlights the slot at index and makes its
     * id the presenter's tabId. An index outside 1 to 5 leaves every slot plain and tabId
     * unchanged, yet still reloads.
     */
    fun setTabClick(index: Int){
        // Default style: plain background, indicator image hidden, 13sp text. The selected slot
        // below gets the checked background, visible indicator, white text and 15sp.
        findViewById<FrameLayout>(R.id.fl_tab1).setBackgroundResource(R.drawable.zb_bg_8dp_default)
        findViewById<ImageView>(R.id.iv_tab1).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#737373"))
        findViewById<TextView>(R.id.tv_tab1).textSize = 13f
        findViewById<FrameLayout>(R.id.fl_tab2).setBackgroundResource(R.drawable.zb_bg_8dp_default)
        findViewById<ImageView>(R.id.iv_tab2).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#737373"))
        findViewById<TextView>(R.id.tv_tab2).textSize = 13f
        findViewById<FrameLayout>(R.id.fl_tab3).setBackgroundResource(R.drawable.zb_bg_8dp_default)
        findViewById<ImageView>(R.id.iv_tab3).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#737373"))
        findViewById<TextView>(R.id.tv_tab3).textSize = 13f
        findViewById<FrameLayout>(R.id.fl_tab4).setBackgroundResource(R.drawable.zb_bg_8dp_default)
        findViewById<ImageView>(R.id.iv_tab4).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab4).setTextColor(Color.parseColor("#737373"))
        findViewById<TextView>(R.id.tv_tab4).textSize = 13f
        findViewById<FrameLayout>(R.id.fl_tab5).setBackgroundResource(R.drawable.zb_bg_8dp_default)
        findViewById<ImageView>(R.id.iv_tab5).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tab5).setTextColor(Color.parseColor("#737373"))
        findViewById<TextView>(R.id.tv_tab5).textSize = 13f
        when (index) {
            1 -> {
                findViewById<FrameLayout>(R.id.fl_tab1).setBackgroundResource(R.drawable.zb_bg_8dp_checked)
                findViewById<ImageView>(R.id.iv_tab1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tv_tab1).textSize = 15f
                // The slot's tag holds the tab id set in onfinish. If the tag is not an Int, for
                // example when onfinish never filled this slot, the position is used instead. A
                // tag of 17 gives tabId 17, while no tag on slot 1 gives 1.
                mHomePresenter.tabId = findViewById<TextView>(R.id.tv_tab1).tag as? Int ?: index
            }

            2 -> {
                findViewById<FrameLayout>(R.id.fl_tab2).setBackgroundResource(R.drawable.zb_bg_8dp_checked)
                findViewById<ImageView>(R.id.iv_tab2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tv_tab2).textSize = 15f
                mHomePresenter.tabId = findViewById<TextView>(R.id.tv_tab2).tag as? Int ?: index
            }

            3 -> {
                findViewById<FrameLayout>(R.id.fl_tab3).setBackgroundResource(R.drawable.zb_bg_8dp_checked)
                findViewById<ImageView>(R.id.iv_tab3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tv_tab3).textSize = 15f
                mHomePresenter.tabId = findViewById<TextView>(R.id.tv_tab3).tag as? Int ?: index
            }

            4 -> {
                findViewById<FrameLayout>(R.id.fl_tab4).setBackgroundResource(R.drawable.zb_bg_8dp_checked)
                findViewById<ImageView>(R.id.iv_tab4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab4).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tv_tab4).textSize = 15f
                mHomePresenter.tabId = findViewById<TextView>(R.id.tv_tab4).tag as? Int ?: index
            }

            5 -> {
                findViewById<FrameLayout>(R.id.fl_tab5).setBackgroundResource(R.drawable.zb_bg_8dp_checked)
                findViewById<ImageView>(R.id.iv_tab5).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab5).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tv_tab5).textSize = 15f
                mHomePresenter.tabId = findViewById<TextView>(R.id.tv_tab5).tag as? Int ?: index
            }
        }
        // PageStatus is the imported Http alias. The tab switch URL is reported before the list
        // reloads.
        PageStatus.report(ApiUrls.tabSwitchUrl() as Any)
        // Reloads page 1 for the new tabId and passes true to loadTaskPage.
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh), true);
    }
}
