package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.adauth.BonusPayPreviewDialog;
import app.novel.adauth.BuyFreeAdAuthDialog;
import app.novel.adauth.NovelBuyAuthRuleDialog;
import app.novel.adauth.NovelReadPrivilegeDialog;
import app.novel.floatguide.popup.ActivityHolder;
import app.novel.floatguide.popup.AddToShelfClickListener;
import app.novel.floatguide.popup.DismissOnClickListener;
import app.novel.floatguide.popup.BookshelfAddClickListener;
import app.novel.floatguide.popup.BookshelfSkipClickListener;
import app.novel.floatguide.popup.FinishOnDialogClickListener;
import app.novel.floatguide.popup.FinishOnDismissListener;
import app.novel.floatguide.popup.GuideActionHandler;
import app.novel.floatguide.popup.GoToShelfClickListener;
import app.novel.floatguide.popup.GuideActivityHelper;
import app.novel.floatguide.popup.GuidePopupActions;
import app.novel.floatguide.popup.JumpChapterClickListener;
import app.novel.floatguide.popup.NovelGuideActionHandler;
import app.novel.floatguide.popup.OpenBookshelfClickListener;
import app.novel.floatguide.popup.RewardDialogView;
import ad.response.RewardInfo;
import app.ad.inner.widget.core.popup.TtsSettingController;
import app.ad.inner.widget.core.popup.TtsPopupTracker;
import app.ad.inner.widget.reader.ui.TtsRoleDialogFragment;
import app.data.model.MultiRoleInfo;
import app.data.model.Service2;
import app.novel.reader.NovelBookInfo;
import novel.core.base.ui.tts.BusMarker.AdCache;
import novel.guide.listeners.AddToShelfNoClickListener;
import novel.guide.listeners.GuideBookshelfClickListener;
import novel.progress.model.ReadProgress;

/**
 * The see-through screen that the reader, the shelf and the new-user tasks open to show one guide
 * popup over what is below. The intent's "guide_type" names the popup; "extra" carries its data
 * (a JSON string, or the cloud reading progress), "bookinfo" and "is_book_inited" the book of the
 * add-to-shelf question, "is_fullscreen" whether the screen keeps the reader's full screen and
 * "is_litereader" whether the lite reader is the one below. Each popup's buttons finish this
 * screen; a guide type with no popup here finishes it at once.
 */
public class NovelFloatGuideActivity extends FragmentActivity {
    public static final String TAG = "NovelFloatGuideActivity";

    /** Views and handlers shown inside the guide screen hear of its lifecycle through this. */
    public interface ActivityLifecycleListener {
        default void onActivityCreated(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityDestroyed(Activity activity) {
        }
    }

    public String guideType;
    public boolean isLiteReader;
    public final List<ActivityLifecycleListener> lifecycleListeners = new ArrayList<>();

    /** True when the guide was opened over the lite reader ("is_litereader"). */
    public static boolean isLiteReaderActive(NovelFloatGuideActivity activity) {
        return activity != null && activity.isLiteReader;
    }

    public void addLifecycleListener(ActivityLifecycleListener listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        guideType = intent.getStringExtra("guide_type");
        isLiteReader = intent.getBooleanExtra("is_litereader", false);
        if (intent.getBooleanExtra("is_fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!showGuide(intent)) {
            Log.w(TAG, "no guide for type " + guideType);
            finish();
            return;
        }
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityCreated(this);
        }
    }

    /** Shows the popup that the guide type names; false when there is none. */
    public boolean showGuide(Intent intent) {
        if (TextUtils.isEmpty(guideType)) {
            return false;
        }
        String extra = intent.getStringExtra("extra");
        switch (guideType) {
            case "add_to_shelf_dlg": {
                NovelBookInfo bookInfo = (NovelBookInfo) intent.getSerializableExtra("bookinfo");
                boolean inited = intent.getBooleanExtra("is_book_inited", false);
                addLifecycleListener(NovelGuideActionHandler.getInstance());
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.novel_guide_add_shelf_message)
                        .setPositiveButton(R.string.novel_guide_add_shelf_yes, null)
                        .setNegativeButton(R.string.novel_guide_add_shelf_no, null)
                        .setCancelable(false)
                        .create();
                dialog.show();
                // The shelf choice is made by the guide's own listeners, which finish this screen.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new BookshelfAddClickListener(this, bookInfo, inited));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new BookshelfSkipClickListener(this, bookInfo, inited));
                return true;
            }
            case "add_to_book_shelf_success_4_web_dlg":
            case "add_to_book_shelf_success_dlg": {
                // The book went on the shelf (from the reader, or a web page's
                // showAddShelfSuccessAlert): go to the shelf, or stay ("no" reports as the
                // helper's JSON names the source).
                JSONObject added;
                try {
                    added = new JSONObject(String.valueOf(intent.getStringExtra("badd_to_book_shelf_success_json")));
                } catch (JSONException e) {
                    added = new JSONObject();
                }
                boolean legal = added.optBoolean("isLegal");
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.novel_guide_added_to_shelf_message)
                        .setPositiveButton(R.string.novel_guide_added_to_shelf_go, null)
                        .setNegativeButton(R.string.novel_guide_added_to_shelf_stay, null)
                        .setCancelable(false)
                        .create();
                dialog.show();
                if ("add_to_book_shelf_success_4_web_dlg".equals(guideType)) {
                    // A web page's add: "go" first asks to stop listening while the reader reads
                    // aloud; both buttons report with the page's own fields.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new GuideBookshelfClickListener(this, false, legal,
                                    added.optString("ubcFrom", null), added.optString("ubcPage", null),
                                    added.optString("ubcValue", null), added.optString("gid", null),
                                    added.optString("cid", null)));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setOnClickListener(new AddToShelfNoClickListener(this, legal, added.optString("ubcFrom", null),
                                    added.optString("ubcPage", null), added.optString("ubcValue", null),
                                    added.optString("gid", null), added.optString("cid", null)));
                    return true;
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new GoToShelfClickListener(this, legal, added.optString("ubcValue", null)));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new AddToShelfClickListener(this, legal, added.optString("ubcFrom", null),
                                added.optString("ubcPage", null), added.optString("ubcValue", null),
                                added.optString("gid", null), added.optString("cid", null)));
                return true;
            }
            case "stop_tts_for_goto_book_shelf_dlg": {
                // Going to the shelf while the reader's listening flow runs: leave the reader for
                // the shelf, or stay.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.novel_guide_stop_tts_message)
                        .setPositiveButton(R.string.novel_guide_added_to_shelf_go, null)
                        .setNegativeButton(R.string.novel_guide_stop_tts_stay, null)
                        .setCancelable(false)
                        .create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OpenBookshelfClickListener(this));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissOnClickListener(this));
                return true;
            }
            case "cloud_progress_dialog": {
                ReadProgress progress = intent.getParcelableExtra("extra");
                if (progress == null) {
                    return false;
                }
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.novel_guide_cloud_progress_message)
                        .setPositiveButton(R.string.novel_guide_cloud_progress_jump,
                                new JumpChapterClickListener(this, progress))
                        .setNegativeButton(R.string.novel_guide_cloud_progress_stay,
                                new FinishOnDialogClickListener(this))
                        .create();
                dialog.setOnDismissListener(new FinishOnDismissListener(this));
                dialog.show();
                return true;
            }
            case "buy_free_ad_auth_dlg": {
                BuyFreeAdAuthDialog dialog = new BuyFreeAdAuthDialog(extra);
                dialog.callback = new GuideActivityHelper(this);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            case "buy_free_ad_auth_rule_dlg": {
                NovelBuyAuthRuleDialog dialog = new NovelBuyAuthRuleDialog();
                dialog.callback = new ActivityHolder(this);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            case "buy_31_day_read_privilege_dlg": {
                NovelReadPrivilegeDialog dialog = new NovelReadPrivilegeDialog();
                Bundle arguments = new Bundle();
                arguments.putString("extra", extra);
                dialog.setArguments(arguments);
                dialog.callback = new GuideActionHandler(this);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            case "buy_book_sale_bouns_dlg": {
                BonusPayPreviewDialog dialog = new BonusPayPreviewDialog();
                Bundle arguments = new Bundle();
                arguments.putString("extra", extra);
                dialog.setArguments(arguments);
                dialog.popupActions = new GuidePopupActions(this);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            case "reward_ad_success_dialog": {
                // The reward the video earned: ad-free reading for a time (value in seconds) or
                // for a number of chapters.
                RewardInfo reward = (RewardInfo) intent.getSerializableExtra("reward_ad_data_info");
                if (reward == null) {
                    return false;
                }
                String message;
                if ("chapter".equals(reward.type)) {
                    message = getString(R.string.novel_guide_reward_chapters, parseCount(reward.value));
                } else {
                    message = getString(R.string.novel_guide_reward_minutes, Math.max(1, parseCount(reward.value) / 60));
                }
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(TextUtils.isEmpty(reward.titleText) ? getString(R.string.novel_guide_reward_title) : reward.titleText)
                        .setMessage(message)
                        .setPositiveButton(R.string.novel_guide_reward_ok, new FinishOnDialogClickListener(this))
                        .create();
                dialog.setOnDismissListener(new FinishOnDismissListener(this));
                dialog.show();
                return true;
            }
            case "new_act_task_adopt_dlg":
                setContentView(new RewardDialogView(this, extra));
                return true;
            case "show_tts_multi_roles_dialog": {
                // The reader's multi-role voice offer: watch a video or become a member; its
                // controller finishes this screen.
                MultiRoleInfo roleInfo = (MultiRoleInfo) intent.getSerializableExtra("ttsMultiRolesInfoData");
                TtsRoleDialogFragment dialog = new TtsRoleDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("ttsMultiRolesInfoData", roleInfo);
                arguments.putBoolean("canShowRewardAd", intent.getBooleanExtra("canShowRewardAd", false));
                dialog.setArguments(arguments);
                dialog.readerHost = new TtsSettingController(this, roleInfo);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            case "show_tts_jili_dialog": {
                // The reader's listening reward offer: watch a video for free listening time, or
                // become a member; its buttons finish this screen.
                Service2 ttsInfo = (Service2) intent.getSerializableExtra("ttsJiliData");
                AdCache dialog = new AdCache();
                Bundle arguments = new Bundle();
                arguments.putSerializable("ttsJiliData", ttsInfo);
                dialog.setArguments(arguments);
                dialog.tracker = new TtsPopupTracker(this, ttsInfo);
                dialog.show(getSupportFragmentManager(), guideType);
                return true;
            }
            default:
                return false;
        }
    }

    /** A reward count as the answers carry it (a number as text); anything else counts as 0. */
    static int parseCount(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityDestroyed(this);
        }
        lifecycleListeners.clear();
    }
}
