/*
 * Shows a new-user bonus message in a text view from its own layout. setBonusText writes the text
 * straight to the view, and refreshView restyles it with a fixed color and a button-style
 * background.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelReaderNewUserBonusView extends BaseNovelCustomView {
    
    public TextView bonusTextView;

    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean shouldInitOnCreate() {
        return true;
    }
    @Override
    public void parseAttrs(AttributeSet attrs) {

    }
    public void setBonusText(String text) {
        // The text is not stored anywhere, so text passed before initViews has found the view is
        // dropped and never shown later.
        if (bonusTextView != null) {
            bonusTextView.setText(text);
        }
    }
    @Override
    public void initViews() {
        bonusTextView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_new_user_bonus;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void refreshView() {
        // Only the style is reapplied here; the text already set is left as it is.
        if (bonusTextView != null) {
            bonusTextView.setTextColor(NovelUtils.getColor(R.color.GC84));
            bonusTextView.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    @Override
    public void release() {

    }
}
