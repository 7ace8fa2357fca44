/*
 * Shows a non-cancelable dialog with a title, a description, two buttons and a close icon, filled
 * from a Service2 passed under the "ttsJiliData" argument. onCreateView inflates the layout and
 * calls bindViews, which looks up the views, applies day or night colors through applyTheme and
 * reports the showing to the tracker. onClick dismisses the dialog and, when a tracker is set,
 * finishes the tracker's activity and logs the click. The first button also starts a reward ad
 * load, and the second opens the member guide.
 */
package novel.core.base.ui.tts.BusMarker;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.lang.ref.WeakReference;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.ShelfTaskDispatcher;
import app.ad.inner.widget.novel.reader.RewardDelegate;
import app.ad.inner.widget.novel.reader.VideoCallbackRegistry;
import app.ad.inner.widget.core.popup.TtsPopupTracker;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import app.novel.tts2.TtsDialogs;
import ad.fetch.NovelAdRepository;
import app.novel.detail.ReaderMenuActions;
import app.data.model.Service2;

import app.ui.base.BaseDialogFragment;

/**
 * 听书弹窗
 */
public class AdCache extends BaseDialogFragment implements View.OnClickListener {

    /**
     * View references stay null until bindViews runs, which is why applyTheme checks each one
     * before using it.
     */
    public RelativeCardView rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView btn1View;
    public TextView btn2View;
    public View line1;
    public View line2;
    public ImageView closeButton;

    /**
     * Public and assigned from outside; it must be set before the view is created, or bindViews
     * skips tracking and onClick only dismisses, without finishing the activity or logging.
     */
    public TtsPopupTracker tracker;

    /**
     * Each view gets one of two fixed ARGB colors chosen by the night-mode flag; views still null
     * are left alone.
     */
    public final void applyTheme() {
        boolean nightMode = SdkProvider.isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(nightMode ? 0xFF1B1B1B : 0xFFFFFFFF);
        }
        if (titleView != null) {
            titleView.setTextColor(nightMode ? 0xFF666666 : 0xFF000000);
        }
        if (descView != null) {
            descView.setTextColor(nightMode ? 0xFF444444 : 0xFF999999);
        }
        if (btn1View != null) {
            btn1View.setTextColor(nightMode ? 0xFF666666 : 0xFF333333);
        }
        if (btn2View != null) {
            btn2View.setTextColor(nightMode ? 0xFF773214 : 0xFFFF5519);
        }
        if (line1 != null) {
            line1.setBackgroundColor(nightMode ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (line2 != null) {
            line2.setBackgroundColor(nightMode ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (closeButton != null) {
            closeButton.setImageResource(nightMode ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses first, then finishes the tracker's activity only while the weak
        // reference still holds it.
        if (v == closeButton) {
            dismiss();
            if (tracker != null) {
                WeakReference<Activity> activityRef = tracker.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    tracker.activityRef.get().finish();
                }
            }
        } else if (v == btn1View) {
            dismiss();
            if (tracker != null) {
                WeakReference<Activity> activityRef = tracker.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    tracker.activityRef.get().finish();
                }
                Service2 ttsInfo = tracker.ttsInfo;
                if (ttsInfo != null) {
                    // The offer's retryNum is copied into the shared remainingPrizes counter
                    // before the reward ad load is started.
                    VideoCallbackRegistry.remainingPrizes = ttsInfo.retryNum;
                    NovelAdRepository.INSTANCE.loadTtsRewardAd(new RewardDelegate(), new ShelfTaskDispatcher());
                }
                CursorCloser.logEvent("novel", "click", "afd", "1429", "tts_free", null, null);
            }
        } else if (v == btn2View) {
            dismiss();
            if (tracker != null) {
                WeakReference<Activity> activityRef = tracker.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    tracker.activityRef.get().finish();
                }
                // The member guide opens only when the tracker carries offer data, but the click
                // is logged either way.
                if (tracker.ttsInfo != null) {
                    ReaderMenuActions.getInstance(UbcUtils.getAppContext())
                            .checkNetworkAndGuide("memberReaderTTSReward");
                }
                CursorCloser.logEvent("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog window, not a container, hosts the view.
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);

        Bundle args = getArguments();
        if (args != null) {
            // A missing or null argument leaves the layout's default texts in place.
            Service2 data = (Service2) args.get("ttsJiliData");
            if (data != null) {
                if (titleView != null) {
                    // with no free listening time left, the no-time title (when the offer has one)
                    titleView.setText(TtsDialogs.pickTitle(data));
                }
                if (descView != null) {
                    descView.setText(data.content);
                }
                if (btn1View != null) {
                    btn1View.setText(data.noVipBtn);
                }
                if (btn2View != null) {
                    btn2View.setText(data.vipBtn);
                }
            }
        }

        // Listeners are attached unconditionally; bindViews has already dereferenced these views,
        // so a layout lacking them fails before here.
        btn1View.setOnClickListener(this);
        btn2View.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches cannot close the dialog, so only the three buttons end
        // it.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the card's own background visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @SuppressLint("PrivateResource")
    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        titleView = view.findViewById(R.id.tv_title);
        // These resource colors are set first, but applyTheme below overwrites the text colors of
        // all four text views, so the night-mode colors are what remain.
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        descView = view.findViewById(R.id.tv_desc);
        descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        btn1View = (TextView) view.findViewById(R.id.tv_btn_1);
        btn1View.setTextColor(NovelUtils.getColor(R.color.GC1));
        btn2View = (TextView) view.findViewById(R.id.tv_btn_2);
        btn2View.setTextColor(NovelUtils.getColor(R.color.NC1));
        line1 = view.findViewById(R.id.v_line_1);
        line2 = view.findViewById(R.id.v_line_2);
        closeButton = view.findViewById(R.id.iv_close);
        applyTheme();
        // Tracking happens once per view creation, after theming, so it is reported again whenever
        // the view is recreated.
        if (tracker != null) {
            tracker.track();
        }
    }
}
