/*
 * Shows a QR code image fetched from the server and offers three actions on it: decode it and open
 * the result, save it to the gallery and then launch an external scanner screen, or only save it.
 * The image address is built once from the base URL plus the path given to newInstance, and every
 * action reuses it. Each button first reads the shared ZB_TaskStepAdapter.APPLY_TASK_STATUS and
 * stops with a toast when it is "5". Download, decode and save run on a plain background thread.
 * Results come back through the captured activity's runOnUiThread, where activity or fragment
 * state is checked before the UI is touched.
 */
package com.yj.obrovia.module.zb.fragment

import com.google.zxing.client.result.ResultParser
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import app.obrovia.core.CodeDecoder as CallType

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskStepAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.dialog.WaitingDialog
import com.yj.obrovia.core.manager.ActivityStackManager
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.core.utils.BitmapUtils

/**
 * Key under which newInstance stores the path and from which url reads it back.
 */
private const val ARG_PARAM1 = "param1"

class Zb_StepQrCodeFragment : BaseFragment(){
    override fun isLazyLoad(): Boolean = true

    /**
     * Lazy, so arguments are read on first use, after newInstance has set them. The join is plain
     * concatenation with no separator added: base "B/" and path "q.png" give "B/q.png", so the
     * path must carry any slash the base lacks. Throws if the fragment has no arguments.
     */
    val url by lazy {
        "${ApiUrls.getBaseUrl()}${arguments!!.getString(ARG_PARAM1)}"
    }

    override fun onBindLayout(): Int =R.layout.zb_fragment_step_qrcode

    override fun initData() {
        val item_tv_hint:TextView=requireView().findViewById(R.id.item_tv_hint)
        // The hint is shown only while the status is "5", the same value that blocks every button
        // below.
        item_tv_hint.visibility =
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5") View.VISIBLE else View.GONE
        ImageLoader.getInstance().display(url,requireView().findViewById<RoundedImageView>(R.id.item_img_qrcode))
    }

    override fun initListener() {
        val btn_recognition : TextView = requireView().findViewById(R.id.btn_recognition)
        btn_recognition.setOnClickListener {
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5"){
                Toast.makeText(ActivityStackManager.getApplication(),"请先报名！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Shown before the thread starts and dismissed later from the UI thread, so the user
            // sees progress while the download and decode run.
            val waitingDialog=WaitingDialog(context).setMessage("识别中")
            waitingDialog.show()
            // Captured on the main thread because the fragment may be detached when the worker
            // finishes, and activity would then return null.
            val act = activity
            Thread{
                val bitmap= BitmapUtils.getBitMap(url)
                val rResult= CallType(act).decode(bitmap)
                // If the fragment has left by the time decoding ends, only the dialog is closed.
                act?.runOnUiThread{
                    if (!isAdded) {
                        if (!act.isDestroyed) waitingDialog.dismiss()
                        return@runOnUiThread
                    }
                    try {
                        // The raw decode is turned into a typed result, and its text is opened as
                        // a URI. Any exception here, including ActivityNotFoundException when no
                        // app handles the URI, shows the failure toast instead. This local url
                        // shadows the property.
                        val url = ResultParser.parseResult(rResult).toString()
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }catch (e: Exception){
                        Toast.makeText(ActivityStackManager.getApplication(),"识别失败，请点击保存二维码。",Toast.LENGTH_SHORT).show()
                    }
                    // Reached after both outcomes, so the dialog closes whether opening succeeded
                    // or failed.
                    waitingDialog.dismiss()
                }
            }.start()
        }

        val btnWeScan:TextView=requireView().findViewById(R.id.btnWeScan)
        btnWeScan.setOnClickListener {
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5"){
                Toast.makeText(ActivityStackManager.getApplication(),"请先报名！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            saveImgToWechat(url)
        }

        val btnSaveQr:TextView=requireView().findViewById(R.id.btnSaveQr)
        btnSaveQr.setOnClickListener {
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5"){
                Toast.makeText(ActivityStackManager.getApplication(),"请先报名！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            saveImg(url)
        }
    }

    /**
     * @desc 保存图片到手机相册
     */
    fun saveImg(url: String?) {
        val progressDialog = WaitingDialog(context).setMessage("识别中").showDialog()
        val act = activity
        Thread {
            // The file name is the current milliseconds plus a fixed suffix, so saves made in
            // different milliseconds get distinct names.
            BitmapUtils.saveGallery(
                BitmapUtils.getBitMap(url),
                "${System.currentTimeMillis()}wechatQRcode"
            )
            act?.runOnUiThread {
                // The dialog is dismissed only while its activity is alive.
                if (!act.isDestroyed) progressDialog.dismiss()
            }
        }.start()

    }


    /**
     * 保存二维码，并且跳转扫一扫的微信
     */
    fun saveImgToWechat(url: String?) {
        val progressDialog = WaitingDialog(context).setMessage("识别中").showDialog()
        val act = activity
        Thread {
            BitmapUtils.saveGallery(BitmapUtils.getBitMap(url), "${System.currentTimeMillis()}wechatQRcode")
            act?.runOnUiThread {
                if (!act.isDestroyed) progressDialog.dismiss()
                // toWechat calls the fragment's startActivity, which needs an attached fragment,
                // so the jump is skipped once the fragment has left.
                if (isAdded) toWechat()
            }
        }.start()
    }

    /**
     * 跳转到微信的二维码界面。
     */
    fun toWechat() {
        // Starts the external app's launcher activity by explicit component, passing a boolean
        // extra. Only ActivityNotFoundException, thrown when that app is not installed, is turned
        // into a toast; other exceptions propagate.
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            startActivity(intent)
        } catch (anf:ActivityNotFoundException) {
            Toast.makeText(ActivityStackManager.getApplication(),"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT).show()
        }
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param qrCodePath Path of the QR code image, after the base URL.
         *
         * @return A new instance of fragment Zb_StepQrCodeFragment.
         */
        @JvmStatic
        fun newInstance(qrCodePath: String) =
            Zb_StepQrCodeFragment().apply {
                // Kept in the arguments Bundle so the path survives the fragment being recreated
                // by the system.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, qrCodePath)
                }
            }
    }
}
