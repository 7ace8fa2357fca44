/*
 * When clicked, hands the container's submit button and loading view to its single view as that
 * view's action controls, then shows the single view through the container's static helper. The
 * clicked view is not read.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * 为购买按钮添加事件
 */
public class PayContainerBuyClickListener implements View.OnClickListener {
    public final PayContainerView container;

    public PayContainerBuyClickListener(PayContainerView payContainerView) {
        container = payContainerView;
    }

    @Override
    public void onClick(View view) {
        // 绑定单章购买事件
        PayContainerView.getSingleView(container).setActionButton(
                PayContainerView.getSubmitButton(container), PayContainerView.getLoadingView(container));

        // 显示单章视图
        PayContainerView.showSingleView(container);
    }
}
