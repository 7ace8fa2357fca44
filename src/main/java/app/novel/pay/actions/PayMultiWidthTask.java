/*
 * Widens the tag icon to at least the tag text's current width.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 同步面板最小宽度
 */
public class PayMultiWidthTask implements Runnable {
    public final PayMultiView payView;

    public PayMultiWidthTask(PayMultiView payMultiView) {
        payView = payMultiView;
    }

    @Override
    public void run() {
        // getWidth returns 0 until the text has been laid out, so this must run after layout.
        payView.cell4TagIcon.setMinimumWidth(payView.cell4TagText.getWidth());
    }
}
