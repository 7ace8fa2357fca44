package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayViewMinWidthTask implements Runnable {
    public final PayMultiView view;

    public PayViewMinWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The pay root gets the anchor's current width as its minimum width.
        PayMultiView.getPayRoot(view).setMinimumWidth(PayMultiView.getPayAnchor(view).getWidth());
    }
}
