// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_aso_activity_home_list_new: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_aso_activity_home_list_new

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.iv_search_back: android.widget.ImageView get() = findViewById(R.id.iv_search_back)
val Fragment.iv_search_back: android.widget.ImageView get() = requireView().findViewById(R.id.iv_search_back)
val View.iv_search_back: android.widget.ImageView get() = findViewById(R.id.iv_search_back)
val Activity.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refresh)
val Fragment.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refresh)
val View.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.fl_empty: android.widget.FrameLayout get() = findViewById(R.id.fl_empty)
val Fragment.fl_empty: android.widget.FrameLayout get() = requireView().findViewById(R.id.fl_empty)
val View.fl_empty: android.widget.FrameLayout get() = findViewById(R.id.fl_empty)
val Activity.tv_reload: android.widget.TextView get() = findViewById(R.id.tv_reload)
val Fragment.tv_reload: android.widget.TextView get() = requireView().findViewById(R.id.tv_reload)
val View.tv_reload: android.widget.TextView get() = findViewById(R.id.tv_reload)
