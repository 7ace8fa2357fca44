package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical banner that shows its items one after another (texts, or views given whole), every
 * three seconds while started.
 */
public class TextBannerView extends ViewFlipper {

    public interface ITextBannerItemClickListener {
        void onItemClick(String content, int position);
    }

    private final List<Object> items = new ArrayList<>();
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * The items: each a String (shown as a line of text) or a View.
     */
    public void setDatas(List<?> datas) {
        stopFlipping();
        removeAllViews();
        items.clear();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final Object item = datas.get(i);
            final int position = i;
            items.add(item);
            View view;
            if (item instanceof View) {
                view = (View) item;
            } else {
                TextView tv = new TextView(getContext());
                tv.setText(String.valueOf(item));
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                view = tv;
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item instanceof View ? "" : String.valueOf(item), position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
