/*
 * Renders a list of task steps in a RecyclerView, where each step's id doubles as its view type
 * and picks both the row layout and the actions bound to it. onCreateViewHolder inflates one of
 * four layouts for ids 1 to 5, and onBindViewHolder fills the row and wires copy, open-link,
 * QR-recognise and save buttons. Every button checks the companion's shared APPLY_TASK_STATUS when
 * clicked. Image download, saving and decoding run on plain background threads and post back
 * through runOnUiThread, so the adapter's context must be an Activity for those paths.
 */
package com.yj.obrovia.adapter

import app.obrovia.core.CodeDecoder as CallType
import com.google.zxing.client.result.ResultParser
import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.core.dialog.WaitingDialog
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.CopyUtils
import com.yj.obrovia.core.view.recylerview.CofferRecycleView
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO
import com.yj.obrovia.decoration.GridItemDecoration
import com.yj.obrovia.module.ZB_FullStepsActivity
import com.yj.obrovia.core.utils.BitmapUtils
import com.yj.obrovia.utils.DensityUtils

import org.json.JSONArray

class ZB_TaskStepAdapter(var context: Context, var datas: MutableList<TaskStepsDTO>) : RecyclerView.Adapter<ZB_TaskStepAdapter.MyViewHolder>() {

    /**
     * Chinese numerals one to ten, indexed 0 to 9.
     */
    val upperNum = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /**
     * Appends to the existing list and redraws every row, not just the new ones.
     */
    fun addData(datas: MutableList<TaskStepsDTO>) {
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The step id is returned as the view type, so every step id must be one of the five companion
     * constants for onCreateViewHolder to find a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return datas[position].id
    }


    /**
     * Shows a waiting dialog, then fetches the bitmap and writes it to the gallery off the main
     * thread, and dismisses the dialog back on the UI thread.
     */
    fun saveImg(url: String?) {
        val c = WaitingDialog(context).setMessage("保存中").showDialog()
        Thread(Runnable {
            val bit = BitmapUtils.getBitMap(url)
            // The file name is the current epoch milliseconds followed by a fixed suffix, so
            // repeated saves get distinct names unless two land in the same millisecond.
            BitmapUtils.saveGallery(bit, "" + System.currentTimeMillis() + "wechatQRcode")
            (context as Activity).runOnUiThread { c.dismiss() }
        }).start()
    }

    /**
     * 跳转微信
     */
    fun toWechat(context: Context) {
        // Launches an external app's launcher activity by explicit package and class name; if that
        // app is absent, startActivity throws ActivityNotFoundException and a toast is shown
        // instead.
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ActivityStackManager.getApplication(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Same download-and-save as saveImg, but the app switch happens only after the save finishes
     * and the dialog is dismissed, so the image is already in the gallery when the other app
     * opens.
     */
    fun saveImgToWechat(url: String?) {
        val c = WaitingDialog(context).setMessage("保存中").showDialog()
        Thread(Runnable {
            val bit = BitmapUtils.getBitMap(url)
            BitmapUtils.saveGallery(bit, "" + System.currentTimeMillis() + "wechatQRcode")
            (context as Activity).runOnUiThread {
                c.dismiss()
                toWechat(context)
            }
        }).start()

    }

    /**
     * Replaces the contents of the adapter's own list instead of swapping the reference, then
     * redraws all rows.
     */
    fun setList(datas: MutableList<TaskStepsDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Step numbers are 1-based, so position 0 shows "1".
        holder.itemView.findViewById<TextView>(R.id.item_step_num).text = (position + 1).toString()
        val desc = holder.itemView.findViewById<TextView>(R.id.item_desc)
        val topView = holder.itemView.findViewById<View>(R.id.item_top_view)
        val bottomView = holder.itemView.findViewById<View>(R.id.item_bottom_view)
        // The top connector is hidden on the first row and the bottom one on the last row; a
        // single-item list hides both.
        if (position == 0) {
            topView.visibility = View.GONE
        } else {
            topView.visibility = View.VISIBLE
        }
        if (position == datas.size - 1) {
            bottomView.visibility = View.GONE
        } else {
            bottomView.visibility = View.VISIBLE
        }
        desc.text = datas.get(position).desc
        when (datas[position].id) {
            TASK_STEP_IMG_TEXT -> {
                // Recycled rows keep their decorations, so the spacing decoration is added only
                // when none exists; adding it on every bind would stack the spacing.
                holder.itemView.findViewById<CofferRecycleView>(R.id.img).layoutManager = GridLayoutManager(context, 3)
                if (holder.itemView.findViewById<CofferRecycleView>(R.id.img).itemDecorationCount == 0)
                    holder.itemView.findViewById<CofferRecycleView>(R.id.img).addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
                val dataList = mutableListOf<String>()
                // For this type, content must be a JSON array string of image URLs; anything else
                // makes the JSONArray constructor throw.
                val img = JSONArray(datas[position].content)
                // With an empty array, 0..-1 is an empty range and the grid gets no images.
                for (i in 0..(img.length() - 1)) {
                    val imgUrl = img.getString(i)
                    dataList!!.add(imgUrl)
                }
                // The child adapter gets this step's description, its URLs, the whole step list
                // and this row's position.
                holder.itemView.findViewById<CofferRecycleView>(R.id.img).setAdapter(ZB_IMGAdapter(context, datas[position].desc, dataList, datas, position))
            }
            TASK_STEP_URL_LINK -> {
                //拷贝
                holder.itemView.findViewById<TextView>(R.id.btnCopyLink).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Status "5" only shows the sign-up prompt and "1" copies; any other value
                        // makes the click do nothing.
                        if (APPLY_TASK_STATUS == "5") Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                        if (APPLY_TASK_STATUS == "1") {
                            CopyUtils.copyText(datas[position].content)
                            Toast.makeText(ActivityStackManager.getApplication(), "链接已经复制到粘贴板了", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
                //打开链接
                holder.itemView.findViewById<TextView>(R.id.btnOpenLink).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (APPLY_TASK_STATUS == "5") Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                        if (APPLY_TASK_STATUS == "1") {
                            val uri = if (datas[position].content.startsWith("http"))
                                Uri.parse(datas[position].content)
                            else
                                Uri.parse("http://" + datas[position].content)
                            val it = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(it)
                        }

                    }
                })
            }
            TASK_STEP_QR_CODE -> {
                // The hint is set at bind time, so a later status change shows only after the row
                // is rebound.
                holder.itemView.findViewById<TextView>(R.id.item_tv_hint).visibility = if (APPLY_TASK_STATUS == "5") View.VISIBLE else View.GONE
                // content holds a path that is appended to the API base URL.
                ImageLoader.getInstance().load(ApiUrls.getBaseUrl() + datas[position].content, holder.itemView.findViewById<RoundedImageView>(R.id.item_img_qrcode))
                //识别二维码
                holder.itemView.findViewById<TextView>(R.id.btn_recognition).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Unlike the copy and link buttons, only "5" blocks here; any other
                        // status, including the initial "-1", goes on to recognise.
                        if (APPLY_TASK_STATUS == "5") {
                            Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        //识别二维码
                        val dialog = WaitingDialog(context).setMessage("识别中")
                        dialog.show()
                        Thread(Runnable {
                            // Runs on the background thread: downloads the same image shown in the
                            // row and decodes it with CallType.
                            val bit = BitmapUtils.getBitMap(ApiUrls.getBaseUrl() + datas[position].content)
                            val result = CallType(context).decode(bit)
                            (context as Activity).runOnUiThread {
                                try {
                                    // ZXing's ResultParser turns the raw result into a parsed
                                    // result, whose text is opened as a URI. Any exception on this
                                    // path, such as a failed decode or no app to handle the URI,
                                    // ends in the failure toast. The dialog is dismissed in both
                                    // cases.
                                    val uri = Uri.parse(ResultParser.parseResult(result).toString())
                                    val it = Intent(Intent.ACTION_VIEW, uri)
                                    context.startActivity(it)
                                } catch (e: Exception) {
                                    Toast.makeText(ActivityStackManager.getApplication(), "识别失败，请点击保存二维码。", Toast.LENGTH_SHORT).show()
                                }
                                dialog.dismiss()
                            }

                        }).start()
                    }
                })

                //保存到微信
                holder.itemView.findViewById<TextView>(R.id.btnWeScan).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (APPLY_TASK_STATUS == "5") {
                            Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        //保存本地
                        saveImgToWechat(ApiUrls.getBaseUrl() + datas[position].content)
                    }
                })
                //保存二维码
                holder.itemView.findViewById<TextView>(R.id.btnSaveQr).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //保存二维码
                        if (APPLY_TASK_STATUS == "5") {
                            Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        saveImg(ApiUrls.getBaseUrl() + datas[position].content)
                    }
                })
            }
            // Both ids share one layout and the same copy behaviour.
            TASK_STEP_COPY_DADA, TASK_STEP_COPY_INVITE -> {

                // The text to copy is also shown in the row.
                holder.itemView.findViewById<TextView>(R.id.item_desc_content).text = datas[position].content
                //拷贝
                holder.itemView.findViewById<TextView>(R.id.tvCopyText).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (APPLY_TASK_STATUS == "5") Toast.makeText(ActivityStackManager.getApplication(), "请先报名！", Toast.LENGTH_SHORT).show()
                        if (APPLY_TASK_STATUS == "1") {
                            CopyUtils.copyText(datas[position].content)
                            Toast.makeText(ActivityStackManager.getApplication(), "已经复制到粘贴板了", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }

        //点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping anywhere on the row opens the full-steps screen with the whole list and
                // this row's index.
                ZB_FullStepsActivity.start(context, datas, position, datas[position].desc)
            }
        })


    }

    /**
     * The layout is chosen from the step id returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view: View? = null
        if (viewType == TASK_STEP_URL_LINK) {
            view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_url_link, parent, false)
        } else if (viewType == TASK_STEP_QR_CODE) {
            view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_qr_code, parent, false)
        } else if (viewType == TASK_STEP_IMG_TEXT) {
            view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_img_text, parent, false)
        } else if (viewType == TASK_STEP_COPY_DADA || viewType == TASK_STEP_COPY_INVITE) {
            view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_copy_dada, parent, false)
        }
        return MyViewHolder(view!!)
    }

    var listenr: ItemClickListener? = null

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    interface ItemClickListener {
        fun <T> onItemClick(data: T, position: Int)
    }

    /**
     * The type ids are private vars reachable only through the getters below. APPLY_TASK_STATUS is
     * shared by every adapter instance and read at click time, so assigning it changes button
     * behaviour without rebinding.
     */
    companion object {
        private var TASK_STEP_IMG_TEXT = 1
        private var TASK_STEP_QR_CODE = 2
        private var TASK_STEP_URL_LINK = 3
        private var TASK_STEP_COPY_DADA = 4
        private var TASK_STEP_COPY_INVITE = 5
        /**
         * The initial "-1" is neither "1" nor "5", so until it is set, copy and open-link clicks
         * do nothing while the QR actions still run.
         */
        var APPLY_TASK_STATUS = "-1"
        fun getTaskStepImgText() = TASK_STEP_IMG_TEXT
        fun getTaskStepQrCode() = TASK_STEP_QR_CODE
        fun getTaskStepUrlLink() = TASK_STEP_URL_LINK
        fun getTaskStepCopyDada() = TASK_STEP_COPY_DADA
        fun getTaskStepCopyInvite() = TASK_STEP_COPY_INVITE


    }
}
