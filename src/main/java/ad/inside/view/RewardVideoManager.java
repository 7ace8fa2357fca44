/*
 * Process-wide singleton that decides when a reward video is due, using an interval and a switch
 * read from default shared preferences at construction. It also forwards reward checks to the
 * reader launcher.
 */
package ad.inside.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.control.ReadController;

public class RewardVideoManager {

    public static volatile RewardVideoManager instance;

    public boolean rewardVideoEnabled = false;
    public boolean rewardVideoPending = false;
    public int rewardCounter = 0;
    public int rewardInterval = 999;
    public Handler mainHandler = null;

    /**
     * Without a reader host, the defaults stay (switch off, interval 999), so
     * shouldShowRewardVideo returns false.
     */
    public RewardVideoManager() {
        ReadController tc = ReaderHelper.getReaderHost();
        if (tc != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(tc.appContext);
            rewardInterval = sp.getInt("reward_video_interval", 999);
            rewardVideoEnabled = sp.getBoolean("reward_video_switch", false);
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean shouldShowRewardVideo() {
        if (rewardVideoEnabled) {
            // With interval 3 and counter 3 this returns true and sets the counter to -1, one
            // below zero.
            if (rewardCounter >= rewardInterval) {
                rewardCounter = -1;
                return true;
            }
        }
        return false;
    }

    public void checkRewardVideo(Context ctx) {
        if (ctx != null) {
            // The application context, not the caller's own context, is what reaches the manager
            // and the launcher.
            ctx = ctx.getApplicationContext();
            ReaderViewBridge launcher = ReaderManager.getInstance(ctx).readerLauncher;
            if (launcher != null) {
                launcher.notifyRewardCheck(ctx);
            }
        }
    }

    public static RewardVideoManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads once it is assigned.
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }
}
