/*
 * Shows a purchase prompt for the 31-day reading privilege that cannot be cancelled. Its title,
 * description and button text come from a JSON string passed as the "extra" argument. onCreateView
 * inflates the layout and lets initViews bind the views, attach the click listener and apply the
 * day or night theme. It then overwrites the texts with the values from the JSON. Each button
 * first dismisses the dialog and then, if a GuideActionHandler is set, reports to it through a
 * separate callback for buying and for closing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.novel.config.SdkProvider;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideActionHandler;
import app.novel.reader.bottom.BannerImageLoader;
import app.ui.widget.setting.preference.display.NovelUtils;

import app.ui.base.BaseDialogFragment;

/**
 * 31天阅读特权购买弹层
 */
public class NovelReadPrivilegeDialog extends BaseDialogFragment implements View.OnClickListener {
    public LinearLayout rootContainer;

    public TextView title;

    public TextView desc;

    public Button confirmButton;

    public ImageView closeButton;

    public GuideActionHandler callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.novel_31_day_read_privilege_dialog, container, false);
        initViews(v);
        Bundle arguments = mArguments;
        // If there are no arguments or "extra" is empty, the texts defined in the layout stay as
        // they are.
        if (arguments != null) {
            String extra = arguments.getString("extra");
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject extraObj = new JSONObject(extra);
                    // optString returns an empty string for a missing key, so an absent field
                    // blanks that view instead of keeping the layout text.
                    title.setText(extraObj.optString("buy_31_day_read_privilege_dlg_title"));
                    desc.setText(extraObj.optString("buy_31_day_read_privilege_dlg_desc"));
                    confirmButton.setText(extraObj.optString("buy_31_day_read_privilege_dlg_btn_txt"));
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }

            }

        }
        // Back presses and taps outside the dialog are ignored, so only the two buttons close it.
        setCancelable(false);
        return v;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示title
        dialog.getWindow().setBackgroundDrawable(
                getActivity().getResources().getDrawable(
                        android.R.color.transparent));
        return dialog;
    }

    public final void initViews(View v) {
        rootContainer = v.findViewById(R.id.ll_root_container);

        title = v.findViewById(R.id.tv_title);
        desc = v.findViewById(R.id.tv_desc);

        confirmButton = v.findViewById(R.id.btn_buy);
        closeButton = v.findViewById(R.id.iv_close);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        updateTheme();
    }



    public final void updateTheme() {
        // BannerImageLoader loads the background into the root container by name. getContext and
        // getActivity must be non-null here, which holds while this is called from onCreateView.
        BannerImageLoader bannerImageLoader = new BannerImageLoader();

        if (SdkProvider.isNightMode()) {
            bannerImageLoader.loadShelfImage(getContext(), getActivity().getResources(),rootContainer,"novel_31_day_read_privilege_dialog_bg_night");

            title.setTextColor(NovelUtils.getColor(R.color.novel_color_261508));
            desc.setTextColor(NovelUtils.getColor(R.color.novel_color_472811));

            confirmButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn_night);
            confirmButton.setTextColor(NovelUtils.getColor(R.color.novel_color_492c15));

            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);

        } else {
            bannerImageLoader.loadShelfImage(getContext(), getActivity().getResources(),rootContainer,"novel_31_day_read_privilege_dialog_bg");


            title.setTextColor(NovelUtils.getColor(R.color.novel_color_4d2c12));
            desc.setTextColor(NovelUtils.getColor(R.color.novel_color_8f5223));

            confirmButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn);
            confirmButton.setTextColor(NovelUtils.getColor(R.color.novel_color_8f5223));

            closeButton.setImageResource(R.drawable.novel_cash_back_close);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // The dialog is dismissed before the callback runs, and it still closes when no
            // handler was assigned.
            dismiss();

            if (callback != null) {
                callback.onReadPageClick();
            }

        } else if (v.getId() == R.id.iv_close) {
            dismiss();

            if (callback != null) {
                callback.onCloseClick();
            }
        }
    }

}
