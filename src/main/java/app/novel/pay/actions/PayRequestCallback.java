/*
 * Handles the result of a product request. A failure shows a network-error toast. A success passes
 * the product, together with this callback and its stored presenter and position, to a task that
 * runs through the main-thread helper.
 */
package app.novel.pay.actions;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.Callback2;
import app.ui.widget.setting.preference.display.NovelUtils;

import ad.response.BeanProduct;

/**
 * 购买请求回调
 */
public class PayRequestCallback implements Callback2<BeanProduct> {
    public final PaySingleListener presenter;
    public final int position;

    public PayRequestCallback(PaySingleListener listener, int position) {
        this.presenter = listener;
        this.position = position;
    }

    @Override
    public void onFailure() {
        // 请求失败
        NovelUtils.showToast("网络异常，请稍后再试");
    }

    @Override
    public void onSuccess(BeanProduct beanProduct) {
        // 请求成功
        CursorCloser.runOnMain(new SingleBuyTask(this, beanProduct));
    }
}
