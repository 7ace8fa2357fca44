/*
 * A dialog fragment that inflates its layout, looks up its views and applies the day or night
 * palette, then fills the title, description and buttons from the MultiRoleInfo in its arguments.
 * The canShowRewardAd argument picks between the reward and VIP texts, shows or hides the first
 * button and second divider, is stored on readerHost and chooses which show events are logged.
 * readerHost must be set before onCreateView for the flag and events to apply. Each button click
 * dismisses the dialog and then calls into that host.
 */
package app.ad.inner.widget.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.core.popup.TtsSettingController;

import app.reader.callback.SizeChangeListener;
import app.data.model.MultiRoleInfo;
import app.novel.reader.NovelUtils;

import androidx.fragment.app.DialogFragment;

public class TtsRoleDialogFragment extends DialogFragment implements View.OnClickListener {

    public RelativeCardView rootLayout;
    public TextView titleText;
    public TextView descText;
    public TextView firstButton;
    public TextView secondButton;
    public View divider1;
    public View divider2;
    public ImageView closeButton;

    /**
     * Receives the button actions and the reward flag; every use checks it for null, so without a
     * host the dialog still shows and dismisses.
     */
    public TtsSettingController readerHost;

    /**
     * Called from bindViews after every lookup. Views the layout lacks are skipped. The night
     * palette is used when SdkProvider.isNightMode() returns true.
     */
    public final void applyNightTheme() {
        // Read once per call; the colours follow a later mode change only if this method runs
        // again.
        boolean isNight = SdkProvider.isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ? -15000805 : -1);
        }
        if (titleText != null) {
            titleText.setTextColor(isNight ? -10066330 : -16777216);
        }
        if (descText != null) {
            descText.setTextColor(isNight ? -12303292 : -6710887);
        }
        if (firstButton != null) {
            firstButton.setTextColor(isNight ? -10066330 : -13421773);
        }
        if (secondButton != null) {
            secondButton.setTextColor(isNight ? -8965612 : -43751);
        }
        if (divider1 != null) {
            divider1.setBackgroundColor(isNight ? 3355443 : -2039584);
        }
        if (divider2 != null) {
            divider2.setBackgroundColor(isNight ? 3355443 : -2039584);
        }
        if (closeButton != null) {
            closeButton.setImageResource(isNight ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
            TtsSettingController host = readerHost;
            if (host != null) {
                // Closing also ends the host activity and notifies the pending listener once
                Activity activity = host.activity;
                if (activity != null) {
                    activity.finish();
                }
                SizeChangeListener listener = NovelUtils.sizeChangeListener;
                if (listener != null) {
                    listener.onSizeChanged(3, 0);
                    NovelUtils.sizeChangeListener = null;
                }
            }
        } else if (v == firstButton) {
            // In each branch dismiss runs before the host call, so the dialog closes even when
            // readerHost is null.
            dismiss();
            TtsSettingController host = readerHost;
            if (host != null) {
                host.stopTts();
            }
        } else if (v == secondButton) {
            dismiss();
            TtsSettingController host = readerHost;
            if (host != null) {
                host.exitTts();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root attributes get no parent to build layout
        // params from.
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, (ViewGroup) null, false);
        // Must run before argument handling, because the text and visibility setters below use the
        // fields it assigns.
        bindViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null here, and then the views keep their layout texts.
            MultiRoleInfo roleInfo = (MultiRoleInfo) args.get("ttsMultiRolesInfoData");
            // Defaults to false when absent, selecting the VIP variant: with only
            // ttsMultiRolesInfoData given, the dialog shows vipTitle, vipDesc and vipBtn, and the
            // first button is hidden.
            boolean canShowRewardAd = args.getBoolean("canShowRewardAd");
            if (roleInfo != null) {
                TtsSettingController host = readerHost;
                if (host != null) {
                    host.aiRoleExperiment = canShowRewardAd;
                    // Logged once per view creation and only when a host exists, tagged
                    // AIrole_popup2 for the reward variant and AIrole_popup1 otherwise; the reward
                    // case adds a second event.
                    CursorCloser.logEvent("novel", "show", "reader_setting", canShowRewardAd ? "AIrole_popup2" : "AIrole_popup1", null);
                    if (canShowRewardAd) {
                        CursorCloser.logEvent("novel", "show", "afd", "1429", "tts_multi", null, null);
                    }
                }
                if (titleText != null) {
                    titleText.setText(canShowRewardAd ? roleInfo.rewardVipTitle : roleInfo.vipTitle);
                }
                if (descText != null) {
                    descText.setText(canShowRewardAd ? roleInfo.rewardVipDesc : roleInfo.vipDesc);
                }
                if (firstButton != null) {
                    // 0 makes the button visible and 8 removes it from layout, so the VIP variant
                    // shows only the second button.
                    firstButton.setVisibility(canShowRewardAd ? 0 : 8);
                    firstButton.setText(roleInfo.rewardBtn);
                }
                if (firstButton != null) {
                    firstButton.setVisibility(canShowRewardAd ? 0 : 8);
                    firstButton.setText(roleInfo.rewardBtn);
                }
                if (divider2 != null) {
                    divider2.setVisibility(canShowRewardAd ? 0 : 8);
                }
                if (secondButton != null) {
                    secondButton.setText(canShowRewardAd ? roleInfo.rewardVipBtn : roleInfo.vipBtn);
                }
            }
        }
        // Set even when there are no arguments, so the buttons still dismiss the dialog.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches no longer dismiss the dialog; the buttons do.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        // A transparent window background lets the root card's own background show without the
        // default dialog backdrop.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        titleText = view.findViewById(R.id.tv_title);
        descText = view.findViewById(R.id.tv_desc);
        firstButton = view.findViewById(R.id.tv_btn_1);
        secondButton = view.findViewById(R.id.tv_btn_2);
        divider1 = view.findViewById(R.id.v_line_1);
        divider2 = view.findViewById(R.id.v_line_2);
        closeButton = view.findViewById(R.id.iv_close);
        // Runs after every lookup so each bound view has its palette before the arguments set
        // texts.
        applyNightTheme();
    }
}
