package com.yj.obrovia.adapter

import android.content.Context
import com.yj.obrovia.data.cpa_taskdetails.TaskValidateSteps

/** The proofs an app (CPA) task asks for; they can be handed in only while the task is taken (state "2"). */
class CPA_TaskValidateStepAdapter(context: Context, datas: MutableList<TaskValidateSteps>) :
    ObroviaListAdapter<TaskValidateSteps>(context, datas) {

    override fun bind(row: Row, item: TaskValidateSteps, position: Int) {
        row.title.text = item.desc
        row.sub(if (item.value.isEmpty()) (if (status == "2") "待提交" else "") else item.value)
    }

    companion object {
        var status = ""

        fun updateStatus(stepStatus: String) {
            status = stepStatus
        }
    }
}
