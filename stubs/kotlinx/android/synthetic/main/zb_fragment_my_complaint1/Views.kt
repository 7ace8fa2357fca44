// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_fragment_my_complaint1: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_fragment_my_complaint1

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Fragment.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val View.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Activity.recycle: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycle)
val Fragment.recycle: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycle)
val View.recycle: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycle)
val Activity.ll_no_data: android.widget.LinearLayout get() = findViewById(R.id.ll_no_data)
val Fragment.ll_no_data: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_no_data)
val View.ll_no_data: android.widget.LinearLayout get() = findViewById(R.id.ll_no_data)
val Activity.tv_tips: android.widget.TextView get() = findViewById(R.id.tv_tips)
val Fragment.tv_tips: android.widget.TextView get() = requireView().findViewById(R.id.tv_tips)
val View.tv_tips: android.widget.TextView get() = findViewById(R.id.tv_tips)
