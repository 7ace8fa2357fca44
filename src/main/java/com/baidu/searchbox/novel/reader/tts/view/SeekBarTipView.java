/*
 * A tip label for a seek bar that shows a given text and follows the progress horizontally. It
 * starts GONE, and its colors and background are applied at init and again on each theme change.
 * showTip sets the text and shows it, and updateTipPosition slides the label by changing the
 * container's left padding.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class SeekBarTipView extends BaseNovelCustomView {
    public TextView tipText;
    public RelativeLayout tipContainer;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        tipText = findViewById(R.id.novel_voice_tv_seekbar_tip);
        tipContainer = findViewById(R.id.novel_voice_rl_seekbar_tip_container);
        // Starts hidden until showTip is called.
        setVisibility(GONE);
        applyTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public final void applyTheme() {
        if (tipText != null) {
            tipText.setTextColor(NovelUtils.getColor(R.color.NC10));
            tipText.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_seekbar_tip_bg));
        }
    }

    public void showTip(String content) {
        if (tipText != null) {
            tipText.setText(content);
        }
        setVisibility(VISIBLE);
    }

    public void updateTipPosition(int progress, int max) {
        if (tipText != null && tipContainer != null) {
            // Progress is multiplied before dividing so integer math keeps precision; with
            // container 600, text 100, progress 30 and max 100 the padding is 500*30/100 = 150 px.
            // Before layout both widths are 0, which gives 0 padding, and max must be nonzero or
            // the division throws.
            int offsetPx = (tipContainer.getWidth() - tipText.getWidth()) * progress / max;
            tipContainer.setPadding(offsetPx, 0, 0, 0);
        }
    }
}
