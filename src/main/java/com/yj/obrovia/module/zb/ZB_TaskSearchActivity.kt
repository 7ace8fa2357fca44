/*
 * Shows a list of tasks in a RecyclerView and opens a task's details when one is tapped. The
 * adapter is built on first use with an empty list, and initData attaches it to the view. A tap
 * passes the tapped item's id and the ORDER order type to SDKManager.
 */
package com.yj.obrovia.module.zb

import androidx.recyclerview.widget.RecyclerView
import com.yj.obrovia.R
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskListAdapter
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.data.ZbTaskInfoData
import app.obrovia.core.OrderType

class ZB_TaskSearchActivity : BaseActivity() {

    val mAdapter by lazy {
        ZB_TaskListAdapter(
            this, mutableListOf()
        ).apply {
            setListenr(object : ZB_TaskListAdapter.OnItemClickListener2 {
                override fun <T> OnItemClick(context: T?, position: Int) {
                    // The cast throws if the item given to the listener is null or not a
                    // ZbTaskInfoData.
                    SDKManager.get()
                        .startZBaonTaskDetailsWithUI((context as ZbTaskInfoData).id,OrderType.ORDER.value())

                }
            })
        }
    }


    override fun onBindLayout(): Int = R.layout.zb_activity_task_search

    override fun initData() {

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

    }
}
