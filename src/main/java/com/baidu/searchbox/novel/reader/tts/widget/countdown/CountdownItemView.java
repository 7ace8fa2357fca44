/*
 * Renders one option row for the countdown menu, with a name label, a checkmark icon and a divider
 * line. setText stores the row's default label, and updateState later shows either that label or a
 * supplied count, highlighted with the icon visible when checked. setText has to run before
 * updateState, because an empty count falls back to the stored text.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class CountdownItemView extends LinearLayout {

    public TextView nameView;
    public ImageView icon;

    /**
     * Default label that updateState shows whenever it gets a null or empty count.
     */
    public String text;

    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this view as the parent attaches the layout's children here, so the
        // findViewById calls in initViews only find them after this step.
        LayoutInflater.from(context).inflate(R.layout.novel_tts_countdown_item_layout, this);

        initViews();
    }

    public void setText(String text) {
        this.text = text;
        nameView.setText(text);
    }

    public final void initViews() {
        RelativeLayout rl = findViewById(R.id.tts_countdown_item_rl_container);
        nameView = findViewById(R.id.tts_countdown_tv_name);
        icon = findViewById(R.id.tts_countdown_iv_icon);
        icon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_countdown_selected_icon));

        View line = findViewById(R.id.tts_countdown_view_line);
        line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
    }

    /**
     * Example: updateState("14:59", true) shows "14:59" in NC1 with the icon visible, while
     * updateState(null, false) shows the stored text in NC3 with the icon gone.
     */
    public void updateState(String count, boolean isChecked) {
        if (TextUtils.isEmpty(count)) {
            count = text;
        }
        int colorId = R.color.NC3;
        int visibility = GONE;
        if (isChecked) {
            colorId = R.color.NC1;
            visibility = VISIBLE;
        }
        nameView.setText(count);
        nameView.setTextColor(NovelUtils.getColor(colorId));
        icon.setVisibility(visibility);
    }

}
