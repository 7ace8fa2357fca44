/*
 * Shows a dialog offering to buy an ad-free privilege; the user cannot cancel it. The constructor
 * parses a JSON string into a rule text and a remaining time, and both must be set before
 * onCreateView runs. onCreateView inflates a portrait or landscape layout and hands it to
 * bindViews. bindViews finds the views, wires clicks and chooses texts by remaining time, then
 * calls applyTheme to color the views for night or day mode. Each click dismisses the dialog
 * first, then uses the optional callback to either continue the purchase or finish its activity.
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

import org.json.JSONObject;

import app.ad.inner.loader.download.ImageDownloader2;
import app.novel.ad.AdAuthHelper;
import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideActivityHelper;
import app.novel.theme.ThemeColorUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

import app.ui.base.BaseDialogFragment;

/**
 * 用户通过购买无广告特权弹窗
 */
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * JSON keys read by the constructor; they are static and not final, so reassigning them
     * changes what every later instance reads.
     */
    public static String KEY_RULE_DESC = "AUTH_JSON_RULE_DESC";
    public static String KEY_REMAIN_TIME = "AUTH_JSON_REMAIN_TIME";

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoView;
    public TextView authTitle;
    public TextView authDesc;

    public View ruleTitlePrefix;
    public View ruleTitlePostfix;
    public TextView ruleTitle;
    public TextView ruleDesc;

    public View shadowView;
    public Button buyButton;
    public TextView buyDesc;
    public ImageView closeView;

    /**
     * Optional; when null, both buttons only dismiss the dialog.
     */
    public GuideActivityHelper callback;
    public String ruleDescText;
    /**
     * Stays 0 when the JSON is empty, unparsable or lacks the key, because optInt defaults to 0;
     * any value of 0 or less counts as no remaining privilege.
     */
    public int remainTime;

    /**
     * Every view id here must exist in both the portrait and the landscape layout, or the later
     * calls on these fields fail.
     */
    public final void bindViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);

        logoView = view.findViewById(R.id.iv_logo);

        authTitle = view.findViewById(R.id.tv_buy_free_ad_auth_title);
        authDesc = view.findViewById(R.id.tv_buy_free_ad_auth_desc);

        ruleTitle = view.findViewById(R.id.tv_rule_title);
        ruleDesc = view.findViewById(R.id.tv_rule_desc);

        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = view.findViewById(R.id.btn_buy);
        buyDesc = view.findViewById(R.id.tv_buy_desc);
        closeView = view.findViewById(R.id.iv_close);

        ruleTitlePrefix = view.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfix = view.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // update text desc
        if (remainTime > 0){
            String remindPriceText = String.format(getResources().getString(
                    R.string.novel_buy_free_ad_auth_remind_time_prefix_1),AdAuthHelper.formatDuration(remainTime));
            buyDesc.setText(remindPriceText);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        }else{
            buyDesc.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }
        // ruleDescText is still null if the constructor got an empty string or invalid JSON;
        // optString gives an empty string when only the key is missing.
        ruleDesc.setText(ruleDescText);
        // Called last so the theme colors land on the views just bound.
        applyTheme();
    }

    public final void applyTheme() {
        // Set in both branches and applied once to the two separator lines after them.
        int separatorRes;
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);

            logoView.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            authTitle.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_833e1b));
            authDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleTitle.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            ruleDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_333333));
            closeView.setImageResource(R.drawable.novel_cash_back_close_night);
            separatorRes = R.color.novel_color_833e1b;
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // Day mode loads the logo from a remote image through ImageDownloader2 into logoView
            // with no completion callback, while night mode uses a local drawable.
            ImageDownloader2.getInstance().getPreFetchBitmap(
                    "https://wise-novel-authority-logo.cdn.bcebos.com/eff3af377963.png",
                    logoView,
                    null
            );
            authTitle.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ee6420_day));
            authDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_333333));
            ruleTitle.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            ruleDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDesc.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_999999));
            closeView.setImageResource(R.drawable.novel_cash_back_close);

            separatorRes = R.color.novel_color_d9a54a;
        }

        ruleTitlePrefix.setBackgroundColor(ThemeColorUtils.getColor(separatorRes));
        ruleTitlePostfix.setBackgroundColor(ThemeColorUtils.getColor(separatorRes));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // Dismissing before the callback means the dialog is gone whatever the callback then
            // does.
            dismissDialog();
            if (callback != null) {
                callback.registerListener();
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            if (callback != null) {
                // Closing ends the whole hosting activity, not just the dialog.
                callback.activity.finish();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // No title bar and a transparent window background leave the layout's own root background
        // as the only visible frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog(String json) {
        // Null or empty input skips parsing, leaving ruleDescText null and remainTime 0.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ruleDescText = jsonObject.optString(KEY_RULE_DESC);
                remainTime = jsonObject.optInt(KEY_REMAIN_TIME);
            } catch (Exception e) {
                // Only the JSONObject constructor can throw here; the failure is logged and the
                // fields keep their defaults.
                NovelLog.logException(e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(app.reader.menu.ReaderHelper.isPortrait() ?
                        R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        bindViews(view);

        // The dialog cannot be canceled by the user.
        setCancelable(false);
        return view;
    }
}
