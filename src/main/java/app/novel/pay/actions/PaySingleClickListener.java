/*
 * Toggles the pay view's auto-buy choice on click, saves the new state in NovelPrefs, redraws the
 * icon, and reports a tracking event.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.reader.NovelPrefs;
import app.reader.tts.TtsTracker;

public class PaySingleClickListener implements View.OnClickListener {
    public final PaySingleView payView;

    public PaySingleClickListener(PaySingleView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        PaySingleView view = payView;
        PaySingleView.setAutoBuySelected(view, !PaySingleView.isAutoBuySelected(view));
        // The preference is written from the already flipped state, so it matches what the icon
        // then shows.
        NovelPrefs.setNovelAutoBuyEnabled(PaySingleView.isAutoBuySelected(payView));
        PaySingleView.refreshAutoBuyIcon(payView);
        // The event is reported only when auto-buy has just been switched on, not when it is
        // switched off.
        if (PaySingleView.isAutoBuySelected(payView)) {
            TtsTracker.getInstance().reportAutoPayClick();
        }
    }
}
