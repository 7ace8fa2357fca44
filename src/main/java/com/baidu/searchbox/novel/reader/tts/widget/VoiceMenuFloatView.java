/*
 * Shows a single themed menu button and keeps the click listener given to setOnClickListener
 * instead of attaching it to a view. initViews finds the button, sets its icon and registers a
 * ClickForwarder built on this view. The stored listener stays reachable through the static
 * getClickListener.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

import app.reader.tts.dialog.ClickForwarder;

public class VoiceMenuFloatView extends BaseNovelCustomView {
    public NovelSelectorImageButton menuButton;
    /**
     * Holds the listener passed to setOnClickListener. It is never attached to this view or to
     * menuButton directly.
     */
    public View.OnClickListener clickListener;

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    /**
     * Returns the listener registered through {@link #setOnClickListener}.
     */
    public static View.OnClickListener getClickListener(VoiceMenuFloatView view) {
        return view.clickListener;
    }

    @Override
    public void onThemeChanged() {
        setMenuIcon();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        menuButton = (NovelSelectorImageButton)findViewById(R.id.novel_voice_sib_float_menu);
        setMenuIcon();
        // The button gets a ClickForwarder that holds this view, not clickListener itself. The
        // stored listener can be read from the view through getClickListener.
        menuButton.setOnClickListener(new ClickForwarder(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stores the listener. Because super is not called, this call does not register a
        // listener on the view itself or make it clickable.
        clickListener = l;
    }

    /**
     * Reads the drawable through NovelUtils on each call, so onThemeChanged can reapply it for the
     * current theme. This requires initViews to have assigned menuButton.
     */
    public final void setMenuIcon() {
        menuButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_video_player_float_menu));
    }

}
