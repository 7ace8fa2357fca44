package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes the dialog view at least as wide as its anchor view.
 */
public class PayMinWidthTask implements Runnable {

    public final PayMultiView view;

    public PayMinWidthTask(PayMultiView paymultiview) {
        view = paymultiview;

    }

    @Override
    public void run() {

        // The width is read when this runs; before layout it is 0, so no minimum applies.
        view.cell3TagIcon.setMinimumWidth(view.cell3TagText.getWidth());
    }
}
