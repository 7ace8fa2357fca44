/*
 * Dismisses the given PaySingleView through its static helper, then reports the click to the TTS
 * tracker in that order.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.reader.tts.TtsTracker;

public class PaySingleDismissClickListener implements View.OnClickListener {
    public final PaySingleView view;

    public PaySingleDismissClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.dismissView(view);
        TtsTracker.getInstance().reportYhPageClick();
    }
}
