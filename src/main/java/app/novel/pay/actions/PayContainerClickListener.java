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
        // The multi view is shown before its actions and layout are bound. The show is reported
        // only after both bindings.
        PayContainerView.showMultiView(container);
        // The submit button and loading view are bound first, then the anchor, pay info, price
        // view and button row.
        PayContainerView.getMultiView(container).bindActions(PayContainerView.getSubmitButton(container),
                PayContainerView.getLoadingView(container));
        PayContainerView.getMultiView(container).bindLayout(PayContainerView.getAnchorView(container),
                PayContainerView.getPayInfo(container), PayContainerView.getPriceView(container),
                PayContainerView.getButtonRow(container));
        TtsTracker.getInstance().reportPayShow();
    }
}
