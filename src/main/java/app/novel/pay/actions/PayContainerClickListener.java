/*
 * Switches a pay container to its multi-chapter view. The click shows that view, wires the
 * container's submit button and loading view into it, and binds the anchor, card data, buy info
 * and goods id taken from the container.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import app.reader.tts.TtsTracker;

public class PayContainerClickListener implements View.OnClickListener {
    public final PayContainerView container;

    public PayContainerClickListener(PayContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        PayContainerView.showMultiView(container);
        // The submit button and loading view are bound first, then the anchor, card, buy info
        // and book id.
        PayContainerView.getMultiView(container).setPayButton(PayContainerView.getSubmitButton(container),
                PayContainerView.getLoadingView(container));
        PayContainerView.getMultiView(container).bindCard(PayContainerView.getAnchorView(container),
                PayContainerView.getCardData(container), PayContainerView.getBuyInfo(container),
                PayContainerView.getGoodsId(container));
        // The multi-page show is reported on every click, after the binding is done.
        TtsTracker.getInstance().reportPurchaseMultiPageShow();
    }
}
