/*
 * Shows a text handed in at creation and copies it to the clipboard when the copy label is tapped.
 * newInstance puts the text under "param1" in the arguments, and content reads it back on first
 * use. The click checks the shared ZB_TaskStepAdapter.APPLY_TASK_STATUS: "5" shows a sign-up-first
 * toast, "1" copies and shows a confirmation, and other values do nothing.
 */
package com.yj.obrovia.module.zb.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskStepAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.CopyUtils
import kotlin.jvm.JvmStatic

class Zb_StepCopyDataFragment : BaseFragment() {
    /**
     * Throws if the fragment has no arguments or no "param1" string, so build it through
     * newInstance.
     */
    val content: String by lazy {
        arguments!!.getString("param1")!!
    }

    companion object {
        @JvmStatic
        fun newInstance(copyText: String) = Zb_StepCopyDataFragment().apply {
            arguments = Bundle().apply {
                putString("param1", copyText)
            }
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_step_copydata_fragment
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun initData() {
        view!!.findViewById<TextView>(R.id.item_desc_content).text = content
        view!!.findViewById<TextView>(R.id.tvCopyText).setOnClickListener(object  : View.OnClickListener {
            override fun onClick(v: View?) {
                // The status is read at each click, not when the view is bound, so a later change
                // to it takes effect without rebinding.
                if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                    Toast.makeText(ActivityStackManager.getApplication(),"请先报名！", Toast.LENGTH_SHORT).show()
                }
                if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "1") {
                    CopyUtils.copyText(content)
                    Toast.makeText(
                        ActivityStackManager.getApplication(),
                        "已经复制到粘贴板了",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

        })
    }


}
