package com.yj.obrovia.module.zb

import app.obrovia.core.OrderType
import com.yj.obrovia.SDKManager
import com.yj.obrovia.adapter.ZB_TaskAllListAdapter
import com.yj.obrovia.data.ZbTaskInfoData

/**
 * Items that are not ZbTaskInfoData are ignored. The others open their detail page by id as ORDER.
 */
class TaskDetailOpener : ZB_TaskAllListAdapter.CallType {
    override fun <T> call(data: T, position: Int) {
        if (data is ZbTaskInfoData) {
            SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.ORDER.code())
        }
    }
}
