/*
 * Decides whether TTS listening must stop until a reward video is watched, caching the reward
 * service and its expiry time by chapter id, and opens the reward dialog with the cached service.
 * checkTtsRewardExpired must run before openTtsReward, because the dialog needs the rewardInfo
 * that the check loads.
 */
package app.reader.tts.listener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import app.novel.tts2.TtsDialogs;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import app.ui.callback.ServiceRegistry;
import app.data.model.Service2;
import app.novel.reader.NovelPrefsHolder;
import app.core.novel.feature.task.base.NovelUtils;

/**
 * TTS 激励视频状态检查与触发
 *
 * <p>负责检查用户是否需要观看激励视频才能继续使用 TTS 朗读服务。
 *
 * <p>检查条件：
 * <ol>
 *   <li>service2 价格 > 0</li>
 *   <li>NovelPrefsHolder.DEFAULT 未禁用</li>
 *   <li>网络可用</li>
 *   <li>当前时间 > ttsRewardExpireTime（激励视频已过期）</li>
 * </ol>
 *
 * <p>当以上条件全部满足时返回 true；若当前处于阅读器活跃状态，
 * 先通过 ReaderPresenter 处理当前朗读。
 */
public class TtsReaderManager {

    public static TtsReaderManager instance;
    /**
     * 激励视频到期时间
     */
    public long ttsRewardExpireTime;
    public Service2 rewardInfo;
    public int checkCount;
    /**
     * Chapter id last used to load rewardInfo; resetting it to "" makes the next check reload.
     */
    public String lastUserId = "";

    public boolean checkTtsRewardExpired(boolean isForce) {
        if (!isForce) {
            // 计数溢出为负时跳过本次检查
            if (++checkCount < 0) return false;
        }
        // Non-forced calls reset the counter right after the increment, so it stays at 0 between
        // calls.
        if (!isForce) {
            checkCount = 0;
        }
        String cid = ReaderState.getInstance().getCurrentChapterCid();
        if (TextUtils.isEmpty(cid)) {
            rewardInfo = null;
        }
        // The service and expiry are reloaded only when the chapter id changes, so repeated checks
        // within one chapter reuse the cached values.
        if (!TextUtils.equals(lastUserId, cid)) {
            lastUserId = cid;
            rewardInfo = ServiceRegistry.getService(cid);
            SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
            // A missing preference store or key gives -1, which any current time exceeds, so the
            // reward counts as expired.
            ttsRewardExpireTime = preferences != null ? preferences.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L;
        }
        if (rewardInfo == null) {
            return false;
        }
        // 如果非相关情形，就不走下面的流程
        if (NovelPrefsHolder.DEFAULT.isInfoReady() || rewardInfo.rewardNum <= 0 || !NovelUtils.isNetworkConnected()) return false;
        // Example: with an expiry of 5000, a current time of 6000 means expired, while 4000
        // returns false and keeps the cache.
        if (System.currentTimeMillis() > ttsRewardExpireTime) {
            if (ReaderPresenter.getInstance().activityVisible) {
                ReaderPresenter.getInstance().saveState();
                ReaderPresenter.getInstance().onNetworkLost();
            }
            // Clearing the cached id makes the next check reload the service and expiry from
            // storage.
            lastUserId = "";
            return true;
        }
        return false;
    }

    public void openTtsReward(Activity activity) {
        // Does nothing until a check has loaded a reward service.
        if(rewardInfo ==null)return;
        app.novel.reader.NovelUtils.sourceType = 1;
        app.novel.reader.NovelUtils.sizeChangeListener = new ReaderSizeChangeListener(this);
        TtsDialogs.showFreeTts(activity, rewardInfo, String.valueOf(rewardInfo.rewardNum));
    }

    public static TtsReaderManager getInstance() {
        if (instance == null) {
            synchronized (TtsReaderManager.class) {
                if (instance == null) {
                    instance = new TtsReaderManager();
                }
            }
        }
        return instance;
    }
}
