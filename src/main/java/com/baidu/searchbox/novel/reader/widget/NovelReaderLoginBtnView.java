/*
 * Wraps a login button text view from its own layout, and on refreshView restyles it with a fixed
 * text color and background drawable; it adds no click handling of its own, so callers attach
 * behavior through the public loginButton field.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelReaderLoginBtnView extends BaseNovelCustomView  {

    public TextView loginButton;

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean shouldInitOnCreate() {
        return true;
    }
    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        loginButton = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_login_btn;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void refreshView() {
        // The button stays null until initViews has looked it up, so a refresh before that changes
        // nothing.
        if (loginButton != null) {
            loginButton.setTextColor(NovelUtils.getColor(R.color.GC84));
            loginButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    @Override
    public void release() {

    }

}
