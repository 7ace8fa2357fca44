package app.novel.buyfreead.auth;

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

import app.novel.feature.model.bonus.BonusInfo;
import app.novel.feature.pay.preview.listener.GuideDialogListener;

import app.ui.base.BaseDialogFragment;

import novelkit.sdk.base.image.loader.ImageLoader;
import novelkit.sdk.base.resources.color.util.ThemeColors;
import novelkit.sdk.base.theme.mode.Theme;

/**
 * Dialog offering an ad-free purchase; shows bonus texts passed as JSON in the "extra" argument.
 */
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    private static String LOGO_URL = "https://images.example/dialog-icon.png";

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText, descText, ruleDescText, buyDescText;
    public Button buyButton;
    public ImageView closeButton;
    public BonusInfo bonusInfo;
    /**
     * Set by the host; receives buy and close events after the dialog is dismissed.
     */
    public GuideDialogListener callback;
    public View shadowView;
    public View ruleTitlePostfix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
        // Views are bound and themed before the argument texts are applied, so those texts land on
        // already-themed views.
        initViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String bonusJson = bundle.getString("extra");
            // Without an "extra" string, bonusInfo stays null and the layout's default texts
            // remain; each empty field likewise keeps its default text.
            if (!TextUtils.isEmpty(bonusJson)) {
                bonusInfo = new BonusInfo(bonusJson);
                if (bonusInfo != null) {
                    if (titleText != null && !TextUtils.isEmpty(bonusInfo.title)) {
                        titleText.setText(bonusInfo.title);
                    }
                    if (descText != null && !TextUtils.isEmpty(bonusInfo.desc)) {
                        descText.setText(bonusInfo.desc);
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
        setShowsDialog(false);
        return view;
    }

    /**
     * Swaps backgrounds, icons and text colors between night and day variants; called from
     * initViews.
     */
    public final void updateThemeColors() {
        if (Theme.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(ThemeColors.getColor(R.color.novel_color_A74616_download_text));
            descText.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ThemeColors.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_555555));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfix.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // Day mode fetches the logo from LOGO_URL, while night mode uses a bundled drawable.
            ImageLoader.getInstance().getPreFetchBitmap(LOGO_URL, logoImage, null);
            titleText.setTextColor(ThemeColors.getColor(R.color.novel_color_ff5519));
            descText.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ThemeColors.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_999999));
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfix.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // No title and a transparent window background, so only the layout's own background
        // drawable is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));

        return dialog;
    }

    public final void initViews(View root) {
        rootContainer = root.findViewById(R.id.rl_root_container);
        logoImage = root.findViewById(R.id.iv_logo);
        titleText = root.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = root.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleDescText = root.findViewById(R.id.tv_rule_desc);
        shadowView = root.findViewById(R.id.v_shadow);
        buyButton = root.findViewById(R.id.btn_buy);
        buyDescText = root.findViewById(R.id.tv_buy_desc);
        closeButton = root.findViewById(R.id.iv_close);
        ruleTitlePostfix = root.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Runs last because it dereferences every view found above without null checks; if any of
        // these ids is missing from the layout, this call throws.
        updateThemeColors();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // The dialog is dismissed before the callback runs; with no callback set, both buttons
            // only dismiss.
            this.dismiss();
            if (callback != null) {
                // bonusInfo is null here when no "extra" argument was given.
                callback.onBuyClick(bonusInfo);
            }
        } else if (v.getId() == R.id.iv_close) {
            this.dismiss();
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    }
}
