/*
 * Gives the cell 0 tag icon a minimum width equal to the current width of the cell 0 tag text.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiWidthRunnable implements Runnable {
    public final PayMultiView payMultiView;

    public PayMultiWidthRunnable(PayMultiView view) {
        this.payMultiView = view;
    }

    @Override
    public void run() {
        // getWidth is 0 until the text view has been laid out, so the result is only useful when
        // this runs after layout.
        payMultiView.cell0TagIcon.setMinimumWidth(payMultiView.cell0TagText.getWidth());
    }
}
