/*
 * Handles taps in the attention list by opening a web view of the tapped item's detail page.
 */
package com.yj.obrovia.module.zb

import app.obrovia.core.ApiUrls
import com.yj.obrovia.adapter.ZB_MyAttentionAdapter
import com.yj.obrovia.module.WebViewActivity

class AttentionItemClickListener(val adapter: ZB_MyAttentionAdapter, val activity: ZB_MyAttentionActivity) :
    ZB_MyAttentionAdapter.ItemClickListener {
    override fun <T> onItemClick(data: T, position: Int) {
        // The item comes from position; data is unused.
        val url = adapter.datas[position]
        WebViewActivity.to(activity, "", "${ApiUrls.detailUrl()}${url.id}")
    }
}
