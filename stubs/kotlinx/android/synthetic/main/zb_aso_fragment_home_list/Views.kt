// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_aso_fragment_home_list: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_aso_fragment_home_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refresh)
val Fragment.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refresh)
val View.refresh: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
