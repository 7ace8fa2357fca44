/*
 * Runs per-item countdowns on TextViews for repeated video rewards, gated by an in-memory list of
 * pending ids. Callers register an id with addPendingId; each start method then works out how much
 * of an interval remains since the last recorded time, counts it down with RxTimerUtils while
 * showing seconds, and on completion shows the finished text and removes the id. The list belongs
 * to the process-wide singleton, so an id removed through one view is no longer pending for any
 * other.
 */
package com.hz.wzsdk.core.utils;

import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.List;

public class RewardCountdownManager {

    private static RewardCountdownManager instance;
    /**
     * Duplicates are allowed and remove deletes one occurrence, so an id added twice stays pending
     * after one finished countdown.
     */
    private List<String> pendingIds = new ArrayList<>();

    public static RewardCountdownManager getInstance() {
        if (instance == null) {
            instance = new RewardCountdownManager();
        }
        return instance;
    }

    /**
     * 看视频倒计时，结束后显示“去完成”并移除id
     *
     * @param id 当前id
     */
    public void startWatchVideoCountdown(TextView tv, String id, String sp_loop_watch_video_time) {
        // For an id that is not pending this method leaves the TextView as it is, while the other
        // two start methods show the completion text.
        if (isPendingId(id)) {
            long l = QuickManager.INSTANCE.getWatchVideoTime(sp_loop_watch_video_time);
            // Remaining time is interval minus elapsed. Example: last time 100000, now 130000,
            // interval 60000 gives l1 = -30000, so a 30000 ms countdown; l1 of 0 or more means the
            // interval has already passed.
            long l1 = System.currentTimeMillis() - l - QuickManager.INSTANCE.getIntervalTime();
            if (l1 < 0) {
                long init = Math.abs(l1);

                RxTimerUtils tagObjet = RxTimerUtils.get();
                tv.setTag(tagObjet);
                tagObjet.countdown(init, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {
                        // Shows only the seconds field of the remaining millis as formatted by
                        // DateUtils.
                        tv.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {
                        tv.setText("去完成");

                        // The recheck skips removal when the id already left the list while the
                        // countdown ran.
                        if (isPendingId(id)) {
                            pendingIds.remove(id);
                        }
                    }
                });
            } else {
                tv.setText("去完成");

                if (isPendingId(id)) {
                    pendingIds.remove(id);
                }
            }
        }
    }

    public void startCountdownWithInterval(TextView tv, String id, String compId, long bz) {
        if (isPendingId(id)) {
            // The last time per id comes from SPUtils under loop_watch_reward_time_ plus the id;
            // with the default 0 the elapsed time is huge, so the id counts as ready at once. bz
            // is the interval in milliseconds.
            long l = SPUtils.getLong("loop_watch_reward_time_" + id, 0);
            long l1 = System.currentTimeMillis() - l - bz;
            if (l1 < 0) {
                long init = Math.abs(l1);

                RxTimerUtils tagObjet = RxTimerUtils.get();
                tv.setTag(tagObjet);
                tagObjet.countdown(init, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {
                        tv.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {
                        tv.setText(compId);
                        if (isPendingId(id)) {
                            pendingIds.remove(id);
                        }
                    }
                });
            } else {
                tv.setText(compId);

                if (isPendingId(id)) {
                    pendingIds.remove(id);
                }
            }
        } else {
            tv.setText(compId);
        }
    }

    /**
     * @param tv   控件
     * @param id   唯一id
     * @param compId   完成状态的文字描述
     */
    public void startRewardCountdown(TextView tv, String id, String compId) {
        if (isPendingId(id)) {
            long l = SPUtils.getLong("loop_watch_reward_time_" + id, 0);
            // Same flow as startCountdownWithInterval, but the interval comes from QuickManager
            // instead of the caller.
            long l1 = System.currentTimeMillis() - l - QuickManager.INSTANCE.getIntervalTime();
            if (l1 < 0) {
                long init = Math.abs(l1);

                RxTimerUtils tagObjet = RxTimerUtils.get();
                tv.setTag(tagObjet);
                tagObjet.countdown(init, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {
                        tv.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {
                        tv.setText(compId);
                        if (isPendingId(id)) {
                            pendingIds.remove(id);
                        }
                    }
                });
            } else {
                tv.setText(compId);

                if (isPendingId(id)) {
                    pendingIds.remove(id);
                }
            }
        } else {
            tv.setText(compId);
        }
    }

    public void addPendingId(String id) {
        if (pendingIds == null) {
            pendingIds = new ArrayList<>();
        }
        pendingIds.add(id);
    }

    /**
     * A null list is rebuilt empty and the answer is false, so callers never see a
     * NullPointerException from the list.
     */
    public boolean isPendingId(String id) {
        if (pendingIds == null) {
            pendingIds = new ArrayList<>();
            return false;
        } else {
            return pendingIds.contains(id);
        }
    }
}
