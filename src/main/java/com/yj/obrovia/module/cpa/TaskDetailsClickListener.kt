package com.yj.obrovia.module.cpa

import android.view.View
import app.obrovia.core.OrderType
import com.yj.obrovia.SDKManager
import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData

/** Opens the user's earlier task that is still running (doing_id) as one of the user's own tasks. */
class TaskDetailsClickListener(private val data: AsoTaskDetailsData) : View.OnClickListener {
    override fun onClick(v: View?) {
        SDKManager.get().startCpaTaskDetailsWithUI(data.doing_id, OrderType.MYORDER.code())
    }
}
