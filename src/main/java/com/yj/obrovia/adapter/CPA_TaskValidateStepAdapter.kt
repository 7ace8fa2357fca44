package com.yj.obrovia.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.yj.obrovia.data.cpa_taskdetails.TaskValidateSteps

/**
 * The proofs an app (CPA) task asks for; they can be handed in only while the task is taken (state "2"): then a
 * tap on a proof asks for its text, which is handed in with the task.
 */
class CPA_TaskValidateStepAdapter(context: Context, datas: MutableList<TaskValidateSteps>) :
    ObroviaListAdapter<TaskValidateSteps>(context, datas) {

    override fun bind(row: Row, item: TaskValidateSteps, position: Int) {
        row.title.text = item.desc
        row.sub(if (item.value.isEmpty()) (if (status == "2") "待提交" else "") else item.value)
    }

    override fun onRowClick(view: View, item: TaskValidateSteps, position: Int) {
        if (status != "2") return
        val input = EditText(context)
        input.hint = item.desc
        input.setText(item.value)
        AlertDialog.Builder(context)
            .setTitle(item.desc)
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                item.value = input.text.toString().trim()
                notifyItemChanged(position)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        var status = ""

        fun updateStatus(stepStatus: String) {
            status = stepStatus
        }
    }
}
