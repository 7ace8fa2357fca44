/*
 * Count-down timer bound to a PayPreviewManager. On every tick and again at the end, it posts a
 * new CancelPreviewTask wrapping itself through CursorCloser.post. The constructor's second
 * argument becomes the tick interval.
 */
package novel.pay.preview;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class PayPreviewCountDownTimer extends CountDownTimer {

    public final PayPreviewManager manager;

    public PayPreviewCountDownTimer(PayPreviewManager cb, long startTime, long endTime) {
        super(startTime, endTime);
        this.manager = cb;
    }

    @Override
    public void onFinish() {
        CursorCloser.post(new CancelPreviewTask(this));
    }

    @Override
    public void onTick(long justDuration) {
        CursorCloser.post(new CancelPreviewTask(this));
    }

}
