/*
 * Connects the TTS menu callback to a popup that hosts a CountdownView. onConfirm creates the
 * popup on first use, anchored on the top activity's content view, and reuses it on later calls.
 * After showing it, onConfirm calls refreshLabel so the list matches the shared CountdownState.
 * isChecked reports whether the popup is showing, and dismiss closes it only if it was ever
 * created.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

import app.ad.inner.widget.novel.reader.CursorCloser;

import novel.ui.menu.popup.MenuPopupWindow;

import app.reader.tts.dialog.TtsMenuCallback;

public class CountdownMenuView implements TtsMenuCallback {
    public Context context;

    public CountdownMenuPopup menuPopup;

    public CountdownMenuView(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // The anchor comes from the current top activity's window, not from the stored context.
        View content = CursorCloser.getTopActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The popup is created once and then reused, so its CountdownView and the tickListener
        // that view holds survive across repeated shows.
        if (menuPopup == null) {
            menuPopup = new CountdownMenuPopup(context, content);
        }
        menuPopup.show();

        // This cast depends on createMenuView below supplying the popup's menuView.
        View countdownView = ((BaseCountdownMenuView)menuPopup.menuView).getContentView();
        if (countdownView instanceof CountdownView) {
            ((CountdownView)countdownView).refreshLabel();
        }
    }

    @Override
    public void dismiss() {
        if (menuPopup != null) {
            menuPopup.dismissMenu(true);
        }
    }

    @Override
    public boolean isChecked() {
        if (menuPopup != null) {
            return menuPopup.isShowing();
        }
        return false;
    }

    static class CountdownMenuPopup extends MenuPopupWindow {

        public CountdownMenuPopup(Context context, View container) {
            super(context, container);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseCountdownMenuView(context);
        }
    }

    static class BaseCountdownMenuView extends BaseMenuView {

        public BaseCountdownMenuView(Context context) {
            super(context, null, 0);
            // The countdown list fills the width and wraps its height, and the cancel button's
            // text is replaced with "关闭".
            CountdownView view = new CountdownView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            setContentView(view, lp);
            cancelView.setText("关闭");
        }
    }
}
