/*
 * A full-screen, focusable popup window that shows the inflated pay menu layout and keeps a
 * reference to the pay popup that owns it. It closes through two routes: a click on the mask view,
 * and Back or Menu key events on its content view.
 */
package app.novel.pay.actions;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.widget.setting.preference.display.NovelUtils;

import com.example.novelaarmerge.R;

/**
 * 悬浮面板
 */
public class PayMenuPopupWindow extends PopupWindow {
    public final PayPopup owner;

    public PayMenuPopupWindow(PayPopup payPopup, View view) {
        // Match-parent width and height make the window fill the whole area it is shown over.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        owner = payPopup;
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(
                R.layout.novel_pay_menu_layout, null, false);

        setContentView(contentView);
        setTouchable(true);
        setFocusable(true);
        // Key events only reach the content view's key listener, set at the end of this
        // constructor, if the view can hold focus in touch mode.
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The background is taken from a transparent colour resource, and touches outside the
        // window are accepted.
        setBackgroundDrawable(new ColorDrawable(NovelUtils.getColor(R.color.novel_transparent)));
        setOutsideTouchable(true);

        // 遮罩点击事件
        contentView.findViewById(R.id.mask).setOnClickListener(new DismissClickListener(this, payPopup));

        getContentView().setOnKeyListener(new PayMenuKeyListener(this, payPopup));
    }
}
