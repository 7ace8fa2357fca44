package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthTask implements Runnable {
    public final PayMultiView view;

    public MultiViewWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Sets the second cell's tag text minimum width to its tag icon's current width. An icon that has
        // not been laid out gives 0.
        PayMultiView.getCell1TagText(view).setMinimumWidth(PayMultiView.getCell1TagIcon(view).getWidth());
    }
}
