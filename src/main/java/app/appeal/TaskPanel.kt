/*
 * Wraps the task page's network requests and the views they update: cancelling pending calls,
 * loading tabs, paged task lists, top tasks, red-dot flags and the installed-app check. Each
 * request carries the config token as the authorization header, and most also send the system
 * info. The paging requests read and advance the shared page and tabId fields, and report through
 * TaskPageListener. The red-dot responses toggle whichever badge views the caller has assigned.
 * Calling contextOf first makes the loading-dialog requests use that screen's context.
 */
package app.appeal

import app.obrovia.core.ApiUrls
import app.obrovia.core.AppCore
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.Http as GetRequest
import app.obrovia.core.net.http.Http as PostRequest
import app.obrovia.core.net.http.callback.ApiCallback as RequestCallback
import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition
import app.obrovia.core.net.http.Http as RequestManager
import app.obrovia.core.task.Step as ResponseParser
import android.content.Context
import android.view.View
import com.yj.obrovia.adapter.ZB_TopTaskAdapter
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.AppUtils
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.core.utils.Utils
import com.yj.obrovia.data.CheckAppData
import com.yj.obrovia.data.ZbTaskInfoData
import com.yj.obrovia.data.ZbTaskInfoImpl
import com.yj.obrovia.data.zb_tabs.ZbTabsData
import com.yj.obrovia.data.zb_tabs.ZbTaskRedDotData
import com.yj.obrovia.view.FloatFrameLayout
import com.yj.obrovia.view.FloatFrameLayout1
import org.json.JSONObject

/**
 * 任务页请求/控件封装：加载顶部任务、Tab、任务列表、检查已安装应用等。
 */
class TaskPanel(private val appContext: Context) {

    /**
     * Badge views assigned by the caller; the red-dot responses show or hide them, and while one
     * is null its update is skipped.
     */
    var unpassRedDot: View? = null
    var completeRedDot: View? = null
    var appealButton: FloatFrameLayout1? = null

    /** The screen whose loading dialogs the page requests show (set by contextOf). */
    private var uiContext: Context = appContext

    /**
     * Sent as the "id" parameter of both task-list requests.
     */
    var tabId: Int = 0
    var dataLoaded: Boolean = false
    /**
     * Sent as the "page" parameter and raised by one after each handled list response, so repeated
     * calls walk forward through the pages.
     */
    var page: Int = 1

    /**
     * Created on first use with appContext; each top-tasks response replaces its list through
     * setList.
     */
    val topAdapter: ZB_TopTaskAdapter by lazy { ZB_TopTaskAdapter(appContext, arrayListOf()) }

    fun contextOf(context: Context) {
        uiContext = context
    }

    interface TaskPageListener {
        fun onTaskPage(data: ZbTaskInfoImpl, isHave: Boolean)

        fun onEnd()
    }

    interface TabsListener {
        fun onfinish(data: ZbTabsData)
    }

    interface AppCheckListener {
        fun onAppChecked(data: CheckAppData)

        fun onEnd()
    }

    /**
     * Cancels pending calls for the task, top-task, red-dot and app-check URLs, plus the request
     * that loadTabs creates under the name "ZB_TASK_GET_LIST".
     */
    fun prefetchTaskData() {
        PageStatus.cancel(ApiUrls.getTaskListUrl())
        PageStatus.cancel(ApiUrls.getTaskPageUrl())
        PageStatus.cancel(ApiUrls.getTopTasksUrl())
        PageStatus.cancel(ApiUrls.getRedDotUrl())
        PageStatus.cancel(ApiUrls.getCheckAppsUrl())
        RequestManager.cancel("ZB_TASK_GET_LIST")
    }

    /**
     * Reads three flags from the "data" object: unpass and complete toggle the two badges between
     * VISIBLE and GONE, and appeal drives the number on appealButton.
     */
    fun refreshRedDots() {
        PageStatus.get(ApiUrls.getRedDotUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("system_info", AppCore.getInstance().getSystemInfo())
            .enqueue(object : RequestCallback<String>() {
                override fun onResponse(response: ToastPosition<String, String>) {
                    // JSONObject throws JSONException when the body is not a JSON object.
                    val json = JSONObject(response.body())
                    val data = JSONObjectInUtils.getPublicFiled<ZbTaskRedDotData>(json.optJSONObject("data"), ZbTaskRedDotData::class.java)
                    unpassRedDot?.visibility = if (data.unpass) View.VISIBLE else View.GONE
                    completeRedDot?.visibility = if (data.complete) View.VISIBLE else View.GONE
                    appealButton?.setNumVisible(data.appeal)
                }
            })
    }

    /**
     * Creates a named request, parses it with ResponseParser and hands the result to TabsCallback,
     * which receives the listener.
     */
    fun loadTabs(listener: TabsListener) {
        RequestManager.create("ZB_TASK_GET_LIST")
            .converter(ResponseParser())
            .callback(TabsCallback(listener))
            .build()
            .start()
    }

    /**
     * isShow and the "加载中" text go to the callback together with uiContext, the context the
     * loading dialog is shown on.
     */
    fun loadTaskPage(isShow: Boolean, listener: TaskPageListener) {
        PageStatus.post(ApiUrls.getTaskPageUrl())
            .tag(ApiUrls.getTaskPageUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .intParam("page", page)
            .intParam("id", tabId)
            .param("system_info", AppCore.getInstance().getSystemInfo())
            .enqueue(object : RequestCallback<String>(uiContext, isShow, "加载中") {
                override fun onResponse(response: ToastPosition<String, String>) {
                    val json = JSONObject(response.body())
                    val data = ZbTaskInfoImpl(json.optJSONObject("data"))
                    // For example, currentPage 2 of totalPage 5 gives true (more pages follow),
                    // while 5 of 5 gives false.
                    val isHave = data.currentPage < data.totalPage
                    listener.onTaskPage(data, isHave)
                    // Raised only inside onResponse and after the listener runs, so the listener
                    // still sees the page number that was just requested.
                    page++
                }

                // Runs the base class's onFinish first, then forwards onEnd to the listener.
                override fun onFinish() {
                    super.onFinish()
                    listener.onEnd()
                }
            })
    }

    /**
     * Sends the paged task-list request and the top-tasks request as two separate calls. Neither
     * waits for the other, so they may complete in either order.
     */
    fun loadTaskPageAndTop(isShow: Boolean, listener: TaskPageListener) {
        PageStatus.post(ApiUrls.getTaskListUrl())
            .tag(ApiUrls.getTaskListUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .intParam("page", page)
            .intParam("id", tabId)
            .param("system_info", AppCore.getInstance().getSystemInfo())
            .enqueue(object : RequestCallback<String>(uiContext, isShow, "加载中") {
                override fun onResponse(response: ToastPosition<String, String>) {
                    val json = JSONObject(response.body())
                    val data = ZbTaskInfoImpl(json.optJSONObject("data"))
                    val isHave = data.currentPage < data.totalPage
                    listener.onTaskPage(data, isHave)
                    page++
                }

                override fun onFinish() {
                    super.onFinish()
                    listener.onEnd()
                }
            })

        // Top tasks are read from data.tasks; this request has no loading dialog and no listener.
        PageStatus.post(ApiUrls.getTopTasksUrl())
            .tag(ApiUrls.getTopTasksUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("system_info", AppCore.getInstance().getSystemInfo())
            .enqueue(object : RequestCallback<String>() {
                override fun onResponse(response: ToastPosition<String, String>) {
                    val json = JSONObject(response.body())
                    val data = JSONObjectInUtils.getArrayList<ZbTaskInfoData>(
                        json.optJSONObject("data")?.optJSONArray("tasks"),
                        ZbTaskInfoData::class.java
                    )
                    topAdapter.setList(data)
                }
            })
    }

    /**
     * Posts the package list gathered from Utils.getAppContext() as "app_names"; unlike the other
     * calls, it sends no system_info. The response goes to AppCheckCallback.
     */
    fun checkApps(listener: AppCheckListener) {
        PageStatus.post(ApiUrls.getCheckAppsUrl())
            .tag(ApiUrls.getCheckAppsUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("app_names", AppUtils.getAllAppPackage1(Utils.getAppContext()))
            .enqueue(AppCheckCallback(listener))
    }

    /**
     * Makes the same red-dot request as refreshRedDots and updates the same badges. It also stores
     * the appeal flag in dataLoaded and hides the number on the given floatButton whatever that
     * flag is.
     */
    fun refreshAppealState(floatButton: FloatFrameLayout) {
        PageStatus.get(ApiUrls.getRedDotUrl())
            .header("authorization", ConfigManager.getInstance().token)
            .param("system_info", AppCore.getInstance().getSystemInfo())
            .enqueue(object : RequestCallback<String>() {
                override fun onResponse(response: ToastPosition<String, String>) {
                    val json = JSONObject(response.body())
                    val data = JSONObjectInUtils.getPublicFiled<ZbTaskRedDotData>(json.optJSONObject("data"), ZbTaskRedDotData::class.java)
                    dataLoaded = data.appeal
                    floatButton.setNumVisible(false)
                    unpassRedDot?.visibility = if (data.unpass) View.VISIBLE else View.GONE
                    completeRedDot?.visibility = if (data.complete) View.VISIBLE else View.GONE
                    appealButton?.setNumVisible(data.appeal)
                }
            })
    }
}
