/*
 * Forwards each click on the pay container to the listener the container holds at click time,
 * passing the clicked view along; while none is set, the click is dropped.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * 面板点击事件监听
 */
public class PayContainerClickListener2 implements View.OnClickListener {
    public final PayContainerView container;

    public PayContainerClickListener2(PayContainerView payContainerView) {
        container = payContainerView;
    }

    @Override
    public void onClick(View view) {
        // 转发点击事件
        if (PayContainerView.getClickListener(container) != null) {
            // The getter is called again here rather than cached, so the listener is re-read after
            // the null check.
            PayContainerView.getClickListener(container).onClick(view);
        }
    }
}
