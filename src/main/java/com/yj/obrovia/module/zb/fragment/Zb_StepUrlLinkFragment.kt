/*
 * Gives a task step two buttons, one to open a link and one to copy it, for a link passed through
 * newInstance. Both buttons read ZB_TaskStepAdapter.APPLY_TASK_STATUS. When it is "5" they show a
 * sign-up toast, when it is "1" they perform the action, and for any other value they do nothing.
 */
package com.yj.obrovia.module.zb.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskStepAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.CopyUtils

private const val ARG_PARAM1 = "param1"

class Zb_StepUrlLinkFragment : BaseFragment() {

    override fun isLazyLoad(): Boolean = true

    val url by lazy {
        val url = arguments!!.getString(ARG_PARAM1)!!
        if (url.startsWith("http")) url else "http://${url}"
    }

    override fun onBindLayout(): Int = R.layout.zb_fragment_step_url_link

    override fun initData() {

        val btnOpenLink:TextView=requireView().findViewById(R.id.btnOpenLink)
        btnOpenLink.setOnClickListener {
            // There is no return here, but "5" can never equal "1", so the branch below is
            // skipped.
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5"){
                Toast.makeText(ActivityStackManager.getApplication(),"请先报名！",Toast.LENGTH_SHORT).show()
            }
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "1"){
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

        }

        val btnCopyLink:TextView=requireView().findViewById(R.id.btnCopyLink)
        btnCopyLink.setOnClickListener {
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "5"){
                Toast.makeText(ActivityStackManager.getApplication(),"请先报名！",Toast.LENGTH_SHORT).show()
            }
            // Copies only for status "1", then confirms with a toast.
            if(ZB_TaskStepAdapter.APPLY_TASK_STATUS== "1"){
                CopyUtils.copyText(url)
                Toast.makeText(ActivityStackManager.getApplication(),"链接已经复制到粘贴板了",Toast.LENGTH_SHORT).show()
            }
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(link: String) =
            Zb_StepUrlLinkFragment().apply {
                // Uses the same key string as the other fragment. Each file declares its own
                // private constant, so the two do not clash.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, link)
                }
            }
    }
}
