/*
 * Shows a VIP membership page. It loads VIP info through VipManager, fills in the header and price
 * views, and picks a non-member, trial or paid-member layout from is_vip and try_vip.type.
 * try_vip_type works as shared state across the methods: 0 means the trial is unclaimed, 1 means a
 * trial is running, and setTryVipEnd sets 2 once it is over. A single CountDownTimer field serves
 * both the paid-expiry and the trial countdowns, and every restart cancels the previous one.
 * Payment flows from PayDialog to mPresenter.createOrder to SDKManager. Results come back as
 * EventBus posts registered in register(), and those handlers rerun initData.
 */
package com.yj.obrovia.module.zb

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.yj.obrovia.SDKManager.ShareTryVipListener
import app.obrovia.core.ImageLoader
import com.yj.obrovia.SDKManager.CreateOrderListener
import app.appeal.VipManager

import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.DateUtils
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.view.MyImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.zb_vip.Zb_CreateOrderData
import com.yj.obrovia.data.zb_vip.Zb_VipData
import com.yj.obrovia.dialog.PayDialog
import com.yj.obrovia.dialog.VipOpenTipsDialog
import com.yj.obrovia.dialog.VipOverDueTipsDialog
import com.yj.obrovia.dialog.VipTryRenewTipsDialog

import java.text.SimpleDateFormat
import java.util.Date

class ZB_VipAcceptActivity: BaseActivity() {

    /**
     * True only in the paid-member branch of initData. setTryVipEnd resets it, and initVip(false)
     * reads it to choose which buttons to show.
     */
    var isVip = false
    /**
     * Set on every data load and cleared by the trial branch of initVip. Only the first
     * initVip(true) after a load starts a countdown; later calls, such as tapping the trial tab,
     * only rewrite the label.
     */
    var isLoading = false
    /**
     * One countdown shared by the paid-member expiry and the trial expiry.
     */
    var timer: CountDownTimer? = null
    /**
     * Seconds left in the trial. It is multiplied by 1000 for CountDownTimer, so 3600 becomes
     * 3,600,000 ms.
     */
    var try_vip_expire_time = 0
    var try_vip_type = 0
    /**
     * Taken from the created order in openPayDialog and shown by the payment-refresh dialog in
     * register().
     */
    var expire_time = ""
    var privilege = ""
    var vip_name = ""

    /**
     * Index 0 is for non-members and index 1 for members. It pairs by index with vipTopColors.
     */
    val vipTopImgs = arrayOf(
        R.mipmap.zb_icon_vip_top_def,
        R.mipmap.zb_icon_vip_top_select_accept
    )
    val vipTopColors = arrayOf(
        Color.parseColor("#005F6C7C"),
        Color.parseColor("#00312A51")
    )

    override fun enableToolbar() = false

    override fun onBindLayout() = R.layout.zb_activity_vip_accept

    /**
     * Created on first use. initData writes vipId and amount into it, and the pay buttons are only
     * wired after those fields are set.
     */
    val mPresenter by lazy { VipManager(this) }

    /**
     * Also rerun by both EventBus handlers, so every reload resets the views, rewires the
     * listeners and may restart the timer.
     */
    override fun initData() {

        mPresenter.getVipInfo(object : VipManager.VipInfoListener {
            override fun onVipData(data: Zb_VipData) {

                // Button listeners are attached only here, so the buttons do nothing until the
                // first response arrives.
                initNetListener()

                // Must be set before the initVip calls below so the trial branch starts its
                // countdown for this load.
                isLoading = true
                ImageLoader.getInstance().load(data.head_img, findViewById<RoundedImageView>(R.id.img_head))

                findViewById<TextView>(R.id.tv_title).text = data.name
                findViewById<TextView>(R.id.tv_title_vip).text = data.name

                // initVip overrides this visibility right afterwards on every path that calls it.
                findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = data.can_buy

                findViewById<TextView>(R.id.tv_tips).text = data.vip_rule.explain

                findViewById<TextView>(R.id.vip_title).text = data.vip_rule.name
                findViewById<TextView>(R.id.vip_price).text = data.vip_rule.real_price+" "
                findViewById<TextView>(R.id.vip_old_price).text = "原价："+data.vip_rule.price+"元/月"

                privilege = data.vip_rule.profit_improve
                vip_name = data.vip_rule.name
                findViewById<TextView>(R.id.item_tag).text = data.vip_rule.tag

                // Assigning replaces the paint's whole flag set with the strike-through flag
                // alone.
                findViewById<TextView>(R.id.vip_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                findViewById<TextView>(R.id.btnCPirce).text = data.vip_rule.real_price

                mPresenter.vipId = data.vip_rule.id
                mPresenter.amount = data.vip_rule.real_price
                try_vip_type = data.try_vip.type
                try_vip_expire_time = data.try_vip.expire_time

                findViewById<TextView>(R.id.tv_id).text = "会员ID:"+data.id
                findViewById<TextView>(R.id.tv_id_vip).text = "会员ID:"+data.id

                findViewById<TextView>(R.id.tv_time_vip).text = data.has_vip_info.expire_time+" 到期"

                // is_vip is compared as a string. Any value other than "0", including an empty
                // one, takes the member layout.
                if (data.is_vip == "0") {
                    isVip = false
                    findViewById<LinearLayout>(R.id.ll_info_nomal).isVisible = true
                    findViewById<LinearLayout>(R.id.ll_info_vip).isVisible = false
                    findViewById<ImageView>(R.id.cat_image_view).setImageResource(vipTopImgs[0])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[0])
                    findViewById<TextView>(R.id.tv_id).text = "会员ID:"+data.id
                    initVip(true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_info_nomal).isVisible = false
                    findViewById<LinearLayout>(R.id.ll_info_vip).isVisible = true
                    findViewById<ImageView>(R.id.cat_image_view).setImageResource(vipTopImgs[1])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[1])

                    findViewById<TextView>(R.id.tv_id_vip).text = "会员ID:"+data.id
                    findViewById<TextView>(R.id.tv_time_vip).text = data.has_vip_info.expire_time+" 到期"
                    // A user reported as VIP while a trial is running gets the trial panel, not
                    // the paid one.
                    if (try_vip_type == 1) {//体验

                        initVip(true)
                    } else {//会员
                        // setTryVipEnd clears isVip, so isVip = true has to come after this call.
                        setTryVipEnd()
                        isVip = true
                        findViewById<TextView>(R.id.btnShareVip).isVisible = true
                        findViewById<TextView>(R.id.btnRenew).isVisible = true
                        // Parses in the device's default time zone. The pattern must match the
                        // server's expire_time text exactly.
                        val sdf  = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        var date: Date? = null
                        try {
                            date = sdf.parse(data.has_vip_info.expire_time)
                        } catch (e: Exception) {

                        }
                        val end = date?.time!!
                        // Milliseconds until expiry. For an expiry two days ahead this is about
                        // 172,800,000.
                        val cha = end - System.currentTimeMillis()
                        timer?.cancel()
                        // Ticks once per second. onTick passes whole seconds, such as 90061 for
                        // 90,061,000 ms, to DateUtils for display.
                        timer = object: CountDownTimer(cha, 1000) {
                            override fun onFinish() {
                                // When the paid period runs out, the overdue dialog opens and the
                                // page switches to the ended state.
                                setTryVipEndDialog()
                            }

                            override fun onTick(p0: Long) {
                                val time = DateUtils.getNumberTime(
                                    (p0 / 1000).toString(),
                                    DateUtils.FormatType.dd天HHmmss
                                )
                                findViewById<TextView>(R.id.btnShareVip).text = "月卡会员截止时间：" + time
                            }

                        }
                        timer?.start()
                    }
                }
            }
        })
    }

    /**
     * Only the back button and the EventBus subscriptions are set up here; the rest waits for data
     * in initNetListener.
     */
    override fun initListener() {
        register()

        findViewById<MyImageView>(R.id.btn_back).setOnClickListener { finish() }
    }

    /**
     * setOnClickListener keeps only one listener, so repeated calls after reloads replace the
     * earlier ones rather than stacking them.
     */
    fun initNetListener() {

        findViewById<TextView>(R.id.btnRenew).setOnClickListener {
            openPayDialog()
        }

        findViewById<FrameLayout>(R.id.btnTryVip).setOnClickListener {
            // Once a trial has ended (type 2), tapping the trial tab only shows a toast.
            if (try_vip_type == 2) {
                Toast.makeText(ActivityStackManager.getApplication(), "您的体验会员已结束！", Toast.LENGTH_SHORT).show()
            } else {
                initVip(true)
            }
        }
        findViewById<FrameLayout>(R.id.btnVip).setOnClickListener {
            initVip(false)
        }
        findViewById<TextView>(R.id.btnVipPay).setOnClickListener {
            // During a trial, a renew tips dialog comes first, and the pay dialog opens when it is
            // dismissed.
            if (try_vip_type == 1) {
                var one = VipTryRenewTipsDialog.builder(this@ZB_VipAcceptActivity)
                one.addDismissListener(object : VipTryRenewTipsDialog.DismissListener{
                    override fun onDismiss() {
                        openPayDialog()
                    }
                }).show()
            } else {
                openPayDialog()
            }

        }
    }
    /**
     * Only the addWeChatpayListener path creates an order, calling createOrder with "3". On
     * success the order gets payType 1 and the current token, and its expire_time is saved for the
     * success dialog. It is then handed to SDKManager's onCreatOrderListener if one is set.
     */
    private fun openPayDialog() {
        var addWeChatpayListener = PayDialog.builder(this).addAlipayListener {
        }.addWeChatpayListener(object : PayDialog.WeChatPayListener {
            override fun onWeChatPayClick() {
                mPresenter.createOrder("3", object : CreateOrderListener {
                    override fun onCreateOrder(data: Zb_CreateOrderData) {

                        data.payType = 1
                        data.token = ConfigManager.getInstance().getToken()
                        expire_time = data.expire_time
                        SDKManager.get().onCreatOrderListener?.onCreateOrder(data)
                    }
                })
            }
        })
        addWeChatpayListener.show()
    }
    /**
     * Makes the share tips popup appear only the first time the unclaimed branch runs while this
     * activity lives.
     */
    var isFrist = true
    /**
     * isTry selects the trial panel when true and the purchase panel when false. Both indicator
     * lines, the share label and the buy box are reset first so each branch starts from a known
     * state.
     */
    fun initVip(isTry: Boolean){
        findViewById<View>(R.id.viewTryVipLine).visibility = View.GONE
        findViewById<View>(R.id.viewVipLine).visibility = View.GONE
        findViewById<TextView>(R.id.btnShareVip).isVisible = false
        findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = false
        if (isTry) {//体验会员
            findViewById<TextView>(R.id.btnRenew).isVisible = false
            findViewById<View>(R.id.viewTryVipLine).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btnShareVip).isVisible = true
            if (try_vip_type == 0) {//未领取
                if (isFrist) {
                    findViewById<LinearLayout>(R.id.btnShareVipTips).isVisible = true
                }
                isFrist = false
                findViewById<TextView>(R.id.btnShareVip).text = "分享好友，体验一天"
                findViewById<TextView>(R.id.btnShareVip).setOnClickListener {
                }
                // The share result does not come back here. It arrives as the
                // ZB_SHARE_TRY_VIP_REFRESH_KEY post handled in register().
                findViewById<TextView>(R.id.btnShareVip1).setOnClickListener {
                    findViewById<LinearLayout>(R.id.btnShareVipTips).isVisible = false
                    SDKManager.get().onShareTryVipListener?.onShare()
                }
                findViewById<LinearLayout>(R.id.btnShareVipTips).setOnClickListener {
                    findViewById<LinearLayout>(R.id.btnShareVipTips).isVisible = false
                }
                //分享  try_vip_type == 0 （未领取）
            } else if(try_vip_type == 1){//体验中
                // The label is first filled from the stored seconds, so it shows a value even when
                // the timer is not restarted.
                val time = DateUtils.getNumberTime(
                    try_vip_expire_time.toString(),
                    DateUtils.FormatType.HHmmss
                )
                findViewById<TextView>(R.id.btnShareVip).text = "体验会员截止时间：" + time
                if (isLoading) {
                    isLoading = false
                    timer?.cancel()
                    // For try_vip_expire_time = 3600 this counts down 3,600,000 ms in one-second
                    // ticks.
                    timer = object: CountDownTimer((try_vip_expire_time * 1000).toLong(), 1000) {
                        override fun onFinish() {
                            setTryVipEndDialog()
                        }

                        override fun onTick(p0: Long) {
                            val time = DateUtils.getNumberTime((p0/1000).toString(),
                                    DateUtils.FormatType.HHmmss
                            )
                            findViewById<TextView>(R.id.btnShareVip).text = "体验会员截止时间：" + time
                        }

                    }
                    timer?.start()
                }

            } else {//结束
                // Any type other than 0 or 1 shows the overdue dialog and switches to the ended
                // trial state.
                setTryVipEndDialog()
            }
        } else {
            // Purchase tab: a trial user always sees the buy box, and otherwise isVip decides
            // between the renew/share buttons and the buy box.
            findViewById<View>(R.id.viewVipLine).visibility = View.VISIBLE
            if (try_vip_type == 1) {//体验
                findViewById<TextView>(R.id.btnShareVip).isVisible = false
                findViewById<TextView>(R.id.btnRenew).isVisible = false
                findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = true
            } else {
                if (isVip) {
                    findViewById<TextView>(R.id.btnShareVip).isVisible = true
                    findViewById<TextView>(R.id.btnRenew).isVisible = true
                    findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = false
                } else {
                    findViewById<TextView>(R.id.btnShareVip).isVisible = false
                    findViewById<TextView>(R.id.btnRenew).isVisible = false
                    findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = true
                }
            }
        }
    }

    /**
     * Cancelling stops later ticks from writing to views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * Starts the launcher activity of the package named in the ComponentName as a new task. A
     * toast is shown if that activity cannot be found.
     */
    fun toWechat(context: Context) {
        try {
            var intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setComponent(cmp)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ActivityStackManager.getApplication(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cancels the running countdown, marks the trial as ended (type 2), clears isVip, shows the
     * purchase line and buy box, and greys out the trial card.
     */
    fun setTryVipEnd() {
        timer?.cancel()

        try_vip_type = 2

        isVip = false

        findViewById<TextView>(R.id.item_try_tag).isVisible = false
        findViewById<View>(R.id.viewTryVipLine).visibility = View.GONE
        findViewById<View>(R.id.viewVipLine).visibility = View.VISIBLE

        findViewById<FrameLayout>(R.id.boxBtnVipNomal).isVisible = true

        findViewById<TextView>(R.id.btnShareVip).isVisible = false
        findViewById<TextView>(R.id.btnRenew).isVisible = false

        findViewById<TextView>(R.id.btnShareVip).isEnabled = false
        findViewById<TextView>(R.id.vip_try_profile).setTextColor(Color.parseColor("#8F8F8F"))
        findViewById<TextView>(R.id.vip_try_title).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_time).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_price).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<TextView>(R.id.vip_try_price_unit).setTextColor(Color.parseColor("#5C5E63"))
        findViewById<LinearLayout>(R.id.llTryVip).setBackgroundResource(
            R.mipmap.zb_icon_accpet_vip_try_no
        )
    }
    
    /**
     * The dialog is shown before the state switch. Its submit button opens the pay dialog.
     */
    fun setTryVipEndDialog() {
        VipOverDueTipsDialog.builder(this).addSubmitListener(object : VipOverDueTipsDialog.SubmitListener {
            override fun onSubmit() {

                openPayDialog()
            }
        }).show()
        setTryVipEnd()
    }

    /**
     * Both handlers check isFinishing so that a post arriving while the activity closes does not
     * reload or open dialogs.
     */
    fun register() {
        //支付后刷新页面
        EventBus.get().register("ZB_PAY_REFRESH_KEY", String(), object : EventBus.Callback<String> {
            override fun invoke(s: String?) {
                if (!isFinishing) {
                    // Reloads the page after payment and notifies other screens through
                    // ZB_TASK_DETAILS_REFRESH_KEY. The success dialog shows the expire_time saved
                    // by openPayDialog.
                    initData()
                    EventBus.get().post("ZB_TASK_DETAILS_REFRESH_KEY", "")
                    VipOpenTipsDialog.builder(this@ZB_VipAcceptActivity)
                        .addTimeTips(expire_time)
                        .addDialogSubmitCListener(object : VipOverDueTipsDialog.SubmitListener {
                            override fun onSubmit() {
                                openPayDialog()
                            }
                        }).show()
                }
            }
        }).bind(this)
        //领取试用会员刷新页面
        EventBus.get().register("ZB_SHARE_TRY_VIP_REFRESH_KEY", String(), object : EventBus.Callback<String> {
            override fun invoke(s: String?) {
                if (!isFinishing) {
                    // Claims the trial after a share. On success the seconds and type 1 are stored
                    // before initVip(true) runs. That call may only update the label, because
                    // isLoading is usually already consumed; the initData that follows sets
                    // isLoading again so the countdown starts when its response arrives.
                    mPresenter.claimVip(object : VipManager.TryVipCallback {
                        override fun onClaim(try_vip_expire_time: Int) {
                            EventBus.get().post("ZB_TASK_DETAILS_REFRESH_KEY", "")
                            this@ZB_VipAcceptActivity.try_vip_expire_time = try_vip_expire_time
                            this@ZB_VipAcceptActivity.try_vip_type = 1
                            initVip(true)
                            initData()
                            VipOpenTipsDialog.builder(this@ZB_VipAcceptActivity)
                                .addTimeTips(this@ZB_VipAcceptActivity.try_vip_expire_time)
                                .addDialogSubmitCListener(object : VipOverDueTipsDialog.SubmitListener {
                                    override fun onSubmit() {
                                        openPayDialog()
                                    }
                                }).show()
                        }
                    })
                }
            }
        }).bind(this)

    }

    companion object {

        //页面跳转
        @JvmStatic
        fun to(context: Context) {
            val intent = Intent(context, ZB_VipAcceptActivity::class.java)
            context.startActivity(intent)
        }
    }

}
