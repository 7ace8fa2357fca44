package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Gives the fourth cell's tag text at least its tag icon's current width (posted on the icon, so it
 * runs after layout).
 */
public class PayMinWidthTask implements Runnable {
    public final PayMultiView view;

    public PayMinWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getCell3TagText(view).setMinimumWidth(PayMultiView.getCell3TagIcon(view).getWidth());
    }
}
