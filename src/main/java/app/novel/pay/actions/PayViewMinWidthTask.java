package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayViewMinWidthTask implements Runnable {
    public final PayMultiView view;

    public PayViewMinWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The tag image gets its tag text's current width as its minimum width.
        view.cell2TagIcon.setMinimumWidth(view.cell2TagText.getWidth());
    }
}
