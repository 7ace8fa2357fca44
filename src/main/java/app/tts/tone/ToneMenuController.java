/*
 * A lazily created single instance keeps the last ToneMenuView it built, and notifyMenuVisible
 * reads that view. No message is sent until createToneMenuView has run. Each creation builds a
 * fresh view from the app context and replaces the stored one, so checks always apply to the
 * newest view.
 */
package app.tts.tone;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import app.ad.inner.union.stats.UbcUtils;
import novel.voice.bridge.ReaderMessenger;

/**
 * 音色选择面板控制器
 * 负责创建音色选择面板，并在面板展示时发送通知
 */
public class ToneMenuController {
    public ToneMenuView toneMenuView;
    public static ToneMenuController instance;

    public static ToneMenuController getInstance() {
        if (instance == null) {
            instance = new ToneMenuController();
        }
        return instance;
    }

    public void notifyMenuVisible(boolean isShowing) {
        // Sent only when showing, the view exists and it is showing.
        if (isShowing && toneMenuView != null && toneMenuView.isChecked()) {
            ReaderMessenger.getInstance().sendMessage(
                    "READER_MSG_SHOW_TONE_MENU", "true");
        }
    }

    public ToneMenuView createToneMenuView() {
        toneMenuView = new ToneMenuView(UbcUtils.getContext());
        return toneMenuView;
    }
}
