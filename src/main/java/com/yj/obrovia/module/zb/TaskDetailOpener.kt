package com.yj.obrovia.module.zb

import app.obrovia.core.OrderType
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.data.ZbTaskInfoData

/**
 * Items that are not ZbTaskInfoData are ignored. The others open, by id as ORDER, the detail page of
 * their task_kind, as the taken tasks' list (ZB_MyOrderReceivingFragment1) opens them: 1 task,
 * 2 app-store search, 3 app, 4 game; any other kind opens nothing.
 */
class TaskDetailOpener : ZB_TaskAllListAdapter.CallType {
    override fun <T> call(data: T, position: Int) {
        if (data is ZbTaskInfoData) {
            when (data.task_kind) {
                "1" -> SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.ORDER.code())
                "2" -> SDKManager.get().startAsoTaskDetailsWithUI(data.id, OrderType.ORDER.code())
                "3" -> SDKManager.get().startCpaTaskDetailsWithUI(data.id, OrderType.ORDER.code())
                "4" -> SDKManager.get().startRaldaVioDetailsWithUI(data.id, OrderType.ORDER.code())
            }
        }
    }
}
