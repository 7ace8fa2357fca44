/*
 * Builds the top panel of the multi-role text-to-speech reader. It inflates a portrait or
 * landscape layout into itself, keeps references to the animation, VIP, night mask, switch and
 * subtitle views, and sets string tags on many child views. All three constructors run initView,
 * so the layout is chosen by orientation once, at creation time. Clicks on the VIP icon and the
 * VIP layout are handed to listener objects that receive this view, and onEvent reapplies the
 * switch background.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderlLottieView;
import com.example.novelaarmerge.R;

import app.novel.reader.bottom.BannerImageLoader;
import app.reader.menu.ReaderEventCallback;
import app.reader.menu.ReaderHelper;
import app.ad.inner.widget.reader.ui.TtsTopViewClickListener;
import app.ad.inner.widget.reader.ui.TtsVipIconClickListener;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 多角色语音朗读
 */
public class NovelReaderMultyRoleTtsTopView extends LinearLayout implements ReaderEventCallback {

    // 朗读动画
    public BdReaderlLottieView voiceAnimView;

    // 开通VIP
    public View chargeVipLayout;

    // 夜间模式遮罩
    public View nightMaskView;

    // 开通VIP文字
    public TextView chargeVipText;

    // 多角色朗读切换
    public CheckBox mutiRoleSwitch;
    
    public TextView subTitleView;

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        // ReaderHelper.isPortrait is read once here, and nothing re-inflates on a later
        // orientation change. Passing this with attachToRoot true adds the inflated children
        // directly under this LinearLayout, which is why the findViewById calls below search this
        // view.
        LayoutInflater.from(getContext()).inflate(ReaderHelper.isPortrait() ?
                R.layout.bdreader_novel_multy_user_tts : R.layout.bdreader_novel_multy_user_tts_land,
                this, true);
        voiceAnimView = (BdReaderlLottieView) findViewById(R.id.image_voice_anim);
        chargeVipLayout = findViewById(R.id.layout_charge_vip);
        nightMaskView = findViewById(R.id.v_night_mask);
        chargeVipText = (TextView) findViewById(R.id.text_charge_vip);
        mutiRoleSwitch = (CheckBox) findViewById(R.id.checkbox_muti_role_switch);
        subTitleView = (TextView) findViewById(R.id.text_sub_title);

        LinearLayout linearLayout = findViewById(R.id.ll_container);
        BannerImageLoader imageLoader = new BannerImageLoader();
        // The container background and the VIP button text background are loaded by resource name
        // through BannerImageLoader.
        imageLoader.loadVipImage(getContext(), getResources(),linearLayout, "bg_charge_vip");
        imageLoader.loadVipImage(getContext(), getResources(), chargeVipText, "bg_round_buttong");

        View layoutMRTRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        View rlViewLineLayout = findViewById(R.id.rl_view_line_layout);
        View textTile = findViewById(R.id.text_title);
        // Every child here gets a string tag with no null checks, so each id looked up in this
        // method must exist in both the portrait and landscape layouts, or initView throws a
        // NullPointerException.
        layoutMRTRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTile.setTag("textTitle");
        nightMaskView.setTag("vNightMask");
        ImageView imageUserVipTag = (ImageView) findViewById(R.id.image_user_vip_tag);
        TextView textTryListen = (TextView) findViewById(R.id.text_try_listen);
        ImageView image_muti_role_tips = (ImageView) findViewById(R.id.image_muti_role_tips);
        image_muti_role_tips.setTag("image_muti_role_tips");

        textTryListen.setTag("text_try_listen");
        rlViewLineLayout.setTag("rlViewLineLayout");
        voiceAnimView.setTag("image_voice_anim");
        chargeVipLayout.setTag("layout_charge_vip");
        chargeVipText.setTag("text_charge_vip");
        image_muti_role_tips.setTag("image_muti_role_tips");
        mutiRoleSwitch.setBackground(NovelUtils.getDrawable
                (R.drawable.novel_reader_set_preference_checkbox_selector));
        mutiRoleSwitch.setTag("checkbox_muti_role_switch");

        subTitleView.setTag("text_sub_title");

        imageUserVipTag.setTag("image_user_vip_tag");
        imageUserVipTag.setVisibility(VISIBLE);
        // The VIP icon is forced visible whatever the layout says, and both click listeners are
        // given this view to work on.
        imageUserVipTag.setOnClickListener(new TtsVipIconClickListener(this));
        chargeVipLayout.setOnClickListener(new TtsTopViewClickListener(this));
    }

    @Override
    public void onEvent() {
        // Re-fetches the same selector drawable set in initView through NovelUtils on every event,
        // so the switch background is rebuilt rather than reused.
        if ( mutiRoleSwitch != null ) {
            mutiRoleSwitch.setBackground(NovelUtils.getDrawable
                    (R.drawable.novel_reader_set_preference_checkbox_selector));
        }
    }
}
