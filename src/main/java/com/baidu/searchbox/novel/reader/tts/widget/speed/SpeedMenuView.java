/*
 * Shows a popup menu for text-to-speech speed over the current activity's content view, and
 * implements the TTS menu callback. On the first onConfirm it creates a SpeedMenuHolder and keeps
 * it in menuWindow; later confirms reuse that window. The holder's createMenuView builds a
 * BaseSpeedMenuView from the speed layout. isChecked reports whether the window is showing, and
 * dismiss closes it; both do nothing until a window exists. Each close reports two tracking
 * events.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.tts.TtsTracker;
import app.reader.tts.dialog.TtsMenuCallback;
import novel.ui.menu.popup.MenuPopupWindow;

public class SpeedMenuView extends View implements TtsMenuCallback {
    public MenuPopupWindow<BaseSpeedMenuView> menuWindow;
    public final Context context;

    public SpeedMenuView(Context context) {
        super(context, null, 0);
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // The container is looked up on every call but is only used when the window is first
        // created, so later shows stay attached to the first container.
        View containerView = CursorCloser.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (menuWindow == null) {
            menuWindow = new SpeedMenuHolder(this.context, containerView);
        }
        // Stores the popup's content view as this view's tag, refreshed before every show.
        setTag(menuWindow.menuView.getContentView());
        menuWindow.show();
    }

    @Override
    public void dismiss() {
        // menuWindow is null until onConfirm has run once, so a dismiss before any show is
        // ignored.
        if (menuWindow != null) {
            menuWindow.dismissMenu(true);
        }
    }

    public SpeedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public SpeedMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean isChecked() {
        // Reports false before the first confirm, since no window exists yet.
        if(menuWindow != null) {
            return menuWindow.isShowing();
        }
        return false;
    }

    /**
     * Menu body: inflates the speed layout, colours the title and divider through NovelUtils, and
     * tags the speed container with a string key usable by findViewWithTag. It is installed at
     * full width and wrapped height.
     */
    static class BaseSpeedMenuView extends BaseMenuView {
        public BaseSpeedMenuView(Context context) {
            super(context, null, 0);
            View childView = LayoutInflater.from(context).inflate(R.layout.novel_tts_speed_menu_layout, null);
            TextView textView = childView.findViewById(R.id.tts_speed_tv_title);
            textView.setTextColor(NovelUtils.getColor(R.color.NC3));
            View line = childView.findViewById(R.id.tts_speed_view_line);
            line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View speedContainer = childView.findViewById(R.id.ll_speed_container);
            speedContainer.setTag("ll_speed_container");
            setContentView(childView, params);
            // Set after setContentView; cancelView comes from BaseMenuView.
            cancelView.setText("\u5173\u95ed");
        }
    }

    /**
     * Popup whose menu body is a fresh BaseSpeedMenuView, built from the holder's context.
     */
    static class SpeedMenuHolder extends MenuPopupWindow {
        @Override
        public BaseMenuView createMenuView() {
            BaseSpeedMenuView menuView = new BaseSpeedMenuView(context);
            return menuView;
        }

        public SpeedMenuHolder(Context context, View containerView) {
            super(context, containerView);
            // On every dismissal, reports the preview panel close and then the tone speed to
            // TtsTracker, in that order.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsTracker.getInstance().reportPreviewPanelClose();
                    TtsTracker.getInstance().reportToneSpeed();
                }
            });
        }
    }
}
