/*
 * Shows orders in five tabs, one fragment per status, with custom tab headers whose title colour
 * marks the selected page. initData builds the fragments and tabs. It also gives the red-dot views
 * of tabs 3 and 4 and the appeal button to a TaskPanel, then asks the panel to refresh them. On a
 * page change, the listener clears the dot of that tab, hides the appeal button and recolours the
 * titles. titleViews is indexed by page position, so it needs one entry per tab.
 */
package com.yj.obrovia.module.zb

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TabFragmentAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.IndicatorLineUtil
import com.yj.obrovia.utils.ResUtils

import app.appeal.TaskPanel

import kotlinx.android.synthetic.main.zb_activity_my_order_receiving.*

class ZB_MyOrderReceivingActivity1 : BaseActivity() {

    val fragments = ArrayList<Fragment>()

    val titles = listOf("全部", "待提交", "审核中", "未通过", "已完成")

    // Parallel to titles: status[i] goes to the fragment for tab i, so both lists must stay the
    // same length.
    val status = listOf("-1", "1", "2", "3", "4")

    val titleViews = mutableListOf<TextView>()
    
    override fun onBindLayout(): Int = R.layout.zb_activity_my_order_receiving

    val index: Int by lazy { intent.getIntExtra("index", 0) }
    var iv_tab_red: View?=null

    val mHomePresenter by lazy { TaskPanel(this) }

    override fun initData() {
        for (i in titles.indices) {
            fragments.add(ZB_MyOrderReceivingFragment1.newInstance(status[i]))
        }
        val mAdapter = ZB_TabFragmentAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = mAdapter
        // A limit equal to the page count keeps every page's fragment alive while switching tabs.
        viewPager.offscreenPageLimit = titles.size
        tabLayout.setupWithViewPager(viewPager)

        for (i in titles.indices) {
            // The !! assumes the adapter produced a tab for each title.
            val tabAt = tabLayout.getTabAt(i)!!
            tabAt.setCustomView(R.layout.zb_tab_order_red_dot)
            val tvTitle = tabAt.getCustomView()?.findViewById<TextView>(R.id.tv_tab_title)!!
            
            // Only tabs 3 and 4 carry red dots. Their views go to the presenter so it can show or
            // hide them.
            if (i == 3) {
                mHomePresenter.unpassRedDot = tabAt.customView?.findViewById(R.id.iv_tab_red)
            }
            if (i == 4) {
                mHomePresenter.completeRedDot = tabAt.customView?.findViewById(R.id.iv_tab_red)
            }
            
            tvTitle.setTextColor(ResUtils.getColor(if (i == 0) R.color.zb_blue else R.color.zb_text))
            tvTitle.text = titles[i]
            titleViews.add(tvTitle)
        }
        // Runs after layout, when the tab widths are measured.
        tabLayout.post {
            IndicatorLineUtil.setIndicator(tabLayout, 10, 10)
        }

        viewPager.currentItem = index

        mHomePresenter.appealButton = btnAppeal
        mHomePresenter.refreshRedDots()
    }

    override fun onDestroy() {
        // Sends the refresh key so that whatever listens for it can reload as this screen closes.
        EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
        super.onDestroy()
    }

    override fun initView() {
        btnAppeal.setName("申诉")
    }

    override fun initListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Opening tab 3 or 4 hides its dot until the presenter shows it again.
                if (position == 3) {
                    mHomePresenter.unpassRedDot?.visibility = View.GONE
                }
                if (position == 4) {
                    mHomePresenter.completeRedDot?.visibility = View.GONE
                }
                btnAppeal.visibility = View.GONE
                for (textView in titleViews) {
                    textView.setTextColor(ResUtils.getColor(R.color.zb_text))
                }
                // All titles are reset first, so only the selected tab is blue; selecting page 2
                // leaves just "审核中" highlighted.
                titleViews[position].setTextColor(ResUtils.getColor(R.color.zb_blue))
            }
        })

        btnAppeal.setOnClickListener {
            // Hides the button's count before opening the appeal screen.
            btnAppeal.setNumVisible(false)
            ActivityStackManager.startActivity(ZB_AppealActivity::class.java)
        }
    }

}
