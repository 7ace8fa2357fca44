// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_activity_image_viewer: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_activity_image_viewer

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.ll_back: android.widget.LinearLayout get() = findViewById(R.id.ll_back)
val Fragment.ll_back: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_back)
val View.ll_back: android.widget.LinearLayout get() = findViewById(R.id.ll_back)
val Activity.iv_left: android.widget.ImageView get() = findViewById(R.id.iv_left)
val Fragment.iv_left: android.widget.ImageView get() = requireView().findViewById(R.id.iv_left)
val View.iv_left: android.widget.ImageView get() = findViewById(R.id.iv_left)
val Activity.iv_right: android.widget.ImageView get() = findViewById(R.id.iv_right)
val Fragment.iv_right: android.widget.ImageView get() = requireView().findViewById(R.id.iv_right)
val View.iv_right: android.widget.ImageView get() = findViewById(R.id.iv_right)
val Activity.tv_current_page: android.widget.TextView get() = findViewById(R.id.tv_current_page)
val Fragment.tv_current_page: android.widget.TextView get() = requireView().findViewById(R.id.tv_current_page)
val View.tv_current_page: android.widget.TextView get() = findViewById(R.id.tv_current_page)
val Activity.tv_sum_page: android.widget.TextView get() = findViewById(R.id.tv_sum_page)
val Fragment.tv_sum_page: android.widget.TextView get() = requireView().findViewById(R.id.tv_sum_page)
val View.tv_sum_page: android.widget.TextView get() = findViewById(R.id.tv_sum_page)
val Activity.tv_notes: android.widget.TextView get() = findViewById(R.id.tv_notes)
val Fragment.tv_notes: android.widget.TextView get() = requireView().findViewById(R.id.tv_notes)
val View.tv_notes: android.widget.TextView get() = findViewById(R.id.tv_notes)
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
