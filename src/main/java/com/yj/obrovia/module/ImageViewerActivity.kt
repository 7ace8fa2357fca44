/*
 * Shows the image strings passed in the launching intent as swipeable pages, with a caption, a
 * page counter and left/right arrows. initData reads the extras, wires the clicks, installs the
 * adapter through initViewPager and then jumps to the requested index. After that, swipes and
 * arrow clicks both reach setCurrentPage through onPageSelected, which keeps the counter and the
 * arrows in step with the pager.
 */
package com.yj.obrovia.module

import android.annotation.SuppressLint
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_ImageViewerAdapter
import com.yj.obrovia.core.base.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.zb_activity_image_viewer.*

class ImageViewerActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindLayout(): Int = R.layout.zb_activity_image_viewer

    var list: ArrayList<String> = arrayListOf()
    var step_desc :String = ""


    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager() {
        tv_sum_page.text = list.size.toString()
        viewPager.adapter = ZB_ImageViewerAdapter(this, list)
        viewPager.addOnPageChangeListener(this)
    }

    private fun setCurrentPage(page: Int) {
        // The counter is 1-based, so page 2 of a 5-item list shows "3".
        tv_current_page.text = (page + 1).toString()
        viewPager.currentItem = page
        // With 3 items, page 0 hides the left arrow, page 2 hides the right one and page 1 shows
        // both; a list of one or zero items hides both.
        if (list.size > 1) {
            iv_left.visibility = View.VISIBLE
            iv_right.visibility = View.VISIBLE
            if (page == 0) {
                iv_left.visibility = View.GONE
            } else if (page == list.size - 1) {
                iv_right.visibility = View.GONE
            }
        } else {
            iv_left.visibility = View.GONE
            iv_right.visibility = View.GONE
        }


    }


    override fun initData() {

        // The !! throws if the "data" extra is absent.
        list = intent.getStringArrayListExtra("data")!!
        step_desc = intent.getStringExtra("step_desc")!!
        tv_notes.text = step_desc

        ll_back.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)

        initViewPager()
        // The "index" extra defaults to the first page when absent.
        setCurrentPage(intent.getIntExtra("index", 0))
    }


    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.ll_back) {
            finish()
        }
        if (i == R.id.iv_left) {
            // The arrow only moves the pager one page; the counter and arrow updates follow
            // through onPageSelected.
            viewPager.currentItem = viewPager.currentItem - 1
        }
        if (i == R.id.iv_right) {
            viewPager.currentItem = viewPager.currentItem + 1
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        setCurrentPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
