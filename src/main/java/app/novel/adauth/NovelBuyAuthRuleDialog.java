/*
 * Shows a rule dialog that cannot be cancelled and takes its body text from the stored banner
 * configuration. onCreateView picks a portrait or landscape layout. initViews then binds the
 * views, fills in the rule text and calls updateTheme, which needs every view already bound. The
 * close button is the only way out: it dismisses the dialog and, when an ActivityHolder is set,
 * finishes the activity that holder keeps.
 */
package app.novel.adauth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.response.BannerConfig;
import app.ad.inner.loader.download.ImageDownloader2;
import app.novel.config.SdkProvider;
import app.novel.floatguide.popup.ActivityHolder;
import app.reader.menu.ReaderHelper;
import app.novel.reader.NovelPrefsHolder;
import app.ui.widget.setting.preference.display.NovelUtils;

import app.ui.base.BaseDialogFragment;

public class NovelBuyAuthRuleDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView title;
    public TextView ruleDesc;
    public View shadow;
    public ImageView closeButton;
    public ActivityHolder callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // ReaderHelper's portrait check picks the layout, so both layouts must carry the view ids
        // that initViews looks up.
        if (ReaderHelper.isPortrait()) {
            v = inflater.inflate(R.layout.novel_buy_free_ad_auth_rule_dialog, null);
        } else {
            v = inflater.inflate(R.layout.novel_buy_free_ad_auth_rule_dialog_hor, null);
        }

        initViews(v);

        // Back presses and taps outside the dialog do not close it, so the close button is the
        // only exit.
        setCancelable(false);
        return v;
    }


    public final void initViews(View v) {
        rootContainer = v.findViewById(R.id.rl_root_container);

        logoImage = v.findViewById(R.id.iv_logo);

        title = v.findViewById(R.id.tv_title);
        ruleDesc = v.findViewById(R.id.tv_rule_desc);

        shadow = v.findViewById(R.id.v_shadow);

        closeButton = v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        // When no BannerConfig is stored, the rule text is set to an empty string and the layout's
        // own text is not kept.
        BannerConfig bannerConfig = NovelPrefsHolder.DEFAULT.entry;
        ruleDesc.setText(bannerConfig != null ? bannerConfig.ruleDoc : "");
        updateTheme();
    }

    public final void updateTheme() {
        if (SdkProvider.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            title.setTextColor(NovelUtils.getColor(R.color.novel_color_833e1b));
            ruleDesc.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));

            shadow.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);


        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);


            // In day mode the logo comes through ImageDownloader2's prefetch call, not from a
            // local drawable as in night mode.
            ImageDownloader2.getInstance().getPreFetchBitmap("https://logo.cdn.example/eff3af377963.png", logoImage, null);
            title.setTextColor(NovelUtils.getColor(R.color.novel_color_ee6420_day));
            ruleDesc.setTextColor(NovelUtils.getColor(R.color.novel_color_4d2c12));

            shadow.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
            // The dialog is dismissed in every case, but the activity is finished only if a holder
            // was assigned before the click.
            if (this.callback != null) {
                this.callback.activity.finish();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this
        // comes right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示title
        dialog.getWindow().setBackgroundDrawable(
                getActivity().getResources().getDrawable(
                        android.R.color.transparent));

        return dialog;
    }
}
