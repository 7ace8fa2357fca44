/*
 * Lets JavaScript running in a WebView call into the app: it reads the token, app id and user id
 * from the ConfigManager singleton, closes the hosting activity, opens an SDK task-detail screen
 * or a QQ group or chat, and shows toasts. Each call is independent, and the bridge keeps no state
 * of its own beyond the context and WebView.
 */
package app.obrovia.jsbridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import com.yj.obrovia.SDKManager
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.utils.AppOpenUtils

/**
 * 提供JS所需要的桥梁
 */
class ZbJsBridge(
    private val context: Context,
    internal var mWebView: WebView
) {

    companion object {
        const val key = "jrcpsecret"
    }

    @JavascriptInterface
    fun getMessage(s: String): String {
        // Appends the fixed suffix with no separator, so "hello " yields "hello world !".
        return s + "world !"
    }

    /**
     * Casts the stored context, so a context that is not an Activity throws ClassCastException.
     */
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun getZBToken(): String {
        return ConfigManager.getInstance().token
    }

    @JavascriptInterface
    fun getAppId(): String {
        return ConfigManager.getInstance().appId.toString()
    }

    @JavascriptInterface
    fun getZBUserId(): String {
        return ConfigManager.getInstance().userId.toString()
    }

    /**
     * 跳转SDK的激励任务详情界面，需要传入对应页面的任务Id
     *
     * @param taskId 激励任务Id
     */
    @JavascriptInterface
    fun jumpZbTaskDetail(taskId: String) {
        SDKManager.get().startZBaonTaskDetailsWithUI(taskId, 0)
    }

    /** type 为 1 时打开QQ群，否则打开QQ聊天 */
    @JavascriptInterface
    fun openQQ(type: Int, qq: String) {
        if (type == 1) {
            AppOpenUtils.openQQGroup(context, qq)
        } else {
            AppOpenUtils.openQQChat(context, qq)
        }
    }

    @JavascriptInterface
    fun toastMessage(message: String) {
        // Uses the application from ActivityStackManager rather than the bridge's own context, so
        // the toast does not depend on the hosting activity.
        Toast.makeText(ActivityStackManager.getApplication(), message, Toast.LENGTH_SHORT).show()
    }
}
