package com.hz.wzsdk.core.ui.window.red;

import android.content.Context;
import android.view.View;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.window.FloatBallWindowView;

/**
 * 红包悬浮球. setType takes the timer seconds: above 0 the ball shows them as its word, else the
 * plain red packet word.
 */
public class FloatRedWindowView extends FloatBallWindowView {

    private int mType;
    private OnRedWindowViewClickListener mListener;

    public FloatRedWindowView(Context context) {
        super(context, R.string.hzwz_float_red);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setType(int type) {
        mType = type;
        if (type > 0) {
            mTvText.setText(type + "s");
        } else {
            mTvText.setText(R.string.hzwz_float_red);
        }
    }

    public void setOnRedWindowViewClickListener(OnRedWindowViewClickListener listener) {
        mListener = listener;
    }

    public interface OnRedWindowViewClickListener {
        void onClick(View v);
    }
}
