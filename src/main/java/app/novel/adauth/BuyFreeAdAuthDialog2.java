/*
 * Shows a dialog that cannot be cancelled. Its buy button starts a login-then-load flow through
 * AdLoader, and its close icon finishes the hosting activity. The optional JSON passed to the
 * constructor decides whether the rule text and button labels come from that JSON or from the
 * shared BannerConfig entry in NovelPrefsHolder.DEFAULT. onCreateView inflates a portrait or
 * landscape layout, then bindViews fills the texts and applyTheme colours the views for night or
 * day mode, so the views must be bound before theming. Clicks are routed by authParams.tag: an
 * empty tag takes the reader path and any other tag takes the bookshelf path, both for the flow
 * started and for the event reported.
 */
package app.novel.adauth;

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

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;

import org.json.JSONObject;

import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelAdHelper;
import ad.fetch.AdLoader;
import app.reader.menu.ReaderHelper;
import app.novel.ad.AdAuthHelper;
import ad.response.BannerConfig;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideCallback;
import app.novel.floatguide.popup.GuideCallbackAlt;
import app.novel.floatguide.popup.GuideParams2;

import app.ui.base.BaseDialogFragment;

public class BuyFreeAdAuthDialog2 extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set by the caller before any click; while it is null, both buttons only dismiss the dialog
     * and nothing is loaded, logged or finished.
     */
    public GuideParams2 authParams;

    /**
     * JSON keys read by the string constructor; a missing key yields false or an empty string
     * through optBoolean and optString.
     */
    public static String USE_OUT_DATA_KEY = "AUTH_JSON_USE_OUT_DATA";
    public static String RULE_DESC_KEY = "AUTH_JSON_RULE_DESC";
    /**
     * When true, bindViews takes the rule text from ruleDescValue and uses the plain buy labels,
     * skipping the remind check and BannerConfig.
     */
    public boolean useOutData;
    public String ruleDescValue;

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView authTitleText;
    public TextView authDescText;
    public TextView ruleTitleText;
    public TextView ruleDescText;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeIcon;
    public View ruleTitlePrefixView;
    public View ruleTitlePostfixView;

    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog2(String jsonString) {
        // A null or empty string leaves useOutData false, which selects the BannerConfig path in
        // bindViews; malformed JSON is only logged. For example,
        // {"AUTH_JSON_USE_OUT_DATA":true,"AUTH_JSON_RULE_DESC":"x"} shows "x" as the rule text.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                useOutData = jsonObject.optBoolean(USE_OUT_DATA_KEY);
                ruleDescValue = jsonObject.optString(RULE_DESC_KEY);
            } catch (Exception e) {
                NovelLog.logDebug(e.toString());
            }
        }
    }

    /**
     * Keeps the field defaults, so the texts are always built from BannerConfig.
     */
    public BuyFreeAdAuthDialog2() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is removed and the window background made transparent so that only the
        // inflated layout's own background shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is checked once, when the view is created; the layout is inflated without a
        // parent.
        View view = inflater.inflate(ReaderHelper.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        bindViews(view);
        // Back presses and outside touches cannot dismiss the dialog, so the two click handlers
        // are the only way out and their events and activity finish always run.
        setCancelable(false);
        return view;
    }

    public final void bindViews(View view) {
        rootContainer = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) view.findViewById(R.id.iv_logo);
        authTitleText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_title);
        authDescText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = (TextView) view.findViewById(R.id.tv_rule_title);
        ruleDescText = (TextView) view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = (Button) view.findViewById(R.id.btn_buy);
        buyDescText = (TextView) view.findViewById(R.id.tv_buy_desc);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);

        ruleTitlePrefixView = view.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfixView = view.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // getActivity() is used below, so this must run while the fragment is attached, as it does
        // from onCreateView.
        if (useOutData) {
            ruleDescText.setText(ruleDescValue);
            buyDescText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            if (AdAuthHelper.isRemindEnabled()) {
                String prefix = getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                BannerConfig bannerConfig = NovelPrefsHolder.DEFAULT.entry;
                // If remindTime is zero or there is no BannerConfig, the prefix is formatted with
                // an empty string, so the description shows without a duration; a nonzero value
                // goes through AdAuthHelper.formatDuration first.
                String buyDescRemindText = String.format(prefix, bannerConfig != null && 0 != bannerConfig.remindTime ? AdAuthHelper.formatDuration(bannerConfig.remindTime) : "");
                buyDescText.setText(buyDescRemindText);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
            } else {
                buyDescText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
            }
            BannerConfig bannerConfig = NovelPrefsHolder.DEFAULT.entry;
            // Falls back to empty text when no BannerConfig is stored.
            ruleDescText.setText(bannerConfig != null ? bannerConfig.ruleDoc : "");
        }

        // Runs last so the colours apply to views that are already filled.
        applyTheme();
    }

    public final void applyTheme() {
        // Both branches style the same views, so a view styled in only one branch keeps the look
        // of the previous mode.
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            authTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_833e1b));
            authDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close_night);

            ruleTitlePrefixView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_833e1b));
            ruleTitlePostfixView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // In day mode the logo is fetched through ImageDownloader2 into logoImage instead of
            // being set from a local drawable, so it can appear after the dialog does.
            ImageDownloader2.getInstance().getPreFetchBitmap("https://cdn.novel-logo.example/eff3af377963.png", logoImage, null);
            authTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_ee6420_day));
            authDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
            ruleTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close);

            ruleTitlePrefixView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_d9a54a));
            ruleTitlePostfixView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // Dismissal happens first, so the dialog is gone whatever the load flow does next.
            dismissDialog();
            if (authParams != null) {
                // An empty or null tag selects loginThenLoad with GuideCallbackAlt, and a
                // non-empty tag selects loginAndLoad with GuideCallback; both callbacks wrap the
                // same authParams.
                if (TextUtils.isEmpty(authParams.tag)) {
                    /**
                     * 阅读器触发授权
                     */
                    AdLoader.instance.loginThenLoad(new GuideCallbackAlt(authParams));

                } else {
                    /**
                     * 书架触发授权
                     */
                    AdLoader.instance.loginAndLoad(new GuideCallback(authParams));
                }

                // The same tag test is repeated so the reported event matches the flow chosen
                // above: popupyes on readpage for the reader, and a bookshelf noad click
                // otherwise.
                if (TextUtils.isEmpty(authParams.tag)) {
                    NovelAdHelper.logNoAdEvent("click", "readpage", "popupyes");
                } else {
                    CursorCloser.reportClick("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            if (authParams != null) {
                // The reader path reports popupcancel, while the bookshelf path sends the same
                // report as the buy button.
                if (TextUtils.isEmpty(authParams.tag)) {
                    NovelAdHelper.logNoAdEvent("click", "readpage", "popupcancel");
                } else {
                    CursorCloser.reportClick("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }

                // Finishes the activity held in authParams, so declining also leaves the screen
                // that raised the dialog.
                authParams.activity.finish();
            }
        }
    }
}
