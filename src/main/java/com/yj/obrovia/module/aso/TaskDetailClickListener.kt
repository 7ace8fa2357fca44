/*
 * Opens the ASO task details screen through the SDK manager for the clicked task's id, always
 * using the ORDER order type.
 */
package com.yj.obrovia.module.aso

import app.obrovia.core.OrderType

import android.view.View

import com.yj.obrovia.SDKManager
import com.yj.obrovia.data.zb_task.Zb_NewTaskData

class TaskDetailClickListener(private val task: Zb_NewTaskData) : View.OnClickListener {
    override fun onClick(v: View?) {
        SDKManager.get().startAsoTaskDetailsWithUI(task.task_id, OrderType.ORDER.id)
    }
}
