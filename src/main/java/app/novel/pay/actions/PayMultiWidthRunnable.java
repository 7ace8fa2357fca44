package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Gives the first cell's tag text at least its tag icon's current width.
 */
public class PayMultiWidthRunnable implements Runnable {
    public final PayMultiView payMultiView;

    public PayMultiWidthRunnable(PayMultiView view) {
        this.payMultiView = view;
    }

    @Override
    public void run() {
        // The width is zero until the icon has been laid out, so run after layout.
        PayMultiView.getCell0TagText(payMultiView).setMinimumWidth(PayMultiView.getCell0TagIcon(payMultiView).getWidth());
    }
}
