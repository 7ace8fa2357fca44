/*
 * Shows a page for buying a VIP plan. initData asks VipManager for the page data and, in its
 * callback, fills the header, picks the non-VIP or VIP info block, builds the privilege rows and
 * preselects the first plan in the grid. Picking a plan updates the price, the tips and the
 * presenter's vipId and amount. The pay button opens PayDialog; the WeChat path creates an order,
 * keeps its expire_time and forwards it to SDKManager's order listener. A "ZB_PAY_REFRESH_KEY"
 * event reloads the page and shows a success dialog built from vip_name and expire_time.
 */
package com.yj.obrovia.module.zb

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obrovia.core.ImageLoader
import com.yj.obrovia.SDKManager.CreateOrderListener
import app.appeal.VipManager
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_VipStyleAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.view.MyImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.yj.obrovia.data.zb_vip.Zb_CreateOrderData
import com.yj.obrovia.data.zb_vip.Zb_SendVipData
import com.yj.obrovia.data.zb_vip.Zb_SendVipRuleData
import com.yj.obrovia.decoration.GridItemDecoration
import com.yj.obrovia.dialog.PayDialog
import com.yj.obrovia.dialog.PaySuccessDialog
import com.yj.obrovia.utils.DensityUtils

class ZB_VipSendActivity : BaseActivity() {

    /**
     * Expiry text copied from the last created order and shown in the success dialog. It stays
     * empty until an order callback has run.
     */
    var expire_time: String = ""
    /**
     * Name of the currently selected plan. initData's default selection sets it, and so does every
     * grid click.
     */
    var vip_name: String = ""

    override fun isStatusBarIsDark(): Boolean {
        return false;
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * Lazy, so the VipManager is built on first use rather than during construction. The init
     * block's listener only touches it when an item is clicked.
     */
    val mPresenter by lazy { VipManager(this) }
    val mAdapter: ZB_VipStyleAdapter

    /**
     * Runs during construction, before the layout exists. This is fine because the listener calls
     * findViewById only at click time.
     */
    init {
        mAdapter = ZB_VipStyleAdapter(this, ArrayList())
        // The click handler casts the item to Zb_SendVipRuleData, so the adapter must only hold
        // that type; any other type throws ClassCastException.
        mAdapter.setListenr(object : ZB_VipStyleAdapter.OnItemClickListener {
            override fun <T> onItemClick(t: T, position: Int) {
                val it = t as Zb_SendVipRuleData
                findViewById<TextView>(R.id.btnCPirce).text = it.real_price
                findViewById<TextView>(R.id.tv_tips).text = it.explain
                mPresenter.vipId = it.id
                mPresenter.amount = it.real_price
                vip_name = it.name
            }
        });
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_vip_send
    }

    /**
     * Sets up a two-column grid with 10dp spacing between cells.
     */
    override fun initView() {
        findViewById<RecyclerView>(R.id.mVipRecyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.mVipRecyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.mVipRecyclerView).addItemDecoration(
            GridItemDecoration(
                2,
                DensityUtils.dp2px(10f)
            )
        )
    }

    /**
     * Also runs again on each payment refresh event, so every step here has to tolerate running
     * more than once. The privilege container is cleared, and the default plan and list are set
     * again.
     */
    override fun initData() {
        mPresenter.getSendVipInfo(object : VipManager.SendVipInfoCallback {
            override fun onResult(data: Zb_SendVipData) {
                ImageLoader.getInstance().load(data.head_img, findViewById<RoundedImageView>(R.id.img_head))
                findViewById<TextView>(R.id.tv_title).text = data.name
                findViewById<TextView>(R.id.tv_title_vip).text = data.name
                // The buy button box shows only when can_buy is true.
                findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility =
                    if (data.can_buy) View.VISIBLE else View.GONE

                // Only the exact string "0" selects the non-VIP layout. Any other value, including
                // an empty one, takes the VIP branch, which reads has_vip_info.
                if (data.is_vip == "0") {
                    findViewById<LinearLayout>(R.id.ll_info_nomal).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_info_vip).visibility = View.GONE
                    // Index 0 of vipTopImgs and vipTopColors is the non-VIP look; index 1 is the
                    // VIP look.
                    findViewById<ImageView>(R.id.cat_image_view).setBackgroundResource(vipTopImgs[0])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[0])

                    findViewById<TextView>(R.id.tv_id).text = "ID:${data.id}"
                } else {
                    findViewById<LinearLayout>(R.id.ll_info_nomal).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_info_vip).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.cat_image_view).setBackgroundResource(vipTopImgs[1])
                    findViewById<ConstraintLayout>(R.id.boxTools).setBackgroundColor(vipTopColors[1])

                    findViewById<TextView>(R.id.tv_id_vip).text = "ID:${data.id}"
                    findViewById<TextView>(R.id.tv_time_vip).text =
                        "${data.has_vip_info.expire_time}到期"
                    // This is an exact string match on the plan name. A match shows img_mouth_vip;
                    // every other name shows img_year_vip.
                    if (data.has_vip_info.name == "季卡会员") {
                        findViewById<ImageView>(R.id.img_mouth_vip).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.img_year_vip).visibility =
                            View.GONE
                    } else {
                        findViewById<ImageView>(R.id.img_mouth_vip).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.img_year_vip).visibility =
                            View.VISIBLE
                    }
                }


                // setBackgroundColor above resets the color drawable's alpha, so it is recomputed
                // from the current scroll using the same ramp as the scroll listener. For example,
                // scrollY 0 gives 0, half of 216dp gives 127, and 216dp or more gives 255.
                findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha =
                    (255 * minOf(1F, findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollY.toFloat() / DensityUtils.dp2px(216F))).toInt()

                // Clearing the container first keeps a reload from adding the rows a second time.
                findViewById<LinearLayout>(R.id.boxExclusiveRight).removeAllViews()
                // Rows alternate between type1 (even index) and type2 (odd index), but the last
                // row uses type3 if its index is even and type4 if it is odd. With three items the
                // layouts are type1, type2, type3. With two they are type1, type4. A single item
                // gets type3. An empty list adds nothing.
                for (i in data.power.indices) {
                    val powerData = data.power[i]
                    if (i == data.power.size - 1) {
                        if (i % 2 == 0) {
                            val view = layoutInflater.inflate(
                                R.layout.zb_layout_vip_quanyi_type3,
                                findViewById<LinearLayout>(R.id.boxExclusiveRight) as ViewGroup,
                                false
                            )
                            view.findViewById<TextView>(R.id.tvTitle_key3).text = powerData.name
                            view.findViewById<TextView>(R.id.tvNoVip3).text = powerData.no_vip
                            view.findViewById<TextView>(R.id.tvVip3).text = powerData.vip
                            findViewById<LinearLayout>(
                                R.id.boxExclusiveRight
                            ).addView(view)
                        } else {
                            val view = layoutInflater.inflate(
                                R.layout.zb_layout_vip_quanyi_type4,
                                findViewById<LinearLayout>(R.id.boxExclusiveRight) as ViewGroup,
                                false
                            )
                            view.findViewById<TextView>(R.id.tvTitle_key4).text = powerData.name
                            view.findViewById<TextView>(R.id.tvNoVip4).text = powerData.no_vip
                            view.findViewById<TextView>(R.id.tvVip4).text = powerData.vip
                            findViewById<LinearLayout>(
                                R.id.boxExclusiveRight
                            ).addView(view)
                        }


                        // Skips the alternating layouts below, so the last row is added exactly
                        // once.
                        continue
                    }
                    if (i % 2 == 0) {
                        val view = layoutInflater.inflate(
                            R.layout.zb_layout_vip_quanyi_type1,
                            findViewById<LinearLayout>(R.id.boxExclusiveRight) as ViewGroup,
                            false
                        )
                        view.findViewById<TextView>(R.id.tvTitle_key).text = powerData.name
                        view.findViewById<TextView>(R.id.tvNoVip).text = powerData.no_vip
                        view.findViewById<TextView>(R.id.tvVip).text = powerData.vip
                        findViewById<LinearLayout>(
                            R.id.boxExclusiveRight
                        ).addView(view)
                    } else {
                        val view = layoutInflater.inflate(
                            R.layout.zb_layout_vip_quanyi_type2,
                            findViewById<LinearLayout>(R.id.boxExclusiveRight) as ViewGroup,
                            false
                        )
                        view.findViewById<TextView>(R.id.tvTitle_key2).text = powerData.name
                        view.findViewById<TextView>(R.id.tvNoVip2).text = powerData.no_vip
                        view.findViewById<TextView>(R.id.tvVip2).text = powerData.vip
                        findViewById<LinearLayout>(
                            R.id.boxExclusiveRight
                        ).addView(view)
                    }
                }


                // Preselects the first plan and copies its name, tips, id and price into the page
                // and the presenter. vips must be non-empty, or indexing 0 throws. A reload always
                // resets the selection to this first plan.
                data.vips[0].select = true
                vip_name = data.vips[0].name
                findViewById<TextView>(R.id.tv_tips).text = data.vips[0].explain

                mPresenter.vipId = data.vips[0].id
                mPresenter.amount = data.vips[0].real_price
                findViewById<TextView>(R.id.btnCPirce).text = data.vips[0].real_price
                // The select flag is set before setList, so the adapter receives the first item
                // already marked.
                mAdapter.setList(data.vips)

            }
        })
    }


    /**
     * Toolbar background colors: index 0 for non-VIP users and index 1 for VIP users, matching
     * vipTopImgs.
     */
    val vipTopColors = arrayOf(Color.parseColor("#FF5F6C7C"), Color.parseColor("#FFE63521"))
    val vipTopImgs = arrayOf(
        R.mipmap.zb_icon_vip_top_def,
        R.mipmap.zb_icon_vip_top_select
    )

    override fun initListener() {
        // Fades the toolbar background in as the content scrolls through the first 216dp. Scroll
        // positions of 0 or less give alpha 0 and 216dp or more give 255.
        findViewById<NestedScrollView>(R.id.mNestedScrollView)
            .setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->


                val bannerHeight: Int = DensityUtils.dp2px(216F)


                when {
                    scrollY <= 0 -> {
                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate()
                            .alpha = 0
                    }
                    // Uses a linear ramp between those limits. For example, if 216dp is 648px,
                    // scrollY 324 gives 255 * 0.5 = 127.5, which truncates to 127.
                    1 <= scrollY && scrollY < bannerHeight //
                    -> {
                        val alpha = (255 * (1F * scrollY.toFloat() / bannerHeight * 1F)).toInt()

                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate()
                            .alpha = alpha
                    }
                    else -> {
                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate()
                            .alpha = 255
                    }
                }


            }

        // The back button just closes the page.
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })

        //支付弹窗
        findViewById<TextView>(R.id.btnVipPay).setOnClickListener(object : View.OnClickListener {
            // Only the WeChat choice creates an order; the Alipay choice goes to
            // AlipayNotSupportedListener and only shows a toast.
            override fun onClick(v: View) {
                PayDialog.builder(this@ZB_VipSendActivity)
                    .addAlipayListener(AlipayNotSupportedListener.instance)
                    .addWeChatpayListener(object : PayDialog.WeChatPayListener {
                        override fun onWeChatPayClick() {
                            // Passes "4" as the first argument together with the plan id and
                            // amount already stored on mPresenter by the current selection.
                            mPresenter.createOrder("4",object :
                                CreateOrderListener {
                                override fun onCreateOrder(data: Zb_CreateOrderData) {
                                    // The order gets payType 1 and the current token before it is
                                    // forwarded. expire_time is stored so the later success dialog
                                    // can show it. If SDKManager has no listener set, the safe
                                    // call skips forwarding.
                                    data.payType = 1
                                    data.token = ConfigManager.getInstance().token
                                    expire_time = data.expire_time
                                    SDKManager.get().onCreatOrderListener?.onCreateOrder(data)
                                }
                            })
                        }
                    })
                    .show()
            }
        })

        // Subscribing here, from initListener, ties the refresh subscription to this activity's
        // setup.
        register()
    }


    /**
     * Subscribes to the payment refresh key. The event payload is ignored; the event only triggers
     * a reload and the success dialog.
     */
    fun register() {
        EventBus.get().register("ZB_PAY_REFRESH_KEY", "",
            object : EventBus.Callback<String> {
                override fun invoke(data: String) {
                    // Does nothing while the activity is finishing, so no reload and no dialog are
                    // attached to a closing page.
                    if (!isFinishing) {
                        // Reloads the page data, then shows the success dialog with the vip_name
                        // and expire_time values held at that moment.
                        initData()
                        //支付成功
                        PaySuccessDialog.builder(this@ZB_VipSendActivity)
                            .addTips(
                                1,
                                vip_name,
                                expire_time,
                                ""
                            )
                            .show()
                    }
                }
            })
            .bind(this)
    }

    companion object {
        @JvmStatic
        fun to(context: Context) {
            // Starts the page with no extras, since it loads everything itself in initData.
            context.startActivity(Intent(context, ZB_VipSendActivity::class.java));
        }
    }


}
