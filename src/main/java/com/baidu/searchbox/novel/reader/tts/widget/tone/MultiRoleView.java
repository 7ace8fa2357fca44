/*
 * Lays out the multi-role voice option as a RelativeLayout. Every constructor calls initViews,
 * which inflates the multi-role layout into this view and keeps the voice animation, checkbox,
 * subtitle and try-listen children in fields. It also colours them through NovelUtils and gives
 * the children string tags. The VIP tag image is made visible, and its clicks go to
 * MultiRoleTrackClickListener with this view. Outside code calls setupChargeVip to route a charge
 * view's clicks to MultiRoleVipClickListener.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderVoicelLottieView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.tts.tone.MultiRoleTrackClickListener;
import app.tts.tone.MultiRoleVipClickListener;

public class MultiRoleView extends RelativeLayout {

    public BdReaderVoicelLottieView voiceAnimView;
    public CheckBox checkBox;
    public TextView subTitleView;
    public TextView tryListenView;
    public MultiRoleView(Context context) {
        super(context, null, 0);
        initViews(context);
    }

    /**
     * Inflating with this view as the root attaches the children directly, so the findViewById
     * calls that follow can find them immediately.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_multi_role_layout, this);
        voiceAnimView = findViewById(R.id.image_voice_anim);
        View tipView = findViewById(R.id.image_muti_role_tips);
        tryListenView = findViewById(R.id.text_try_listen);
        tryListenView.setBackground(NovelUtils.getDrawable(R.drawable.novel_try_listen_bg));
        tryListenView.setTextColor(NovelUtils.getColor(R.color.NC19));
        checkBox = findViewById(R.id.checkbox_muti_role_switch);
        subTitleView = findViewById(R.id.text_sub_title);
        subTitleView.setTextColor(NovelUtils.getColor(R.color.GC4));
        View rootView = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        viewLine.setBackgroundColor(NovelUtils.getColor(R.color.GC33));
        TextView textView = findViewById(R.id.text_title);
        // String tags give these children lookup keys for findViewWithTag, in addition to their
        // resource ids.
        rootView.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textView.setTag("textTitle");
        textView.setTextColor(NovelUtils.getColor(R.color.NC3));
        ImageView imageUserVipTag = findViewById(R.id.image_user_vip_tag);
        tryListenView = findViewById(R.id.text_try_listen);
        tipView = findViewById(R.id.image_muti_role_tips);
        tipView.setTag("image_muti_role_tips");
        tryListenView.setTag("text_try_listen");
        voiceAnimView.setTag("image_voice_anim");
        tipView.setTag("image_muti_role_tips");
        // Replaces the default checkbox button with the reader preference selector drawable.
        checkBox.setButtonDrawable(R.drawable.novel_reader_set_preference_checkbox_selector);
        checkBox.setTag("checkbox_muti_role_switch");
        subTitleView.setTag("text_sub_title");
        imageUserVipTag.setTag("image_user_vip_tag");
        imageUserVipTag.setVisibility(VISIBLE);
        // Night mode is read only once, at build time. If the mode changes later, the image keeps
        // its old selector until the view is rebuilt.
        imageUserVipTag.setImageResource(SdkProvider.isNightMode() ? R.drawable.novel_voice_ai_mrt_tag_vip_selector_night :
                R.drawable.novel_voice_ai_mrt_tag_vip_selector);
        imageUserVipTag.setOnClickListener(new MultiRoleTrackClickListener(MultiRoleView.this));
    }

    public MultiRoleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    public MultiRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * ToneMenuView calls this on every onConfirm with the same VipChargeView. Setting the tag and
     * listener again replaces the previous ones rather than adding to them.
     */
    public void setupChargeVip(View chargeView) {
        chargeView.setTag("layout_charge_vip");
        chargeView.setOnClickListener(new MultiRoleVipClickListener(MultiRoleView.this));
    }
}
