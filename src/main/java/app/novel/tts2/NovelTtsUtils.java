/*
 * Static helpers for the reader's text-to-speech. They decide whether the mobile-network tip is
 * due from a stored mute deadline, remember engine readiness between calls to decide when to show
 * a guide dialog, tell whether the screen in front is one the listening feature stays out of, and
 * read intent extras with a fallback. The first two share the NOVEL_SP_GLOBAL_TTS preferences
 * file, and every readiness check asks the ReaderPresenter singleton.
 */
package app.novel.tts2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.ReaderSettingsActivity;
import com.baidu.searchbox.story.ReaderStartActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import host.ui.widget.page.display.setting.NovelPageUtils;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import novel.voice.bridge.ReaderMessenger;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import base.app.activity.util.ActivityStack;

public abstract class NovelTtsUtils {

    /**
     * Checks whether the mobile network reminder for TTS is due.
     *
     * @return true if the no-more-remind time has passed
     */
    public static boolean shouldShowMobileNetworkTip() {
        // Without a ready engine the tip is never due, and no tone setting is pushed.
        if (!isTtsLibReady()) {
            return false;
        }

        // check whether the no-more-remind time has passed
        SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").preferences;
        // A missing preferences object or key reads as 0, which is already past, so the tip shows.
        // A stored deadline of now plus one hour keeps the tip muted for that hour.
        long expiredTime = preferences != null
                ? preferences.getLong("key_mobile_network_no_more_remind_time", 0L) : 0L;
        boolean isExpired = expiredTime < System.currentTimeMillis();

        // while the reminder is muted, apply the stored default tone quality

        if (!isExpired) {
            SharedPreferences tonePreferences = Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").preferences;
            boolean isDefaultHigh = tonePreferences != null
                    ? tonePreferences.getBoolean("key_mobile_network_default_tone_quality", false) : false;
            // While the tip is muted, the stored quality (false when unset) is pushed to the
            // synthesizer on every call.
            ReaderMessenger.getInstance().notifySynthesizerDataChanged(isDefaultHigh);
        }

        return isExpired;
    }

    public static void updateGlobalTtsSupport(final ResultCallback<Boolean> callback,
                                              boolean shouldReplay) {
        // Readiness is compared with the value saved on the previous change. For example, stored
        // false with the engine now ready takes the dialog branch.
        boolean isSupport = ReaderPresenter.getInstance().isReady();
        SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").preferences;
        boolean prev = preferences != null
                ? preferences.getBoolean("key_last_time_support_global_tts", false) : false;

        if (isSupport != prev) {
            // Saved before the dialog opens, so a later call with the same readiness goes straight
            // to the callback. On this branch the callback goes to the dialog and is not called
            // here.
            Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").putBoolean("key_last_time_support_global_tts", isSupport);
            TtsDialogs.showTtsGuideDialog(isSupport, callback, shouldReplay);
        } else if (callback != null) {
            callback.onResult(isSupport);
        }
    }

    /** The listening engine can run (the same check the global TTS support uses). */
    public static boolean isTtsLibReady() {
        return ReaderPresenter.getInstance().isReady();
    }

    /** The mobile-network event (1003) goes to the player screen only while one is open. */
    public static boolean shouldNotifyMobileNetwork() {
        // A non-null current catalog is taken as the sign that the player screen is open.
        return ReaderState.getInstance().currentCatalog != null;
    }

    public static boolean isExcludedPage() {
        Activity activity = CursorCloser.getCurrentActivity();
        // A registered page listener excludes the page before any activity is checked.
        if (NovelPageUtils.hasPageListener()) {
            return true;
        }

        boolean isLiteReader;
        try {
            // Matched by class name, not instanceof. If the lookup throws, for example from
            // getClass on a null top activity, the page counts as not the lite reader.
            isLiteReader = "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                    .equals(ActivityStack.getTopActivity().getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            isLiteReader = false;
        }

        // If activity is null, every instanceof here is false, so only the listener and
        // lite-reader checks can exclude.
        if (isLiteReader
                || activity instanceof ReaderPluginInvokeShareMenuActivity
                || activity instanceof NovelShelfEditActivity
                || activity instanceof NovelHomeActivity
                || activity instanceof NovelPayActivity
                || activity instanceof DiscoveryThirdNovelDetailActivity
                || activity instanceof DiscoveryNovelCommentActivity
                || activity instanceof DiscoveryNovelWebCommentActivity
                || activity instanceof DiscoveryNovelWriteCommentActivity
                || activity instanceof NovelInputUserNameActivity
                || activity instanceof ReaderStartActivity
                || activity instanceof ReaderSettingsActivity
                || activity instanceof DiscoveryNovelSecondActivity
                || activity instanceof DiscoveryNovelPersonalActivity
                || activity instanceof DiscoveryNovelSearchResultActivity
                || activity instanceof DiscoveryNovelSpecialActivity
                || activity instanceof DiscoveryNovelDetailActivity
                || activity instanceof NovelFloatGuideActivity
                || activity instanceof NovelShelfGroupActivity
                || activity instanceof NovelVoicePlayerActivity) {
            return true;
        }

        return false;
    }

    /**
     * T only guides the compiler. The cast below is unchecked, so a value of another type comes
     * back unchanged and fails only where the caller uses it as T.
     */
    public static <T extends Object> T getIntentExtra(Intent intent, String key, T def) {
        if (intent == null) {
            return def;
        }

        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return def;
            }
            // A key mapped to null yields def, the same as a missing key. Any exception thrown
            // while reading the extras also yields def.
            Object value = bundle.get(key);
            return value == null ? def : (T) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }
}
