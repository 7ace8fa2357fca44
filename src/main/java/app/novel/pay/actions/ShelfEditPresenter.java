package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes the dialog view at least as wide as its anchor view.
 */
public class ShelfEditPresenter implements Runnable {

    public final PayMultiView view;

    public ShelfEditPresenter(PayMultiView paymultiview) {
        view = paymultiview;

    }

    @Override
    public void run() {

        // The width is read when this runs; before layout it is 0, so no minimum applies.
        PayMultiView.getDialogView(view)
                 .setMinimumWidth(PayMultiView.getAnchorView(view).getWidth());
    }
}
