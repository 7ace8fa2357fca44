/*
 * Scrolls the given NestedScrollView to its bottom when run, using the view's own message queue.
 */
package com.yj.obrovia.adapter

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollToBottomTask(val scroll: NestedScrollView) : Runnable {
    override fun run() {
        scroll.post {
            //滚动到底部
            scroll.fullScroll(View.FOCUS_DOWN)
        }
    }
}
