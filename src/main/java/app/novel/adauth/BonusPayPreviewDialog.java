/*
 * Shows a non-cancelable dialog that previews a bonus offer and reports which of its two buttons
 * was tapped. onCreateView inflates the layout and calls bindViews, which looks up every view,
 * makes this fragment their click listener and styles them through updateTheme. It then parses the
 * "extra" argument string into a BonusInfo and copies its texts into the views. A tap on buy or
 * close dismisses the dialog and then tells popupActions, passing the parsed BonusInfo on buy.
 */
package app.novel.adauth;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.response.BonusInfo;
import app.novel.floatguide.popup.GuidePopupActions;
import app.novel.config.SdkProvider;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ui.widget.setting.preference.display.NovelUtils;

import app.ui.base.BaseDialogFragment;

public class BonusPayPreviewDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView authDescText;
    public TextView ruleDescText;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeImage;
    /**
     * Receives the buy and close results; nothing in this class assigns it, so while it is null a
     * tap only dismisses the dialog.
     */
    public GuidePopupActions popupActions;

    /**
     * Accent view beside the rule title; updateTheme sets its background color per mode.
     */
    public View ruleTitlePostfix;

    /**
     * Set in onCreateView from the "extra" argument and handed to popupActions on a buy tap; stays
     * null when that argument is missing or empty.
     */
    public BonusInfo bonusInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
        // Must run before the text steps below, because it fills the fields those steps check and
        // also applies the theme colors.
        bindViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String extra = bundle.getString("extra");
            // A missing or empty extra leaves the layout's own texts and keeps bonusInfo null.
            if (!TextUtils.isEmpty(extra)) {
                bonusInfo = new BonusInfo(extra);
                if (bonusInfo != null) {
                    // Each text is replaced only when its parsed value is non-empty, so a blank
                    // field keeps whatever the layout shows.
                    if (titleText != null && !TextUtils.isEmpty(bonusInfo.title)) {
                        titleText.setText(bonusInfo.title);
                    }
                    if (authDescText != null && !TextUtils.isEmpty(bonusInfo.authDesc)) {
                        authDescText.setText(bonusInfo.authDesc);
                    }
                    if (ruleDescText != null && !TextUtils.isEmpty(bonusInfo.ruleDesc)) {
                        ruleDescText.setText(bonusInfo.ruleDesc);
                    }
                    if (buyDescText != null && !TextUtils.isEmpty(bonusInfo.buyDesc)) {
                        buyDescText.setText(bonusInfo.buyDesc);
                    }
                }
            }
        }

        // Back presses and outside touches no longer close the dialog, so the buy and close
        // buttons are the only ways out.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested here, before content is set; the transparent
        // window background lets rootContainer's drawable define the visible shape.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Casts assume the layout's view types, and no lookup is null-checked, so a missing id fails
     * at the listener setup or in updateTheme; both buttons share this fragment as listener and
     * onClick tells them apart by id.
     */
    public final void bindViews(View view) {
        rootContainer = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) view.findViewById(R.id.iv_logo);
        titleText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_title);
        authDescText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleDescText = (TextView) view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = (Button) view.findViewById(R.id.btn_buy);
        buyDescText = (TextView) view.findViewById(R.id.tv_buy_desc);
        closeImage = (ImageView) view.findViewById(R.id.iv_close);
        ruleTitlePostfix = view.findViewById(R.id.v_rule_title_postfix);
        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        updateTheme();
    }

    /**
     * Chooses night or day resources from SdkProvider.isNightMode; it is only called from
     * bindViews, so a mode change while the dialog is open does not restyle it.
     */
    public final void updateTheme() {
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(NovelUtils.getColor(R.color.novel_color_A74616_download_text));
            authDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_555555));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // Unlike the night branch, which sets a local drawable, day mode loads the logo
            // through ImageDownloader2 into logoImage.
            ImageDownloader2.getInstance().getPreFetchBitmap("https://static.cdn.example/images/logo.png", logoImage, null);
            titleText.setTextColor(NovelUtils.getColor(R.color.novel_color_ff5519));
            authDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback in both branches; on buy the callback gets
        // bonusInfo, which is null if no extra was given.
        if (v.getId() == R.id.btn_buy) {
            dismissDialog();
            if (popupActions != null) {
                popupActions.onConfirmClicked(bonusInfo);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            if (popupActions != null) {
                popupActions.onCancelClicked();
            }
        }
    }
}
