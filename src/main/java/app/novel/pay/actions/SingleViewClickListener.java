/*
 * Forwards each click on the single-chapter pay view to the buy click listener registered on
 * PaySingleView, passing the clicked view unchanged. When no listener is registered, the click is
 * dropped.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * 单章支付视图的点击监听器
 * 将点击事件分发给 PaySingleView 中注册的点击回调。
 */
public class SingleViewClickListener implements View.OnClickListener {

    /**
     * 关联的单章支付视图实例
     * 用于获取其中注册的点击监听器（clickListener）。
     */
    public final PaySingleView payView;

    /**
     * 构造函数，初始化关联的单章支付视图实例
     * @param paysingleview 单章支付视图实例（PaySingleView）
     */
    public SingleViewClickListener(PaySingleView paysingleview) {
        // The listener is looked up on each click rather than stored here, so one registered after
        // construction is still used.
        payView = paysingleview;
    }

    /**
     * 点击事件处理逻辑
     * 获取支付视图中注册的点击回调，非空时将点击事件（View）传递给它
     */
    @Override
    public void onClick(View view) {
        // 检查是否注册了点击回调
        if (PaySingleView.getBuyClickListener(payView) != null) {
            // 分发点击事件（传递原始 View）
            PaySingleView.getBuyClickListener(payView).onClick(view);
        }
    }
}
