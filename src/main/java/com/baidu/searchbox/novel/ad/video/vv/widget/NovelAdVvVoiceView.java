package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

/** The sound switch on an ad video's mask layer; reset puts back its speaker icon. */
public class NovelAdVvVoiceView extends ImageView {

    public NovelAdVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void reset() {
        setImageResource(R.drawable.novel_ic_ad_vv_voice);
    }
}
