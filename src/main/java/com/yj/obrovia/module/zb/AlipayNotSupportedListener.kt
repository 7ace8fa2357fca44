/*
 * Implements the Alipay choice in PayDialog so that tapping it only shows a short toast saying
 * Alipay is not supported and starts no payment.
 */
package com.yj.obrovia.module.zb

import android.widget.Toast
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.dialog.PayDialog

class AlipayNotSupportedListener : PayDialog.AlipayListener {
    override fun onAlipayClick() {
        Toast.makeText(ActivityStackManager.getApplication(), "暂不支持支付宝！", Toast.LENGTH_SHORT).show()
    }

    companion object {
        val instance: PayDialog.AlipayListener = AlipayNotSupportedListener()
    }
}
