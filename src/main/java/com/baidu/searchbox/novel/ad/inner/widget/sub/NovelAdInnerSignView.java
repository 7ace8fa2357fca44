package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tts.model.AppDetail;

/**
 * The sign line of an in-text ad: the ad mark (or, for an app, its developer) and, for an app, a
 * privacy link. A tap on the sign and on the privacy link go to the listener.
 */
public class NovelAdInnerSignView extends LinearLayout {
    /** Hears the taps on the sign line. */
    public interface OnSignClickListener {
        /** The sign (for an app: its permission) was tapped. */
        default void onSignClick() {
        }

        /** The privacy link of an app was tapped. */
        default void onPrivacyClick() {
        }
    }

    private final TextView signText;
    private final TextView privacyText;
    private OnSignClickListener listener;

    public NovelAdInnerSignView(Context context) {
        this(context, null);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        signText = newText(context);
        privacyText = newText(context);
        privacyText.setVisibility(GONE);
        addView(signText);
        addView(privacyText);
        signText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignClick();
                }
            }
        });
        privacyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrivacyClick();
                }
            }
        });
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(11);
        text.setTextColor(Color.parseColor("#FF999999"));
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setPadding(0, 0, 12, 0);
        return text;
    }

    /** Shows the ad mark text. */
    public NovelAdInnerSignView setSignText(String text) {
        signText.setText(TextUtils.isEmpty(text) ? "广告" : text);
        privacyText.setVisibility(GONE);
        return this;
    }

    /** Shows an app's developer with its permission and privacy links. */
    public NovelAdInnerSignView setSignText(AppDetail app) {
        if (app == null) {
            return setSignText((String) null);
        }
        String developer = TextUtils.isEmpty(app.developer) ? app.name : app.developer;
        signText.setText((developer == null ? "" : developer + " ") + "权限");
        privacyText.setText("隐私");
        privacyText.setVisibility(VISIBLE);
        return this;
    }

    public NovelAdInnerSignView setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
        return this;
    }
}
