/*
 * Inflates the bottom reader layout into this view and paints its background, icon, title and
 * content from a ThemeStyle, picking the night or day field of each one. Each constructor runs
 * inflateView, which runs findViews, so the child fields are looked up before bindData can use
 * them. bindData skips any child that is null. A click anywhere on the inflated root goes to the
 * one ActionListener given to setListener, if one is set.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import ad.response.ThemeStyle;
import app.novel.detail.NovelLog;

public class  NovelReadActrivityView extends FrameLayout implements View.OnClickListener {
    public NovelContainerImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public View backgroundView;
    public View rootView;
    public NovelReadActrivityView.ActionListener listener;
    public NovelReadActrivityView(Context context) {
        super(context);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }
    /**
     * A null holder leaves the view unchanged. In night mode the night colors and picture
     * are used, otherwise the day ones.
     */
    public void bindData(ThemeStyle adHolder) {
        if (adHolder == null) {
            return;
        }
        // The flag holds the night-mode state. When it is true, every lookup below takes the
        // holder's night field, and when it is false, the day field.
        boolean isPrivacyAgreed = SdkProvider.isNightMode();
        if (backgroundView != null) {
            // The chosen color string becomes a rounded rectangle. A color that cannot be parsed
            // gives 0, which is fully transparent.
            Drawable background = createRoundedDrawable(isPrivacyAgreed ? adHolder.backNightColor : adHolder.backDayColor);
            backgroundView.setBackground(background);
        }
        if (iconView != null) {
            String iconUrl = isPrivacyAgreed ? adHolder.nightPic : adHolder.dayPic;
            iconView.setImageUrl(iconUrl);
        }
        if (titleView != null) {
            titleView.setText(adHolder.title);
            int color = parseColor(isPrivacyAgreed ? adHolder.titleNightColor : adHolder.titleDayColor);
            titleView.setTextColor(color);
        }
        if (contentView != null) {
            contentView.setText(adHolder.content);
            int color = parseColor(isPrivacyAgreed ? adHolder.contentNightColor : adHolder.contentDayColor);
            contentView.setTextColor(color);
        }
    }

    /**
     * Builds a new drawable on each call, with its corner radius read in pixels from the dimension
     * resource.
     */
    public final Drawable createRoundedDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(parseColor(color));
        getContext();
        drawable.setCornerRadius(getResources().getDimension(R.dimen.novel_dimens_70dp));
        return drawable;
    }
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final void findViews() {
        backgroundView = findViewById(R.id.novel_read_activity_background);
        iconView = findViewById(R.id.novel_reader_activity_icon);
        titleView = findViewById(R.id.novel_reader_activity_title);
        contentView = findViewById(R.id.novel_reader_activity_content);
        // rootView is the value returned by inflate with attachToRoot true, which is this
        // FrameLayout itself. So the click listener covers the whole view, and rootView must be
        // assigned before this method runs.
        rootView.setOnClickListener(this);
    }

    public final void inflateView() {
        // Assigning rootView first is what lets findViews register the click listener on it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.novel_view_reader_bottom_activity, this, true);
        findViews();
    }

    /**
     * Returns 0 instead of throwing when Color.parseColor rejects the string, for example "#12".
     * The exception is only logged.
     */
    public final int parseColor(String color) {
        int result = 0;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setListener has given a listener.
        if (listener != null) {
            listener.onAction();
        }
    }

    public interface ActionListener {
        void onAction();
    }
}
