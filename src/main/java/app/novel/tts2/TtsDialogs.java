/*
 * Static entry points that build TTS prompts with AdTarget.Builder and show them: a mobile-network
 * warning, a free-listening offer (from an Intent or from a direct entity), a multi-role trial,
 * and an upgrade or downgrade guide. Each one returns early when there is no activity or while the
 * shared static suppressed flag is set. Each one attaches a new TtsDialogSuppressor as click
 * forwarder, which can set or clear that flag. The mobile-network prompt is built later in
 * ShowDialogTask on the UI thread. The other dialogs are built and shown on the calling thread,
 * and the two free-listening variants share pickTitle for their heading.
 */
package app.novel.tts2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import base.app.activity.util.ActivityStack;
import app.data.model.MultiRoleInfo;
import app.data.model.Service2;
import app.reader.control.TtsManager;
import app.novel.toast.ToastHelper2;
import app.reader.tts.TtsTracker;
import app.novel.reader.tts.presenter.NovelTtsCallback;
import app.novel.reader.tts.presenter.TtsRolePresenter;
import app.reader.tts.dialog.AdTarget;

public abstract class TtsDialogs {
    /**
     * When offline, a toast is shown instead of the dialog and the callback gets null at once, so
     * callers must accept a null result. The network check runs before the dialog is posted.
     */
    public static void showMobileNetworkDialog(Activity activity, ResultCallback<Object> callback) {
        if(activity == null) {
            return;
        }
        else {
            if(TtsDialogs.suppressed) {
                return;
            }

            if(!app.core.novel.feature.task.base.NovelUtils.isNetworkConnected()) {
                ToastHelper2.make(activity, "网络已断开，请检查网络设置").setCancelable(false);
                if(callback != null) {
                    callback.onResult(null);
                }
                return;
            }

            // runOnUiThread runs the task at once if called on the UI thread and posts it
            // otherwise, so this method may be called from any thread.
            activity.runOnUiThread(new ShowDialogTask(activity, callback));
        }
    }

    /**
     * Reads a serialized Service2 stored under "entity" inside the Bundle extra "bundle". A
     * missing intent, bundle or entity shows nothing. The dialog matches showFreeTts except that
     * no data is attached.
     */
    public static void showFreeTtsFromIntent(Activity activity, Intent intent) {
        if(activity != null) {
            if(intent == null) {
                return;
            }

            if(TtsDialogs.suppressed) {
                return;
            }

            Service2 entity = null;
            Bundle bundle = NovelTtsUtils.getIntentExtra(intent, "bundle", null);
            if(bundle != null) {
                entity = (Service2)bundle.getSerializable("entity");
            }

            if(entity == null) {
                return;
            }

            // With no free listening time left, the no-time title (when the offer has one) is shown.
            String title = pickTitle(entity);
            String message = entity.content;
            String button1Text = entity.noVipBtn;
            // The ad-show event is reported only when the non-VIP button has text.
            if(!TextUtils.isEmpty(button1Text)) {
                TtsTracker.getInstance().reportAdEvent("novel", "show", "afd", "1429", "tts_free", null, null, null);
            }

            int button1Color = NovelUtils.getColor(R.color.GC1);
            String button2Text = entity.vipBtn;
            int button2Color = NovelUtils.getColor(R.color.NC1);
            NovelTtsCallback listener = new NovelTtsCallback(entity);
            AdTarget.Builder builder = new AdTarget.Builder();
            builder.title = title;
            builder.description = message;
            builder.button1Text = button1Text;
            builder.button1Color = button1Color;
            builder.button2Text = button2Text;
            builder.button2Color = button2Color;
            builder.listener = listener;
            builder.clickForwarder = new TtsDialogSuppressor();
            builder.build().show(activity);
        }
    }

    /**
     * bundle_type comes from the same bundle. getInt returns 0 when the key is absent, and 0 ends
     * in the early return below, so no dialog appears.
     */
    public static void showMultiRolesFromIntent(Activity activity, Intent intent) {
        if(activity != null) {
            if(intent == null) {
                return;
            }

            if(TtsDialogs.suppressed) {
                return;
            }

            MultiRoleInfo info = null;
            Bundle bundle = NovelTtsUtils.getIntentExtra(intent, "bundle", null);
            int bundleType = 0;
            if(bundle != null) {
                info = (MultiRoleInfo)bundle.getSerializable("entity");
                bundleType = bundle.getInt("bundle_type");
            }

            if(info == null) {
                return;
            }

            TtsRolePresenter presenter = new TtsRolePresenter(activity, info);
            // Type 1 shows the ad variant, type 2 the plain one; any other type shows nothing.
            boolean withAd = false;
            if(bundleType == 1) {
                TtsTracker.getInstance().reportAdEvent("novel", "show", "afd", "1429", "tts_multi", null, null, null);
                withAd = true;
            }
            else if(bundleType != 2) {
                return;
            }

            String title = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
            String message = activity.getString(withAd ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad
                    : R.string.novel_global_tts_multi_roles_trail_dialog_message);
            // The plain variant passes an empty first-button text.
            String button1Text = withAd ? activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_button1) : "";
            int button1Color = NovelUtils.getColor(R.color.GC1);
            String button2Text = activity.getString(R.string.novel_global_tts_open_vip_dialog_button);
            int button2Color = NovelUtils.getColor(R.color.NC1);
            AdTarget.Builder builder = new AdTarget.Builder();
            builder.title = title;
            builder.description = message;
            builder.button1Text = button1Text;
            builder.button1Color = button1Color;
            builder.button2Text = button2Text;
            builder.button2Color = button2Color;
            // Only type 1 or 2 can reach this point; it is attached as the dialog's data for the
            // presenter.
            builder.data = bundleType;
            builder.listener = presenter;
            builder.clickForwarder = new TtsDialogSuppressor();
            builder.build().show(activity);
        }
    }

    /**
     * Same content as showFreeTtsFromIntent, but the entity is passed in directly and extra is
     * attached as the dialog's data.
     */
    public static void showFreeTts(Activity activity, Service2 entity, String extra) {
        if(activity != null) {
            if(entity == null) {
                return;
            }

            if(TtsDialogs.suppressed) {
                return;
            }

            String title = pickTitle(entity);
            String message = entity.content;
            String button1Text = entity.noVipBtn;
            if(!TextUtils.isEmpty(button1Text)) {
                TtsTracker.getInstance().reportAdEvent("novel", "show", "afd", "1429", "tts_free", null, null, null);
            }

            int button1Color = NovelUtils.getColor(R.color.GC1);
            String button2Text = entity.vipBtn;
            int button2Color = NovelUtils.getColor(R.color.NC1);
            NovelTtsCallback listener = new NovelTtsCallback(entity);
            AdTarget.Builder builder = new AdTarget.Builder();
            builder.title = title;
            builder.description = message;
            builder.button1Text = button1Text;
            builder.button1Color = button1Color;
            builder.button2Text = button2Text;
            builder.button2Color = button2Color;
            builder.data = extra;
            builder.listener = listener;
            builder.clickForwarder = new TtsDialogSuppressor();
            builder.build().show(activity);
        }
    }

    public static void showTtsGuideDialog(boolean upgrade, ResultCallback<Boolean> callback, boolean fromBookshelf) {
        // The dialog goes to the top activity on ActivityStack, not to one the caller supplies;
        // with none open, nothing is shown and the callback is never called.
        Activity activity = ActivityStack.getTopActivity();
        if(activity == null) {
            return;
        }

        if(TtsDialogs.suppressed) {
            return;
        }

        // fromBookshelf matters only for the downgrade message. Example: upgrade=false with
        // fromBookshelf=true selects the bookshelf downgrade message, while upgrade=true ignores
        // fromBookshelf.
        String title = activity.getString(upgrade ? R.string.novel_global_tts_guide_dialog_title_upgrade
                : R.string.novel_global_tts_guide_dialog_title_downgrade);
        String message = activity.getString(upgrade ? R.string.novel_global_tts_guide_dialog_message_upgrade
                : fromBookshelf ? R.string.novel_global_tts_guide_dialog_message_downgrade_bookshelf
                : R.string.novel_global_tts_guide_dialog_message_downgrade);
        String buttonText = upgrade ? activity.getString(R.string.novel_global_tts_trail_now_button) : activity.getString(R.string.novel_global_tts_not_support_button);
        // The downgrade variant passes a null icon name; only the upgrade variant names an icon.
        String iconName = upgrade ? "novel_global_tts_upgrade_dialog_icon" : null;
        int buttonColor = NovelUtils.getColor(upgrade ? R.color.NC1 : R.color.GC1);
        AdTarget.Builder builder = new AdTarget.Builder();
        builder.title = title;
        AlignTextView.Align alignment = AlignTextView.Align.ALIGN_CENTER;
        builder.description = message;
        builder.alignment = alignment;
        builder.button1Text = buttonText;
        builder.button1Color = buttonColor;
        builder.iconName = iconName;
        // closeVisible is false, and ConfirmListener ignores cancel and dismiss, so the callback
        // fires only on confirm and always receives the same upgrade value.
        builder.closeVisible = false;
        builder.listener = new ConfirmListener(callback, upgrade);
        builder.clickForwarder = new TtsDialogSuppressor();
        builder.build().show(activity);
    }

    // While set, no further TTS dialogs are shown.
    public static boolean suppressed;

    /**
     * Remaining time of zero or less counts as no time left. Example: remaining time 0 and
     * notimeTitle empty gives entity.title. Both callers check entity for null first.
     */
    public static String pickTitle(Service2 entity) {
        boolean noTimeLeft = TtsManager.getInstance().getRemainingTime(true) <= 0;
        return noTimeLeft && !TextUtils.isEmpty(entity.notimeTitle) ? entity.notimeTitle : entity.title;
    }
}
