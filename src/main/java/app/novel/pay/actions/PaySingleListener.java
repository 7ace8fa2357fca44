package app.novel.pay.actions;

import android.text.TextUtils;

import app.novel.core.data.NovelUtils;
import app.novel.task.BeanProductRequest;
import app.core.novel.feature.task.base.NovelBaseTask;
import novel.pay.preview.PayPreviewManager2;
import novel.pay.preview.PreviewStateCallback2;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * Preview callbacks for the single-chapter pay view; only cancel and confirm act.
 */
public class PaySingleListener implements PreviewStateCallback2 {

    public final PaySingleView view;

    public PaySingleListener(PaySingleView paymentview) {
        view = paymentview;

    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void onCancel() {

        // Without pay data, cancel reloads nothing.
        if (PaySingleView.getPayData(view) != null) {
            String s = NovelUtils.getJsonString(PaySingleView.getPayData(view).data, "cid");
            // Fall back to the bottom data when the payload has no "cid"
            String s2 = s;
            // The bottom data's buyType is used only when "cid" is null or empty and bottom data
            // exists.
            if (TextUtils.isEmpty(s) && PaySingleView.getPayData(view).bottomData != null) {
                s2 = PaySingleView.getPayData(view).bottomData.buyType;
            }
            PayPreviewManager2.getInstance().loadPreview(
                    view.getContext(),
                    PaySingleView.getBookId(view),
                    s2,
                    PaySingleView.isAutoBuySelected(view) ? 1 : 0,
                    new PayRetryCallback(this));

        }
    }



    @Override
    public void onConfirm() {

        int i = PaySingleView.getBookInfo(view).bookId;
        // The preview count replaces the book id only with the back icon and a nonzero count. With
        // bookId 42 and count 3, the request is for 3.
        if (PaySingleView.getPreviewData(view) != null && PaySingleView.getPreviewData(view).useBackIcon && PaySingleView.getPreviewData(view).getPreviewCount() != 0) {
            i = PaySingleView.getPreviewData(view).getPreviewCount();
        }
        NovelBaseTask novelbasetask = new BeanProductRequest(i);
        // The callback gets the same value that was requested.
        novelbasetask.callback = new PayRequestCallback(this, i);
        novelbasetask.execute();

    }

    @Override
    public void onCountChanged(int i) {
    }
}
