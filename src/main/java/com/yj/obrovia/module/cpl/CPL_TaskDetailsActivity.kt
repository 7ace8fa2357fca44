/*
 * Shows one reward task's details and drives it through apply, APK download or install, and
 * opening the installed app. initData asks SDKManager for the task data, stores it in the shared
 * mData and fills the header, registration info, step tabs, step lists and action button from it.
 * It then calls initListenerNet, which wires the click handlers that read that same mData, so no
 * handler exists until one load has succeeded. Tapping the apply button confirms through a notes
 * dialog, applies via the presenter and runs taskJudge. taskJudge opens the app, installs a cached
 * APK, or starts downApk on a background thread.
 */
package com.yj.obrovia.module.cpl

import app.obrovia.core.TaskPresenter as ControlFlow
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.Http.Downloader as DownloadManager
import app.obrovia.core.net.http.Http.Downloader as TaskState
import app.obrovia.core.ImageLoader

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.CPL_InfoAdapter
import com.yj.obrovia.adapter.CPL_TaskAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.AppUtils
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.view.recylerview.CofferRecycleView
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsData
import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsInfo
import com.yj.obrovia.decoration.CommonItemDecoration
import com.yj.obrovia.dialog.CpaAwardTipsDialog
import com.yj.obrovia.dialog.CplInformationDialog
import com.yj.obrovia.dialog.CplNotesDialog
import com.yj.obrovia.utils.DensityUtils
import com.yj.obrovia.view.CustomProgressBar

import java.io.File

class CPL_TaskDetailsActivity : BaseActivity() {
    /**
     * False until the first successful load finishes, so only that first load auto-selects tab 1.
     */
    var isFirst = false
    /**
     * Read from the "id" intent extra in initView, falling back to "0", and used for both the
     * detail request and the apply call.
     */
    lateinit var taskId: String
    override fun onBindLayout(): Int = R.layout.zb_cpl_activity_task_details

    override fun enableToolbar(): Boolean = false

    override fun isStatusBarIsDark(): Boolean = false

    /**
     * Lists the sub-steps of any step whose type is not 3, shown in the recycle list.
     */
    val mTaskAdapter by lazy {
        CPL_TaskAdapter(this, mutableListOf())
    }

    /**
     * Lists the sub-steps of a type-3 step, shown in the recycle1 list instead of the plain list.
     */
    val mTaskRankAdapter by lazy {
        CPL_TaskAdapter(this, mutableListOf())
    }

    val mInfoAdapter by lazy {
        CPL_InfoAdapter(this, mutableListOf())
    }

    val mPresenter by lazy {
        ControlFlow(this)
    }

    /**
     * Path of the last downloaded file, set by downApk, so taskJudge can install it again without
     * downloading it anew.
     */
    var mPath: String? = null

    override fun initView() {
        taskId = intent.getStringExtra("id") ?: "0"
        findViewById<RecyclerView>(R.id.recycle).adapter = mTaskAdapter
        findViewById<RecyclerView>(R.id.recycle1).adapter = mTaskRankAdapter
        // Adds 10dp spacing, converted to pixels, between rows of the type-3 list only.
        findViewById<CofferRecycleView>(R.id.recycle1).addItemDecoration(CommonItemDecoration(DensityUtils.dp2px(10f)))
        findViewById<RecyclerView>(R.id.recycle_info).adapter = mInfoAdapter
        // Starts the download bar empty; downApk's progress callback moves it from here.
        findViewById<ProgressBar>(R.id.progressBar).progress = 0
        findViewById<CustomProgressBar>(R.id.progressBar).setState(102)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Runs on every load, which means from onResume, the refresh button, a successful apply
        // and the details refresh event, and rebuilds the whole screen each time.
        SDKManager.get().getRaldaVioDetails(taskId, 0, object : SDKManager.RaldaVioDetailsListener {
            override fun onLoaded(info: RaldaVioDetailsInfo?) {
                findViewById<RelativeLayout>(R.id.view_loading).visibility = View.GONE

                // A null result means the task is no longer available. The screen shows a toast,
                // tells the home screen to refresh, and closes.
                if (info == null) {
                    Toast.makeText(ActivityStackManager.getApplication(), "该任务已失效！", Toast.LENGTH_SHORT).show()
                    EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                    this@CPL_TaskDetailsActivity.finish()
                    return
                }

                // Written to the companion field, so every listener below and onDestroy read this
                // latest copy.
                mData = info.raldaVioDetailsData

                findViewById<TextView>(R.id.tv_title).text = mData.title
                findViewById<TextView>(R.id.tv_residue).text = mData.dayBalance

                ImageLoader.instance().load(mData.icon, findViewById<RoundedImageView>(R.id.img_head))

                findViewById<TextView>(R.id.tv_device_no1).text = mData.device_no
                findViewById<TextView>(R.id.tv_device_no2).text = mData.device_no

                findViewById<TextView>(R.id.tv_price).text = mData.price

                // The coin label is used when is_coin is 1; any other value gets the currency
                // label. The earned amount and the award dialog below use the same rule.
                findViewById<TextView>(R.id.tv_unit).text = if (mData.is_coin == 1) "金币" else "元"

                findViewById<TextView>(R.id.tv_acquire_amount).text = mData.has_get
                findViewById<TextView>(R.id.tv_acquire_unit).text = if (mData.is_coin == 1) "金币" else "元"

                // A null or empty user_info shows the unregistered block. Otherwise the registered
                // block is shown with the entries listed.
                if (mData.user_info == null || mData.user_info.isEmpty()) {
                    findViewById<FrameLayout>(R.id.fl_unregister).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_register).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_unregister).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_register).visibility = View.VISIBLE
                    mInfoAdapter.setList(mData.user_info)
                }

                // One tab is shown per step, up to three; unused tabs stay INVISIBLE so the others
                // keep their place. Any other size leaves the tabs as they were.
                when (mData.steps.size) {
                    1 -> {
                        findViewById<FrameLayout>(R.id.fl_tab1).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab2).visibility = View.INVISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab3).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_tab1).text = mData.steps[0].name
                    }
                    2 -> {
                        findViewById<FrameLayout>(R.id.fl_tab1).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab2).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab3).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_tab1).text = mData.steps[0].name
                        findViewById<TextView>(R.id.tv_tab2).text = mData.steps[1].name
                    }
                    3 -> {
                        findViewById<FrameLayout>(R.id.fl_tab1).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab2).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_tab3).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tab1).text = mData.steps[0].name
                        findViewById<TextView>(R.id.tv_tab2).text = mData.steps[1].name
                        findViewById<TextView>(R.id.tv_tab3).text = mData.steps[2].name
                    }
                }

                // On a reload, this refills the list for the tab last clicked. For example,
                // position 2 with steps[1].type 3 reloads the rank list. Position 0, set before
                // any tab click, matches no branch. The tab highlight and tips text are only set
                // by the tab click handlers.
                if (position == 1) {
                    if (mData.steps[0].type == 3) {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                        mTaskRankAdapter.setList(mData.steps[0].steps)
                    } else {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                        mTaskAdapter.setList(mData.steps[0].steps)
                    }
                } else if (position == 2) {
                    if (mData.steps[1].type == 3) {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                        mTaskRankAdapter.setList(mData.steps[1].steps)
                    } else {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                        mTaskAdapter.setList(mData.steps[1].steps)
                    }
                } else if (position == 3) {
                    if (mData.steps[2].type == 3) {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                        mTaskRankAdapter.setList(mData.steps[2].steps)
                    } else {
                        findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                        findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                        mTaskAdapter.setList(mData.steps[2].steps)
                    }
                }

                // Status 0 offers the start button and status 1 shows the download/progress box.
                // Statuses 2 and 3 show a disabled button labelled expired or completed. Only 2
                // and 3 change isEnabled, and other values leave the bottom area unchanged.
                when (mData.status) {
                    0 -> {
                        findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNormalTips).text = "开始任务"

                        findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                        findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNormalTips).text = "已过期"

                        findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    }
                    3 -> {
                        findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                        findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNormalTips).text = "已完成"

                        findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    }
                }

                // Any amount other than the exact string "0" opens the award dialog, on every load
                // that returns it.
                if (mData.amount != "0") {
                    CpaAwardTipsDialog.builder(this@CPL_TaskDetailsActivity)
                        .setAmount(mData.amount)
                        .setUnit(if (mData.is_coin == 1) "金币" else "元")
                        .addConfirmListener { }
                        .show()
                }

                // Handlers are bound only after mData is set, because they all read it. Calling
                // setOnClickListener again on reload replaces the earlier handlers instead of
                // adding to them.
                initListenerNet()

                // Clicking tab 1 on the first load sets position to 1, highlights it and fills its
                // list and tips. Later loads keep whatever tab the user picked.
                if (!isFirst) {
                    findViewById<FrameLayout>(R.id.fl_tab1).performClick()
                }
                isFirst = true
            }
        })
    }

    /**
     * Subscribes to the refresh event and binds back navigation. Neither needs task data, unlike
     * the handlers in initListenerNet.
     */
    override fun initListener() {
        register()

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            this.finish()
        }
    }

    /**
     * Selected tab, 1 to 3, set by the tab handlers and read by initData to refill the matching
     * list; 0 until a tab is clicked.
     */
    var position = 0

    fun initListenerNet() {
        // Shows the task's game_info in an information dialog.
        findViewById<ImageView>(R.id.btn_other).setOnClickListener {
            CplInformationDialog.builder(this@CPL_TaskDetailsActivity)
                .setContent(mData.game_info)
                .show()
        }
        findViewById<LinearLayout>(R.id.ll_kf).setOnClickListener { }
        // Shows the loading overlay again, which initData hides once a result arrives.
        findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            findViewById<RelativeLayout>(R.id.view_loading).visibility = View.VISIBLE
            initData()
        }
        findViewById<TextView>(R.id.btnCopy1).setOnClickListener { }
        findViewById<TextView>(R.id.btnCopy2).setOnClickListener { }

        // The three tab handlers differ only in index: tab N sets position N, highlights its icon
        // and white text, greys the other two, and shows steps[N-1].
        findViewById<FrameLayout>(R.id.fl_tab1).setOnClickListener {
            position = 1
            findViewById<ImageView>(R.id.iv_tab1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<ImageView>(R.id.iv_tab2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#737373"))

            findViewById<ImageView>(R.id.iv_tab3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#737373"))

            // Type 3 steps use the rank adapter and list; any other type uses the plain adapter,
            // and the unused list is hidden.
            if (mData.steps[0].type == 3) {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                mTaskRankAdapter.setList(mData.steps[0].steps)
            } else {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                mTaskAdapter.setList(mData.steps[0].steps)
            }
            // The step description shown under the tabs is set only here, on tab selection.
            findViewById<TextView>(R.id.tv_task_tips).text = mData.steps[0].desc
        }
        findViewById<FrameLayout>(R.id.fl_tab2).setOnClickListener {
            position = 2
            findViewById<ImageView>(R.id.iv_tab1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#737373"))
            findViewById<ImageView>(R.id.iv_tab2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#FFFFFF"))

            findViewById<ImageView>(R.id.iv_tab3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#737373"))

            if (mData.steps[1].type == 3) {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                mTaskRankAdapter.setList(mData.steps[1].steps)
            } else {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                mTaskAdapter.setList(mData.steps[1].steps)
            }
            findViewById<TextView>(R.id.tv_task_tips).text = mData.steps[1].desc
        }
        findViewById<FrameLayout>(R.id.fl_tab3).setOnClickListener {
            position = 3
            findViewById<ImageView>(R.id.iv_tab1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#737373"))
            findViewById<ImageView>(R.id.iv_tab2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#737373"))

            findViewById<ImageView>(R.id.iv_tab3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#FFFFFF"))

            if (mData.steps[2].type == 3) {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.GONE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.VISIBLE
                mTaskRankAdapter.setList(mData.steps[2].steps)
            } else {
                findViewById<ViewGroup>(R.id.recycle).visibility = View.VISIBLE
                findViewById<ViewGroup>(R.id.recycle1).visibility = View.GONE
                mTaskAdapter.setList(mData.steps[2].steps)
            }
            findViewById<TextView>(R.id.tv_task_tips).text = mData.steps[2].desc
        }

        // Applying requires confirming the notes dialog first; cancelling it does nothing.
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener {
            CplNotesDialog.builder(this@CPL_TaskDetailsActivity)
                .addConfirmListener(object : CplNotesDialog.ConfirmListener {
                    override fun onConfirm() {
                        applyTask()
                    }
                })
                .show()
        }
        // The download/progress box re-runs the install-or-open decision. downApk disables the box
        // during a download so it cannot start a second one.
        findViewById<FrameLayout>(R.id.boxDownProgress).setOnClickListener {
            taskJudge()
        }
    }

    /**
     * After a successful apply, the screen reloads, switches to the download box straight away,
     * tells the home screen to refresh, and goes straight to taskJudge.
     */
    fun applyTask() {
        mPresenter.doApply(taskId, object : ControlFlow.ApplyCallback {
            override fun onApply() {
                initData()

                findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE

                EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                taskJudge()
            }
        })
    }

    /**
     * The download runs on a plain background thread. All view changes go through runOnUiThread,
     * and the install step runs on this same thread after the download returns.
     */
    private fun downApk() {
        Thread {
            val path = filesDir.path
            var response: String? = ""
            try {
                // The value returned by start() is taken as the saved file's path. The link is
                // also the tag, which onDestroy uses to cancel the download.
                response = PageStatus.Downloader
                    .create(mData.download_link)
                    .path(path)
                    .tag(mData.download_link)
                    .listener(object : TaskState.ProgressListener {
                        // The first callback disables the box. At progress 100 the box is enabled
                        // again, the bar is hidden and the label changes to the continue text. For
                        // example, 40 updates the bar with the box disabled, and 100 re-enables
                        // it.
                        override fun onProgress(progress: Int, byteSum: Long, byteTotal: Long) {
                            this@CPL_TaskDetailsActivity.runOnUiThread {
                                findViewById<ProgressBar>(R.id.progressBar).run {
                                    visibility = View.VISIBLE
                                    setProgress(progress)
                                }

                                findViewById<FrameLayout>(R.id.boxDownProgress).isEnabled = false
                                if (progress == 100) {
                                    findViewById<FrameLayout>(R.id.boxDownProgress).isEnabled = true
                                    findViewById<ProgressBar>(R.id.progressBar).visibility =
                                        View.GONE
                                    findViewById<TextView>(R.id.tvDownProgress).text = "继续任务"
                                }
                            }
                        }
                    })
                    .start()
            } catch (e: Exception) {
                // On failure the response is set to null so no install is tried, and the box is
                // re-enabled so the user can tap to retry.
                e.printStackTrace()
                response = null
                this@CPL_TaskDetailsActivity.runOnUiThread {
                    findViewById<FrameLayout>(R.id.boxDownProgress).isEnabled = true
                    Toast.makeText(ActivityStackManager.getApplication(), "下载失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
            // A null or empty path skips the install. Otherwise the path is stored in mPath, and
            // the file is installed only if it exists and parses as an APK.
            if (!TextUtils.isEmpty(response)) {
                mPath = response
                val apkFile = File(mPath!!)
                if (apkFile.exists() && isApkFile(apkFile)) {
                    AppUtils.install(apkFile)
                }
            }
        }.start()
    }

    /**
     * Reloads each time the screen returns to the foreground, so task status reflects what
     * happened in the installed app meanwhile.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mData is set only by a successful load, and this check keeps a screen closed before any
        // load from reading it.
        if (!hasData()) return
        // Cancels by the download link, the same value used as the tag in downApk, on both the
        // downloader and the Http class.
        DownloadManager.get().cancel(mData.download_link)
        PageStatus.cancel(mData.download_link)
    }

    /**
     * An installed package is opened directly. If it is not installed, a saved path that exists
     * and holds a valid APK is installed. A missing path, a missing file or a bad archive starts a
     * new download.
     */
    private fun taskJudge() {
        if (!AppUtils.hasAppInstalled(mData.pack_name)) {
            if (!TextUtils.isEmpty(mPath)) {
                val apkFile = File(mPath!!)
                if (apkFile.exists() && isApkFile(apkFile)) {
                    AppUtils.install(apkFile)
                } else {
                    downApk()
                }
            } else {
                downApk()
            }
        } else {
            AppUtils.openApp(mData.pack_name)
        }
    }

    /**
     * Asks the package manager to parse the archive. It counts as an APK only if parsing returns
     * info with a non-empty package name, and any exception counts as not an APK.
     */
    private fun isApkFile(apkFile: File): Boolean {
        return try {
            val applicationContext = ActivityStackManager.getApplicationContext()
            val packageName = applicationContext.packageManager
                .getPackageArchiveInfo(apkFile.path, 0)
            if (packageName == null) false else !TextUtils.isEmpty(packageName.packageName)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * A companion field, so all instances of this activity share one value. Each load
         * overwrites it.
         */
        lateinit var mData: RaldaVioDetailsData

        /**
         * Checks the lateinit field without reading it, which would throw before the first
         * successful load.
         */
        private fun hasData(): Boolean = ::mData.isInitialized
    }

    /**
     * Reloads the details whenever the details refresh event is posted, with the subscription
     * bound to this activity.
     */
    private fun register() {
        EventBus.get()
            .register("ZB_TASK_DETAILS_REFRESH_KEY", "", object : EventBus.Callback<String> {
                override fun invoke(t: String) {
                    initData()
                }
            })
            .bind(this)
    }
}
