package com.yj.obrovia.adapter

import android.content.Context
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO

/** The steps of an app (CPA) task; the task's state ("1" open ... "5" in review) is shared by all lists. */
class CPA_TaskStepAdapter(context: Context, datas: MutableList<TaskStepsDTO>) :
    ObroviaListAdapter<TaskStepsDTO>(context, datas) {

    override fun bind(row: Row, item: TaskStepsDTO, position: Int) {
        row.title.text = "${position + 1}. ${item.desc}"
        if (status == "2" && item.content.isNotEmpty()) row.sub(item.content)
    }

    companion object {
        var status = ""

        fun updateStatus(stepStatus: String) {
            status = stepStatus
        }
    }
}
