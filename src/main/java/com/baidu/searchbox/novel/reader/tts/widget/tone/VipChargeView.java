/*
 * Shows a VIP upsell or confirmation panel inside the tone picker. The constructor calls initView
 * once, which inflates the layout, loads a night- or day-mode background image by name, and styles
 * the text. ReaderState's VIP flag decides whether the open-VIP button shows and which message
 * appears. setVisibility repeats that decision each time the view is made visible.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import app.novel.reader.bottom.BannerImageLoader;
import reader.playback.ReaderState;

public class VipChargeView extends FrameLayout {

    /**
     * Both stay null until initView has run after the superclass constructor, which is why
     * setVisibility checks them.
     */
    public TextView openVipView,vipInfoView;

    public VipChargeView(Context context) {
        this(context, null);
    }

    public VipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Meant to run once: a second call would inflate the layout again and append a duplicate set
     * of children.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_vip_charge_layout, this);
        ViewGroup openVipGroup = (ViewGroup)findViewById(R.id.novel_voice_rl_open_vip);
        BannerImageLoader imageLoader = new BannerImageLoader();
        // The image is chosen by resource name, so the night-mode flag is read only here, at
        // construction.
        String bgName = SdkProvider.isNightMode()? "novel_voice_open_vip_bg_night":"novel_voice_open_vip_bg";
        imageLoader.loadShelfImage(getContext(),
                getResources(),
                openVipGroup,
                bgName);
        // Sets a 38dp left and 7dp right inset from dimension resources, with no vertical padding.
        openVipGroup.setPadding((int)context.getResources().getDimension(R.dimen.novel_dimens_38dp),0,(int)context.getResources().getDimension(R.dimen.novel_dimens_7dp),0);

        vipInfoView = ((TextView)findViewById(R.id.novel_voice_tv_open_vip_info));
        vipInfoView.setTextColor(NovelUtils.getColor(R.color.NC207));

        openVipView = (TextView)findViewById(R.id.novel_voice_tv_open_vip);
        openVipView.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_bt_vip_bg));
        openVipView.setTextColor(NovelUtils.getColor(R.color.NC207));

        // VIP users don't need the open-VIP button
        if (ReaderState.getInstance().isVip()) {
            // GONE rather than INVISIBLE, so the button frees its space for the info text.
            openVipView.setVisibility(View.GONE);
            vipInfoView.setText("您可使用VIP专享的多角色朗读功能");
        }else{
            openVipView.setVisibility(View.VISIBLE);
            vipInfoView.setText("VIP专享多角色朗读，听书更生动");
        }
    }

    public VipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Reading the VIP flag again on every show keeps the button and message current if the user's
     * status changed after the view was built.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            String vipInfo = "VIP专享多角色朗读，听书更生动";
            boolean showOpenVip = true;
            if (ReaderState.getInstance().isVip()) {
                showOpenVip = false;
                vipInfo = "您可使用VIP专享的多角色朗读功能";
            }
            // Guards against calls made before initView has assigned the fields.
            if (openVipView != null) {
                openVipView.setVisibility(showOpenVip ? View.VISIBLE : View.GONE);
            }
            if (vipInfoView != null) {
                vipInfoView.setText(vipInfo);
            }
        }
        // Hiding or GONE skips the refresh and only changes this view's own visibility.
        super.setVisibility(visibility);
    }
}
