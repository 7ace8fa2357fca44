/*
 * Shows a non-cancelable TTS popup that offers two paths: a reward ad or the membership guide.
 * onCreateView inflates the layout, binds and themes the views, fills their texts from a Service2
 * passed in the arguments under "ttsJiliData", and sends all three click targets to onClick. The
 * caller sets the ttsController field before the view is created; it supplies tracking, the host
 * activity and the reward data. Every click dismisses the dialog. When the controller is present,
 * the click also finishes its activity and logs the choice.
 */
package app.novel.bookshelf.economictips;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import ad.fetch.NovelAdRepository;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.core.popup.TtsPopupTracker;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.RewardDelegate;
import app.ad.inner.widget.novel.reader.ShelfTaskDispatcher;
import app.ad.inner.widget.novel.reader.VideoCallbackRegistry;
import app.data.model.Service2;
import app.novel.config.SdkProvider;
import app.novel.detail.ReaderMenuActions;
import app.novel.tts2.TtsDialogs;
import app.ui.base.BaseDialogFragment;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Dialog for TTS novel reward ad.
 */
public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * View references filled by initViews; applyTheme and the text filling null-check them before
     * use.
     */
    public RelativeCardView rootCard;
    public TextView titleText;
    public TextView descText;
    public TextView button1;
    public TextView button2;
    public View dividerTop;
    public View dividerBottom;
    public ImageView closeButton;
    /**
     * Must be assigned before onCreateView for tracking to run in initViews; when null, clicks
     * only dismiss, with no finishing, loading or logging.
     */
    public TtsPopupTracker ttsController;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        initViews(view);
        
        // With no arguments, or no Service2 under the key, the texts stay as the layout defines
        // them.
        Bundle args = getArguments();
        if (args != null) {
            Service2 data = (Service2) args.get("ttsJiliData");
            if (data != null) {
                if (titleText != null) {
                    titleText.setText(TtsDialogs.pickTitle(data));
                }
                if (descText != null) {
                    descText.setText(data.content);
                }
                if (button1 != null) {
                    button1.setText(data.noVipBtn);
                }
                if (button2 != null) {
                    button2.setText(data.vipBtn);
                }
            }
        }
        
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        // Back presses and outside taps cannot close it, so the three click targets above are the
        // only way out.
        setCancelable(false);
        return view;
    }
    
    @SuppressLint("PrivateResource")
    public final void initViews(View view) {
        rootCard = view.findViewById(R.id.root_layout);
        titleText = view.findViewById(R.id.tv_title);
        titleText.setTextColor(NovelUtils.getColor(R.color.GC1));
        
        descText = view.findViewById(R.id.tv_desc);
        descText.setTextColor(NovelUtils.getColor(R.color.GC3));
        
        button1 = view.findViewById(R.id.tv_btn_1);
        button1.setTextColor(NovelUtils.getColor(R.color.GC1));
        
        button2 = view.findViewById(R.id.tv_btn_2);
        button2.setTextColor(NovelUtils.getColor(R.color.NC1));
        
        dividerTop = view.findViewById(R.id.v_line_1);
        dividerBottom = view.findViewById(R.id.v_line_2);
        
        closeButton = view.findViewById(R.id.iv_close);
        
        // Runs after every view is bound and overrides the text colors set above with day or night
        // values.
        applyTheme();
        // Tracking fires on each view creation, so a recreated view tracks again.
        if (ttsController != null) {
            ttsController.track();
        }
    }
    
    public final void applyTheme() {
        // Each view gets one of two fixed ARGB values chosen by the current night-mode flag; the
        // close icon swaps drawables the same way.
        boolean nightMode = SdkProvider.isNightMode();
        if (rootCard != null) {
            rootCard.setCardBackgroundColor(nightMode ? 0xFF1B1B1B : 0xFFFFFFFF);
        }
        if (titleText != null) {
            titleText.setTextColor(nightMode ? 0xFF666666 : 0xFF000000);
        }
        if (descText != null) {
            descText.setTextColor(nightMode ? 0xFF444444 : 0xFF999999);
        }
        if (button1 != null) {
            button1.setTextColor(nightMode ? 0xFF666666 : 0xFF333333);
        }
        if (button2 != null) {
            button2.setTextColor(nightMode ? 0xFF773214 : 0xFFFF5519);
        }
        if (dividerTop != null) {
            dividerTop.setBackgroundColor(nightMode ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (dividerBottom != null) {
            dividerBottom.setBackgroundColor(nightMode ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (closeButton != null) {
            closeButton.setImageResource(nightMode ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is set, so the
        // dialog has no title bar.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated card visible.
        window.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses and finishes the host activity referenced by the controller, with
        // no load or log.
        if (v == closeButton) {
            dismiss();
            if (ttsController != null) {
                if (ttsController.activityRef != null && ttsController.activityRef.get() != null) {
                    ttsController.activityRef.get().finish();
                }
            }
        } else if (v == button1) {
            dismiss();
            if (ttsController != null) {
                if (ttsController.activityRef != null && ttsController.activityRef.get() != null) {
                    ttsController.activityRef.get().finish();
                }
                Service2 rewardData = ttsController.ttsInfo;
                if (rewardData != null) {
                    // The retry count from the reward data is stored in the shared remaining-prize
                    // counter before the ad load begins.
                    VideoCallbackRegistry.remainingPrizes = rewardData.retryNum;
                    NovelAdRepository.INSTANCE.loadTtsRewardAd(new RewardDelegate(), new ShelfTaskDispatcher());
                }
                // Logged even when there was no reward data and no ad was loaded.
                CursorCloser.logEvent("novel", "click", "afd", "1429", "tts_free", null, null);
            }
        } else if (v == button2) {
            dismiss();
            if (ttsController != null) {
                if (ttsController.activityRef != null && ttsController.activityRef.get() != null) {
                    ttsController.activityRef.get().finish();
                }
                // The guide uses the application context, because the host activity has just been
                // asked to finish.
                if (ttsController.ttsInfo != null) {
                    ReaderMenuActions.getInstance(UbcUtils.getAppContext()).checkNetworkAndGuide("memberReaderTTSReward");
                }
                CursorCloser.logEvent("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }
}
