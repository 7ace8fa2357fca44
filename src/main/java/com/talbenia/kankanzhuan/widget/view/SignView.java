package com.talbenia.kankanzhuan.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenia.kankanzhuan.entity.event.SignEntity;

/**
 * One day in the sign-in dialog: its coins above its label; a signed day is greyed. The last day
 * of the week is drawn in the accent colour.
 */
public class SignView extends LinearLayout {

    private final TextView coinView;
    private final TextView dayView;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        coinView = new TextView(context);
        dayView = new TextView(context);
        coinView.setGravity(Gravity.CENTER);
        dayView.setGravity(Gravity.CENTER);
        addView(coinView);
        addView(dayView);
    }

    public void bind(SignEntity sign) {
        coinView.setText("+" + sign.getCoin());
        dayView.setText(sign.getDateStr());
        int color = sign.getFlag() != 0 ? Color.GRAY : Color.parseColor("#333333");
        coinView.setTextColor(color);
        dayView.setTextColor(color);
    }

    public void bindLast(SignEntity sign) {
        bind(sign);
        if (sign.getFlag() == 0) {
            coinView.setTextColor(Color.parseColor("#FF4D00"));
        }
    }
}
