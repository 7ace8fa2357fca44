// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_fragment_zb_my_order_receiving: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_fragment_zb_my_order_receiving

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Fragment.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val View.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Activity.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
