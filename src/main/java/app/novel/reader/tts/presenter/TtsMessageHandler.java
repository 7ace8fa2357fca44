/*
 * Handler callback that maps message codes 1000 to 1003 to TTS reader dialogs. Codes 1000 and 1001
 * open multi-role and free-TTS dialogs built from an Intent carried in msg.obj. Code 1002 shows a
 * pay dialog and code 1003 shows a mobile-network dialog. Dialogs take their host activity from
 * presenter.readerView and are skipped when it is null, but 1002 can reuse an existing
 * presenter.view. Unknown codes are ignored.
 */
package app.novel.reader.tts.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import app.animation.json.BlurUtil;
import app.reader.tts.TtsStatReporter;
import app.novel.tts2.TtsDialogs;
import tts.catalog.CatalogMenuHolder;
import app.tts.countdown.CountdownState;
import app.novel.pay.actions.PayPopup;
import tts.speed.SpeedMenuHolder;
import app.tts.tone.ToneMenuController;

public class TtsMessageHandler implements Handler.Callback {
    public final TtsReaderPresenter presenter;

    public TtsMessageHandler(TtsReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must hold an Intent, or the cast throws.
            case 1000:
                if (presenter.readerView != null) {
                    Intent intent = (Intent) msg.obj;
                    TtsDialogs.showMultiRolesFromIntent(presenter.readerView.getHostActivity(), intent);
                }
                break;

            case 1001:
                if (presenter.readerView != null) {
                    TtsDialogs.showFreeTtsFromIntent(presenter.readerView.getHostActivity(), (Intent) msg.obj);
                }
                break;
            // The pay popup is created lazily and kept in presenter.view, so later 1002 messages
            // reuse the same instance.
            case 1002:
                if (presenter.view == null) {
                    // With neither a view nor a reader view, this reports a duration stat and
                    // exits before any menu is touched.
                    if (presenter.readerView == null) {
                        TtsStatReporter.getInstance().reportDuration("readerView == null", "0");
                        return false;
                    }
                    PayPopup payDialog = new PayPopup(presenter.readerView.getHostActivity());
                    presenter.view = payDialog;
                }
                // The current pay view is also published to the static BlurUtil.sHelper.
                BlurUtil.sHelper = presenter.view;
                // Close any open menu before the pay dialog is shown
                ToneMenuController toneController = ToneMenuController.getInstance();
                ToneMenuView toneView = toneController.toneMenuView;
                // Each of the four menus is dismissed only if it exists and isChecked returns
                // true, and the checks do not depend on each other.
                if (toneView != null && toneView.isChecked()) {
                    toneController.toneMenuView.dismiss();
                }
                CountdownMenuView countdownView = CountdownState.menuView;
                if (countdownView != null && countdownView.isChecked()) {
                    CountdownState.menuView.dismiss();
                }
                SpeedMenuHolder speedController = SpeedMenuHolder.getInstance();
                SpeedMenuView speedView = speedController.speedMenu;
                if (speedView != null && speedView.isChecked()) {
                    speedController.speedMenu.dismiss();
                }
                CatalogMenuHolder catalogController = CatalogMenuHolder.getInstance();
                CatalogMenuView catalogView = catalogController.menuView;
                if (catalogView != null && catalogView.isChecked()) {
                    catalogController.menuView.dismiss();
                }
                // The confirm action runs only after the menus are closed.
                presenter.view.onConfirm();
                break;
            case 1003:
                if (presenter.readerView != null) {
                    TtsDialogs.showMobileNetworkDialog(presenter.readerView.getHostActivity(), null);
                }
                break;
            default:
                break;
        }
        // Returning false, on this and every other path, also lets the Handler run its own
        // handleMessage.
        return false;
    }
}
