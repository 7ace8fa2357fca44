/*
 * Gives the first cell's tag icon a minimum width equal to its tag text's width; getWidth is 0
 * before layout.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthTask implements Runnable {
    public final PayMultiView view;

    public MultiViewWidthTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.cell1TagIcon.setMinimumWidth(view.cell1TagText.getWidth());
    }
}
