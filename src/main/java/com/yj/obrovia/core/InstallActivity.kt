/*
 * Installs an APK from a file path handed in through the "file" extra. When data initialization
 * runs, it opens a full-install PackageInstaller session, writes the file into it and commits it.
 * The commit's status callback is a PendingIntent aimed back at this activity with ACTION_INSTALL,
 * and onNewIntent handles it. That handler either shows the system confirmation screen or toasts
 * the outcome. Callers start the flow through the static to().
 */
package com.yj.obrovia.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

import com.yj.obrovia.R
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager

import java.io.File
import java.io.FileInputStream

/**
 * <p>
 * <p>
 *     安装activity
 * </p>
 */
class InstallActivity : BaseActivity() {



    override fun onBindLayout(): Int {
        return R.layout.zb_activity_install
    }

    /**
     * The install starts as soon as data initialization runs, so the launching intent must already
     * carry the file path.
     */
    override fun initData() {
        install()
    }

    private fun createIntentSender(): IntentSender {
        //创建成功广播接收activity
        val intent = Intent(this, InstallActivity::class.java)
        // onNewIntent only handles intents with this action; without it every installer status
        // callback would be dropped.
        intent.action = ACTION_INSTALL

        // Request code 0 and no flags, wrapped as the IntentSender the session reports its status
        // to.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, 0)
        return pendingIntent.intentSender
    }


    /**
     * The order is fixed: create the session, open it, write the APK, then commit. Committing
     * before the write would hand the installer an empty session.
     */
    private fun install() {
        //实例化PackageInstaller
        val packageInstaller: PackageInstaller = packageManager.packageInstaller
        //make a new session
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = packageInstaller.createSession(params)
        //创建Session 写入Session
        val session: PackageInstaller.Session = packageInstaller.openSession(sessionId)
        // use closes the session on both paths, after commit or after abandon.
        session.use {
            try {
                //写入apk到session
                writeAssetsApk2Session(session, "huawei.apk")
                //提交session
                session.commit(createIntentSender())
            } catch (e: Exception) {
                // Abandoning discards the partly written session. The exception is then rethrown
                // so the failure still surfaces.
                session.abandon()
                throw e
            }
        }
    }

    /**
     * 读取intent中传入的文件通过文件流写入session中去
     *
     * @param session 用来写的session
     * @param assets  apk文件名（未使用）
     */
    private fun writeAssetsApk2Session(session: PackageInstaller.Session, assets: String) {

        // This runs inside install's try, so a missing extra throws here and the session is
        // abandoned.
        val file = intent.getStringExtra("file")!!

        // Only logs the path and whether the file exists; a missing file still fails when the
        // stream is opened below.
        Log.e("writeAssets--->","$file"+"文件"+File(file).exists().toString())

        //读进来传入的文件
        FileInputStream(File(file)).use { inputStream ->
            //PackageInstaller session的输出流【写】
            session.openWrite("apk", 0, -1).use { out ->
                //自动关闭资源
                out.write(inputStream.readBytes())
            }
        }


    }

    /**
     * install回调
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents without the install action are ignored.
        if (intent == null) return
        val action = intent.action
        if (ACTION_INSTALL != action) {
            return
        }
        val extras = intent.extras ?: return
        // getInt falls back to 0 when the key is absent, and 0 equals STATUS_SUCCESS.
        val status =
            extras.getInt(PackageInstaller.EXTRA_STATUS)
        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val confirmIntent = extras[Intent.EXTRA_INTENT] as? Intent ?: return
                // The confirmation intent is launched only if it resolves to an app with
                // FLAG_SYSTEM set.
                if (!resolvesToSystemActivity(confirmIntent)) return
                // URI grant flags are stripped before the intent is started, so no URI access is
                // passed on.
                confirmIntent.removeFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                startActivity(confirmIntent)
            }
            PackageInstaller.STATUS_SUCCESS -> {
                Toast.makeText(ActivityStackManager.getApplication(), "安装成功", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // The message can be null when the installer supplies none.
                val message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
                Toast.makeText(ActivityStackManager.getApplication(), message, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Resolves the intent to a component, then checks FLAG_SYSTEM on its app. An unresolved intent
     * or an unknown package yields false.
     */
    private fun resolvesToSystemActivity(target: Intent): Boolean {
        val component = target.resolveActivity(packageManager) ?: return false
        return try {
            val info = packageManager.getApplicationInfo(component.packageName, 0)
            info.flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        /**
         * Shared by the launch intent from to() and by the status callback intent.
         */
        const val ACTION_INSTALL = "com.yj.obrovia.core.INSTALL_APK"

        /**
         * 静态绑定方法 提供给java等静态语言调用
         */
        @JvmStatic
        fun to(context: Context, fileUrl: String) {
            val intent = Intent(context, InstallActivity::class.java)
            intent.action = ACTION_INSTALL
            // Stored under "file", the key writeAssetsApk2Session reads.
            intent.putExtra("file",fileUrl)
            context.startActivity(intent)
        }



    }
}
