/*
 * Shows the details of one rejected task submission. initView attaches three RecyclerViews to
 * adapters that start empty. initData fetches the details for the intent's task id with an
 * authorization header, parses the JSON "data" object into a Zb_RejectDetailsData, and fills the
 * header views and the three adapter lists. The response's status picks which status image and
 * bottom buttons are visible. onClick sends button taps to the chat, task-details, resubmit or
 * appeal screens using values stored from the response, so it does nothing until a successful
 * response has arrived.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import app.obrovia.core.ImageLoader
import app.obrovia.core.net.http.Http as PageStatus
import app.obrovia.core.net.http.callback.ApiCallback as ResponseCallback
import app.obrovia.core.net.http.callback.ApiResponse as ToastPosition
import app.obrovia.core.OrderType

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_RejectAuditImgAdapter
import com.yj.obrovia.adapter.ZB_RejectAuditRecordAdapter
import com.yj.obrovia.adapter.ZB_RejectAuditTextAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.core.utils.NetVerifyUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.zb_reject_details.ZbHistoryDTO
import com.yj.obrovia.data.zb_reject_details.ZbUserCommitContentDTO
import com.yj.obrovia.data.zb_reject_details.Zb_RejectDetailsData
import com.yj.obrovia.dialog.LaunchAppealTipsDialog

import org.json.JSONObject

/**
 * @Description 驳回详情页
 */
class ZB_RejectDetailsActivity : BaseActivity() {
    /**
     * Read lazily from the intent extra stored under USER_TASK_ID, so the first access, when
     * initData builds the URL, decides its value; the complaint buttons reuse it too.
     */
    val user_task_id by lazy { getIntent().getStringExtra(USER_TASK_ID) }
    /**
     * The three adapters exist from construction with empty lists; initData only replaces their
     * contents through setList, so initView can attach them before any data arrives.
     */
    val mAdapter = ZB_RejectAuditRecordAdapter(this, ArrayList())
    val mImgAdapter = ZB_RejectAuditImgAdapter(this, ArrayList())
    val mTextAdapter = ZB_RejectAuditTextAdapter(this, ArrayList())
    /**
     * Set only inside a successful response in initData; until then onClick ignores taps.
     */
    lateinit var data: Zb_RejectDetailsData
    /**
     * Copied from data after a successful response and read only when btnOfferReward builds the
     * chat bundle; they are assigned right after data, which onClick checks instead.
     */
    lateinit var employer_id: String
    lateinit var employer_name: String
    lateinit var employer_head_img: String




    override fun onBindLayout(): Int {
        return R.layout.zb_activity_reject_details
    }

    /**
     * Everything below runs in the response callback, so the views keep their layout defaults
     * until the request succeeds.
     */
    override fun initData() {
        PageStatus.request(ApiUrls.rejectDetailsUrl() + user_task_id)
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .callback(object : ResponseCallback<String?>() {
                override fun onResponse(response: ToastPosition<String?, String?>) {
                    // On a failed response nothing is assigned, data stays uninitialized and
                    // onClick ignores every tap.
                    if (NetVerifyUtils.isSuccess(response)) {
                        response.body().toString()
                        val json = JSONObject(response.body())
                        val dataObj = json.optJSONObject("data")
                        // The two list fields are then set from the "history" and
                        // "user_commit_content" arrays, replacing whatever this call left in them.
                        data = JSONObjectInUtils.getPublicFiled(dataObj, Zb_RejectDetailsData::class.java)
                        employer_id = data.employ_id
                        employer_name = data.employ_name
                        employer_head_img = data.employ_head_img

                        data.history = JSONObjectInUtils.getArrayList(
                            dataObj.optJSONArray("history"),
                            ZbHistoryDTO::class.java
                        )
                        data.user_commit_content = JSONObjectInUtils.getArrayList(
                            dataObj.optJSONArray("user_commit_content"),
                            ZbUserCommitContentDTO::class.java
                        )


                        // For status 3 or 5 the status image is hidden, the bottom bar is shown
                        // with ll1 hidden and btnComplaint2 shown. 7, 10 and 12/13/16 each show
                        // the status image with its own icon and hide the bottom bar, leaving ll1
                        // and btnComplaint2 as they were. Any other value shows the bottom bar
                        // with ll1 and hides btnComplaint2. For example, status 13 shows
                        // zb_shengsu_icon and hides the bottom bar.
                        val status = data.status
                        if (status == 3 || status == 5) {
                            findViewById<ImageView?>(R.id.iv_status)!!.visibility = View.GONE
                            findViewById<LinearLayout?>(R.id.ll_bottom)!!.visibility = View.VISIBLE
                            findViewById<LinearLayout?>(R.id.ll1)!!.visibility = View.GONE
                            findViewById<TextView?>(R.id.btnComplaint2)!!.visibility = View.VISIBLE
                        } else if (status == 7) {
                            findViewById<ImageView?>(R.id.iv_status)!!.visibility = View.VISIBLE
                            findViewById<ImageView?>(R.id.iv_status)
                                ?.setImageResource(R.mipmap.zb_baisu_icon)
                            findViewById<LinearLayout?>(R.id.ll_bottom)!!.visibility = View.GONE
                        } else if (status == 10) {
                            findViewById<ImageView?>(R.id.iv_status)!!.visibility = View.VISIBLE
                            findViewById<ImageView?>(R.id.iv_status)
                                ?.setImageResource(R.mipmap.zb_chexiao_icon)
                            findViewById<LinearLayout?>(R.id.ll_bottom)!!.visibility = View.GONE
                        } else if (status == 16 || status == 12 || status == 13) {
                            findViewById<ImageView?>(R.id.iv_status)!!.visibility = View.VISIBLE
                            findViewById<ImageView?>(R.id.iv_status)
                                ?.setImageResource(R.mipmap.zb_shengsu_icon)
                            findViewById<LinearLayout?>(R.id.ll_bottom)!!.visibility = View.GONE
                        } else {
                            findViewById<ImageView?>(R.id.iv_status)!!.visibility = View.GONE
                            findViewById<LinearLayout?>(R.id.ll_bottom)!!.visibility = View.VISIBLE
                            findViewById<LinearLayout?>(R.id.ll1)!!.visibility = View.VISIBLE
                            findViewById<TextView?>(R.id.btnComplaint2)!!.visibility = View.GONE
                        }

                        ImageLoader.instance().display(
                            data.user_head_img,
                            findViewById<RoundedImageView?>(R.id.img_head)
                        )
                        findViewById<TextView?>(R.id.tv_titlte)!!.text = data.user_name
                        findViewById<TextView?>(R.id.tv_commit_time)!!.text = data.last_commit_time

                        // The task image is filled from the employer's head image, not from a task
                        // field.
                        ImageLoader.instance().display(
                            data.employ_head_img,
                            findViewById<RoundedImageView?>(R.id.img_task)
                        )
                        findViewById<TextView?>(R.id.tv_task_title)!!.text = data.task_title
                        findViewById<TextView?>(R.id.tv_price)!!.setText(data.user_amount)
                        // Only is_coin == 1 picks the first unit label; 0 or any other value picks
                        // the second.
                        findViewById<TextView?>(R.id.tv_price_unit)!!.setText(if (data.is_coin == 1) "金币" else "元")
                        findViewById<TextView?>(R.id.item_type_name)!!.setText(data.task_type_name)
                        findViewById<TextView?>(R.id.item_app_name)!!.setText(data.task_app_name)
                        findViewById<TextView?>(R.id.tv_no)!!.text = "编号" + data.task_id


                        mAdapter.setList(data.history)

                        // Commit content is split by id: 1 goes to the image list and 2 to the
                        // text list, and any other id is dropped. For example, ids [1, 2, 1, 3]
                        // give two images, one text and no entry for 3.
                        val image = data.user_commit_content.filter { it.id == 1 } //图片内容
                        val text = data.user_commit_content.filter { it.id == 2 } //文字内容

                        // Each divider and its section are hidden together when their list is
                        // empty, so no empty section shows.
                        if (!image.isEmpty()) {
                            findViewById<View?>(R.id.view1)!!.visibility = View.VISIBLE
                            findViewById<LinearLayout?>(R.id.ll_img)!!.visibility = View.VISIBLE
                        } else {
                            findViewById<View?>(R.id.view1)!!.visibility = View.GONE
                            findViewById<LinearLayout?>(R.id.ll_img)!!.visibility = View.GONE
                        }

                        if (!text.isEmpty()) {
                            findViewById<View?>(R.id.view2)!!.visibility = View.VISIBLE
                            findViewById<LinearLayout?>(R.id.ll_txt)!!.visibility = View.VISIBLE
                        } else {
                            findViewById<View?>(R.id.view2)!!.visibility = View.GONE
                            findViewById<LinearLayout?>(R.id.ll_txt)!!.visibility = View.GONE
                        }

                        // toMutableList copies the filtered results into new lists before they are
                        // handed to the adapters.
                        mImgAdapter.setList(image.toMutableList())
                        mTextAdapter.setList(text.toMutableList())
                    }
                }
            })
    }

    /**
     * Guarded on data being set, so the employer fields and data are always assigned when the
     * branches read them.
     */
    fun onClick(view: View) {
        if (!::data.isInitialized) return
        when (view.getId()) {
            R.id.btnOfferReward -> {
                val bundle = Bundle()
                bundle.putSerializable("employer_id", employer_id)
                bundle.putSerializable("employer_name", employer_name)
                bundle.putSerializable("employer_head_img", employer_head_img)
                ActivityStackManager.startActivity(ZB_ChatOtherActivity::class.java, bundle)
            }

            // Opens the task details for the response's user_task_id with the MYORDER order type.
            R.id.myTaskDetails -> SDKManager.get()
                .startZBaonTaskDetailsWithUI(data.user_task_id, OrderType.MYORDER.value())

            // The limit is strict: with commit_count 3 or more the toast is shown and nothing
            // opens, while with 2 or fewer the resubmit screen opens with the response's
            // user_task_id.
            R.id.btnReSubmit ->
                //再次提交
                if (data.commit_count > 2) {
                    Toast.makeText(
                        ActivityStackManager.getApplication(),
                        "您已经多次提交失败，无法再次提交，如对任务有疑问，请发起申诉",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("user_task_id", data.user_task_id)
                    ActivityStackManager.startActivity(ZB_ReCommitActivity::class.java, bundle)
                }
            // Both complaint buttons share this branch and pass the id from the intent extra. When
            // data.doing is true the appeal chat opens at once; otherwise a tips dialog is shown
            // and only its confirm opens the appeal-reason screen.
            R.id.btnComplaint, R.id.btnComplaint2 ->
                //发起申诉
                if (data.doing) {
                    val bundle = Bundle()
                    bundle.putSerializable("user_task_id", user_task_id)
                    ActivityStackManager.startActivity(ZB_AppealChatActivity::class.java, bundle)
                } else {
                    LaunchAppealTipsDialog.builder(this)
                        .addConfirmListener(object : LaunchAppealTipsDialog.OnConfirmListener {
                            override fun onConfirm() {
                                val bundle = Bundle()
                                bundle.putSerializable("user_task_id", user_task_id)
                                ActivityStackManager.startActivity(
                                    ZB_AddAppealReasonActivity::class.java,
                                    bundle
                                )
                            }
                        }).show()
                }
        }
    }


    /**
     * The audit-record and text lists scroll vertically and the image list horizontally. Each view
     * is looked up once for its layout manager and again for its adapter, and the !! throws if the
     * layout lacks that id.
     */
    override fun initView() {
        findViewById<RecyclerView?>(R.id.mRvAuditRecord)!!
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        findViewById<RecyclerView?>(R.id.mRvAuditRecord)!!.setAdapter(mAdapter)


        findViewById<RecyclerView?>(R.id.mImgRv)!!
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        findViewById<RecyclerView?>(R.id.mImgRv)!!.setAdapter(mImgAdapter)

        findViewById<RecyclerView?>(R.id.mTvRv)!!
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        findViewById<RecyclerView?>(R.id.mTvRv)!!.setAdapter(mTextAdapter)
    }


    companion object {
        /**
         * Key under which callers must put the task id so that user_task_id can read it.
         */
        const val USER_TASK_ID = "user_task_id"
    }
}
