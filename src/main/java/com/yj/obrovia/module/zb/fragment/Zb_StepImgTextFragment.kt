/*
 * Shows a pager of images given as a list of strings, starting at a chosen position, with a
 * "current/total" counter, and closes the hosting activity on a plain tap. newInstance packs the
 * list and start index into the arguments, and the lazy properties read them back. initData builds
 * the pager (counter, listener, adapter, touch handler) and then jumps to the start index.
 * onPageSelected keeps the counter in step as the user swipes.
 */
package com.yj.obrovia.module.zb.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_ImageViewerAdapter
import com.yj.obrovia.core.base.BaseFragment
import java.io.Serializable
import kotlin.math.abs

class Zb_StepImgTextFragment: BaseFragment(), ViewPager.OnPageChangeListener {
    /**
     * Both values are read lazily from the arguments set by newInstance; a fragment created
     * without arguments throws here.
     */
    val list by lazy { arguments!!.getSerializable("param1") as MutableList<String> }
    val index by lazy { arguments!!.getInt("param2") }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_step_img_text
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    private fun initViewPager() {
        // The counter is 1-based, so index 2 shows "3".
        view!!.findViewById<TextView>(R.id.tvCurrentPage).text = (index + 1).toString()
        view!!.findViewById<TextView>(R.id.tvSumPage).text = "/${list.size}"
        // Registered here so that later page changes update tvCurrentPage through onPageSelected.
        view!!.findViewById<ViewPager>(R.id.imgViewPager).addOnPageChangeListener(this)
        view!!.findViewById<ViewPager>(R.id.imgViewPager).adapter = ZB_ImageViewerAdapter(activity, list)
        view!!.findViewById<ViewPager>(R.id.imgViewPager).setOnTouchListener(object : View.OnTouchListener {
            var downX = 0f
            var downY = 0f
            var upX = 0f
            var upY = 0f
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    //当按下时获取此时的手指的坐标
                    MotionEvent.ACTION_DOWN -> {
                        //获取手指手落下时的坐标
                        downX = event.rawX
                        downY = event.rawY
                    }
                    // 当松开时获取手指的坐标
                    MotionEvent.ACTION_UP -> {
                        // 获取手指离开时的坐标
                        upX = event.rawX
                        upY = event.rawY
                        // 判断按下与离开时的坐标是否一致
                        if (abs(upX - downX) < 1 && abs(upY - downY) < 1) {
                            activity!!.finish()
                        }
                    }
                }
                // Returning false leaves the events to the ViewPager, so swipes still page
                // normally.
                return false
            }
        })
    }

    override fun initData() {
        initViewPager()
        // This must follow initViewPager, because the adapter has to be set before currentItem can
        // point at index.
        view!!.findViewById<ViewPager>(R.id.imgViewPager).currentItem = index
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * The parameter shadows the index property and holds the newly selected 0-based page.
     */
    override fun onPageSelected(index: Int) {
        view!!.findViewById<TextView>(R.id.tvCurrentPage).text = (index + 1).toString()
    }

    companion object {
        /**
         * 传入的关键字参数
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Factory method to create new instance of this fragment using the provided parameters.
         *
         * @param list Image list.
         * @param pos Index of the initially shown image.
         * @return A new instance of fragment Zb_StepImgTextFragment.
         */
        @JvmStatic
        fun newInstance(list: MutableList<String>, pos: Int): Zb_StepImgTextFragment {
            return Zb_StepImgTextFragment().apply {
                arguments = Bundle().apply {
                    // The list must really implement Serializable, for example an ArrayList;
                    // otherwise this cast throws.
                    putSerializable(ARG_PARAM1, list as Serializable)
                    putInt(ARG_PARAM2, pos)
                }
            }
        }
    }
}
