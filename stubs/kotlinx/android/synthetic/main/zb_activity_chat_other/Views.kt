// Stand-in for the view properties that the retired Kotlin Android Extensions plugin generated for the
// layout zb_activity_chat_other: each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.zb_activity_chat_other

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.yj.obrovia.R

val Activity.btn_back: android.widget.ImageView get() = findViewById(R.id.btn_back)
val Fragment.btn_back: android.widget.ImageView get() = requireView().findViewById(R.id.btn_back)
val View.btn_back: android.widget.ImageView get() = findViewById(R.id.btn_back)
val Activity.tv_nickname: android.widget.TextView get() = findViewById(R.id.tv_nickname)
val Fragment.tv_nickname: android.widget.TextView get() = requireView().findViewById(R.id.tv_nickname)
val View.tv_nickname: android.widget.TextView get() = findViewById(R.id.tv_nickname)
val Activity.tv_id: android.widget.TextView get() = findViewById(R.id.tv_id)
val Fragment.tv_id: android.widget.TextView get() = requireView().findViewById(R.id.tv_id)
val View.tv_id: android.widget.TextView get() = findViewById(R.id.tv_id)
val Activity.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Fragment.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val View.mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.mRefreshLayout)
val Activity.scroll: androidx.core.widget.NestedScrollView get() = findViewById(R.id.scroll)
val Fragment.scroll: androidx.core.widget.NestedScrollView get() = requireView().findViewById(R.id.scroll)
val View.scroll: androidx.core.widget.NestedScrollView get() = findViewById(R.id.scroll)
val Activity.recycle: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycle)
val Fragment.recycle: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycle)
val View.recycle: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycle)
val Activity.et: android.widget.EditText get() = findViewById(R.id.et)
val Fragment.et: android.widget.EditText get() = requireView().findViewById(R.id.et)
val View.et: android.widget.EditText get() = findViewById(R.id.et)
val Activity.iv_camera: android.widget.ImageView get() = findViewById(R.id.iv_camera)
val Fragment.iv_camera: android.widget.ImageView get() = requireView().findViewById(R.id.iv_camera)
val View.iv_camera: android.widget.ImageView get() = findViewById(R.id.iv_camera)
val Activity.tv_send: android.widget.TextView get() = findViewById(R.id.tv_send)
val Fragment.tv_send: android.widget.TextView get() = requireView().findViewById(R.id.tv_send)
val View.tv_send: android.widget.TextView get() = findViewById(R.id.tv_send)
