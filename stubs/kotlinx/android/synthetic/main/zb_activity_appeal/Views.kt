// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_activity_appeal: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_activity_appeal

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
val Fragment.etSearch: android.widget.EditText get() = requireView().findViewById(R.id.etSearch)
val View.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
val Activity.btnCancel: android.widget.TextView get() = findViewById(R.id.btnCancel)
val Fragment.btnCancel: android.widget.TextView get() = requireView().findViewById(R.id.btnCancel)
val View.btnCancel: android.widget.TextView get() = findViewById(R.id.btnCancel)
val Activity.btnQueary: android.widget.TextView get() = findViewById(R.id.btnQueary)
val Fragment.btnQueary: android.widget.TextView get() = requireView().findViewById(R.id.btnQueary)
val View.btnQueary: android.widget.TextView get() = findViewById(R.id.btnQueary)
val Activity.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Fragment.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val View.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Activity.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
