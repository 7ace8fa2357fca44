/*
 * Click listener that does nothing while the speech control menu reports itself busy. Otherwise it
 * prepares speech, starts playback and then sets the mode to offline, in that order.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechMenuClickListener implements View.OnClickListener {

    public final SpeechControlMenuView menuView;

    public SpeechMenuClickListener(SpeechControlMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (SpeechControlMenuView.isBusy(menuView)) {
            return;
        }
        SpeechControlMenuView.prepareSpeech(menuView);
        SpeechControlMenuView.startPlayback(menuView);
        SpeechControlMenuView.setMode(menuView, "offline");
    }
}
