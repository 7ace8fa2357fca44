package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayViewMinWidthTask implements Runnable {
    public final PayMultiView view;

    public PayViewMinWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The third cell's tag text gets its tag icon's current width as its minimum width.
        PayMultiView.getCell2TagText(view).setMinimumWidth(PayMultiView.getCell2TagIcon(view).getWidth());
    }
}
