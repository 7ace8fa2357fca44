/*
 * Shows the ad-free purchase offer as a fragment, in one of two modes chosen in onCreateView. With
 * a non-empty "extra" argument it inflates the book bonus layout, recolors it with
 * updateThemeColors and fills it from a parsed BonusInfo. Otherwise it inflates a portrait or
 * landscape layout and uses the ruleDesc and remainTime read by the string constructor. Both modes
 * go through initViews, which binds the views, wires the buy and close buttons to onClick and runs
 * applyTheme. onClick dismisses first, then notifies whichever of the GuideActivityHelper listener
 * and GuidePopupActions callback is set.
 */
package app.novel.buyfreead.auth;

import android.annotation.SuppressLint;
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

import org.json.JSONObject;

import ad.response.BonusInfo;
import app.ad.inner.loader.download.ImageDownloader2;
import app.novel.ad.AdAuthHelper;
import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideActivityHelper;
import app.novel.floatguide.popup.GuidePopupActions;
import app.reader.menu.ReaderHelper;

import app.ui.base.BaseDialogFragment;

import app.novel.theme.ThemeColorUtils;

/**
 * Dialog offering the ad-free purchase. It can only be left through the buy or close button,
 * because onCreateView makes it non-cancelable. Given an "extra" argument (bonus texts as JSON),
 * it shows the book sale bonus offer instead.
 */
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Day-mode logo for the bonus offer only; applyTheme fetches a different image for the plain
     * offer.
     */
    private static String LOGO_URL = "https://images.example/dialog-icon.png";

    /**
     * These view fields are bound by initViews and stay null until onCreateView has run.
     */
    public Button buyButton;
    public TextView buyDescView;
    public ImageView closeImage;

    /**
     * JSON keys read by the string constructor; authorityData must carry them for the rule text
     * and remaining time to appear.
     */
    public static String KEY_RULE_DESC = "AUTH_JSON_RULE_DESC";
    public static String KEY_REMAIN_TIME = "AUTH_JSON_REMAIN_TIME";
    /**
     * Optional; when set, a buy click calls registerListener on it and a close click finishes its
     * activity.
     */
    public GuideActivityHelper listener;

    public String ruleDesc;
    /**
     * Only a value above zero switches initViews to the renew texts; it stays 0 when the key is
     * missing or the JSON fails to parse.
     */
    public int remainTime;

    public RelativeLayout rootContainer;

    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView buyDescText;
    public TextView ruleTitleText;
    public TextView ruleDescText;
    public View shadowView;
    public View ruleTitlePrefixView;
    public View ruleTitlePostfixView;
    /**
     * Parsed from the "extra" argument in onCreateView; it stays null in the plain offer, so
     * onConfirmClicked then receives null.
     */
    public BonusInfo bonusInfo;
    /**
     * Set by the host of the bonus offer; receives buy and close events after the dialog is
     * dismissed.
     */
    public GuidePopupActions callback;

    public BuyFreeAdAuthDialog() {
    }

    /**
     * Reads the rule text and remaining time from a JSON string. Empty input skips parsing, and
     * malformed input is only logged, leaving ruleDesc null and remainTime 0, which selects the
     * first-purchase texts. A missing rule key gives empty text through optString, and a missing
     * time key gives 0 through optInt.
     */
    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog(String authorityData) {
        if (!TextUtils.isEmpty(authorityData)) {
            try {
                JSONObject jsonObject = new JSONObject(authorityData);
                ruleDesc = jsonObject.optString(KEY_RULE_DESC);
                remainTime = jsonObject.optInt(KEY_REMAIN_TIME);
            } catch (Exception e) {
                NovelLog.logDebug(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-empty "extra" string selects the bonus offer; a missing bundle or an empty string
        // selects the plain offer.
        Bundle bundle = getArguments();
        String bonusJson = bundle != null ? bundle.getString("extra") : null;
        if (!TextUtils.isEmpty(bonusJson)) {
            View view = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
            // initViews has already run applyTheme, so updateThemeColors overrides most colors
            // here; the rule title text and its prefix bar keep the applyTheme colors because
            // updateThemeColors does not touch them.
            initViews(view);
            updateThemeColors();
            bonusInfo = new BonusInfo(bonusJson);
            if (bonusInfo != null) {
                // Each BonusInfo text replaces what initViews set only when it is non-empty, so
                // for example an empty desc keeps the layout's default description.
                if (titleText != null && !TextUtils.isEmpty(bonusInfo.title)) {
                    titleText.setText(bonusInfo.title);
                }
                if (buyDescText != null && !TextUtils.isEmpty(bonusInfo.desc)) {
                    buyDescText.setText(bonusInfo.desc);
                }
                if (ruleDescText != null && !TextUtils.isEmpty(bonusInfo.ruleDesc)) {
                    ruleDescText.setText(bonusInfo.ruleDesc);
                }
                if (buyDescView != null && !TextUtils.isEmpty(bonusInfo.buyDesc)) {
                    buyDescView.setText(bonusInfo.buyDesc);
                }
            }
            // With showsDialog false the view is not placed in the dialog from onCreateDialog, and
            // this branch returns before the setCancelable call below.
            setShowsDialog(false);
            return view;
        }
        boolean portrait = ReaderHelper.isPortrait();
        // Landscape readers get the horizontal layout; it is inflated without a parent because the
        // dialog window hosts it.
        View mainView = inflater.inflate(portrait ? R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        initViews(mainView);
        // Back presses and outside touches cannot close the plain offer, so only the two buttons
        // dismiss it.
        setCancelable(false);
        return mainView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar and makes the window background transparent, so only the layout's
        // own background is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // In both branches the dialog is dismissed before anyone is notified; the listener and
        // callback are independent, so both fire when both are set.
        if (view.getId() == R.id.btn_buy) {
            dismiss();
            if (listener != null) {
                listener.registerListener();
            }
            if (callback != null) {
                callback.onConfirmClicked(bonusInfo);
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                // Closing the dialog also finishes the host activity
                listener.activity.finish();
            }
            // The close event carries no bonus data, unlike onConfirmClicked.
            if (callback != null) {
                callback.onCancelClicked();
            }
        }

    }

    /**
     * Every layout passed here must contain the buy button, close image, buy description and rule
     * description, because they are used below without null checks; applyTheme also dereferences
     * every bound view.
     */
    public final void initViews(View contentView) {
        rootContainer = (RelativeLayout) contentView.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) contentView.findViewById(R.id.iv_logo);
        titleText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_title);
        buyDescText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = (TextView) contentView.findViewById(R.id.tv_rule_title);
        ruleDescText = (TextView) contentView.findViewById(R.id.tv_rule_desc);
        shadowView = contentView.findViewById(R.id.v_shadow);
        buyButton = (Button) contentView.findViewById(R.id.btn_buy);
        buyDescView = (TextView) contentView.findViewById(R.id.tv_buy_desc);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_close);
        ruleTitlePrefixView = contentView.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfixView = contentView.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Example: a remainTime of 0 or below shows the default description and buy label, while
        // any positive value is formatted by AdAuthHelper.formatDuration into the prefix string
        // and the button shows the renew label.
        if (remainTime > 0) {
            String timeStr = String.format(getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1), AdAuthHelper.formatDuration(remainTime));
            buyDescView.setText(timeStr);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        } else {
            buyDescView.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }
        // ruleDesc is null after the default constructor; in the bonus mode this text may be
        // overwritten afterwards from BonusInfo.
        ruleDescText.setText(ruleDesc);
        applyTheme();
    }

    public final void applyTheme() {
        // Night mode uses bundled logo artwork, while day mode fetches the logo into logoImage
        // through ImageDownloader2 with no completion callback.
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_833e1b));
            buyDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleTitleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_333333));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePrefixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_833e1b));
            ruleTitlePostfixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageDownloader2.getInstance().getPreFetchBitmap("https://cdn.example/auth-logo.png", logoImage, null);
            titleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ee6420_day));
            buyDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_333333));
            ruleTitleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            ruleDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePrefixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_d9a54a));
            ruleTitlePostfixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_d9a54a));
        }

    }

    /**
     * Swaps backgrounds, icons and text colors between night and day variants of the bonus offer.
     */
    public final void updateThemeColors() {
        // Unlike applyTheme, this uses the pay-button selector backgrounds and the whole-book icon
        // at night, and it leaves ruleTitleText and ruleTitlePrefixView as applyTheme set them.
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_A74616_download_text));
            buyDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_555555));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageDownloader2.getInstance().getPreFetchBitmap(LOGO_URL, logoImage, null);
            titleText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ff5519));
            buyDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfixView.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_d9a54a));
        }
    }
}
