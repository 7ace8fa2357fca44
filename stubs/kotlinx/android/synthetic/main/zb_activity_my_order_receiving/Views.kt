// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_activity_my_order_receiving: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_activity_my_order_receiving

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val Fragment.tabLayout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tabLayout)
val View.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Activity.btnAppeal: com.yj.obrovia.view.FloatFrameLayout1 get() = findViewById(R.id.btnAppeal)
val Fragment.btnAppeal: com.yj.obrovia.view.FloatFrameLayout1 get() = requireView().findViewById(R.id.btnAppeal)
val View.btnAppeal: com.yj.obrovia.view.FloatFrameLayout1 get() = findViewById(R.id.btnAppeal)
