/*
 * Builds the reader-bottom tip text from ReadRewardManager state and pushes it to the
 * BottomTipView singleton. Unclaimed rewards take priority and show a bonus message. Otherwise the
 * countdown from calcCountdown is shown in minutes when under an hour, or in whole hours above
 * that; -1 means no countdown. Afterwards taskCount is set to taskUngetCount, so the next run
 * flags new items only if the unclaimed count has grown.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.provider.util.StringUtils2;
import app.novel.detail.NovelLog;

public class CountdownUpdater implements Runnable {
    public final ReadRewardManager reward;
    public final long totalNewReadSum;

    public CountdownUpdater(ReadRewardManager holder, long totalSum) {
        this.reward = holder;
        this.totalNewReadSum = totalSum;
    }

    @Override
    public void run() {
        // A nonzero count wins even when a countdown exists; calcCountdown still runs so its value
        // can be logged.
        boolean hasBonus = reward.taskUngetCount != 0;

        long countdownSec = reward.calcCountdown(
                totalNewReadSum,
                reward.weekReadTime,
                reward.dayReadTime
        );

        NovelLog.logDebug("NovelNewActUtils",
                StringUtils2.newBuilder("handReaderBottom, taskUngetCount =  ")
                        .append(reward.taskUngetCount)
                        .append("totalNewReadSum").append(totalNewReadSum)
                        .append(", countDownTime = ").append(countdownSec)
                        .toString());

        String resultText;
        if (hasBonus) {
            resultText = String.format(
                    UbcUtils.getContext().getResources().getString(
                            R.string.novel_new_act_adopt_bonus),
                    reward.taskUngetCount);
        } else if (countdownSec != -1L) {
            // A nextTask type of "day" selects the daily strings, and any other period the
            // weekly ones. nextTask must be non-null on this path.
            boolean usesDay = TextUtils.equals(reward.nextTask.getType(), "day");
            // Example: 5400 s gives 90 min and 1 hour, so the hour string gets 1. 7199 s also
            // gives 1 hour, because division truncates. 45 s gives 0 min and 0 hours and is shown
            // as 1 minute.
            long totalMin = countdownSec / 60L;
            long totalHour = totalMin / 60L;

            if (totalHour == 0L) {
                int fmtRes = usesDay
                        ? R.string.novel_new_act_countdown_day
                        : R.string.novel_new_act_countdown_week;
                resultText = String.format(
                        UbcUtils.getContext().getResources().getString(fmtRes),
                        totalMin == 0L ? 1L : totalMin);
            } else {
                int fmtRes = usesDay
                        ? R.string.novel_new_act_countdown_day_hour
                        : R.string.novel_new_act_countdown_week_hour;
                resultText = String.format(
                        UbcUtils.getContext().getResources().getString(fmtRes),
                        totalHour);
            }
        } else {
            resultText = "";
            if (reward.response == null) {
                BottomTipView.setPending(BottomTipView.getInstance(), false);
            }
        }

        BottomTipView tipView = BottomTipView.getInstance();
        // True only when the unclaimed count rose since the last run, for example taskCount 2 and
        // taskUngetCount 3.
        boolean hasNew = reward.taskCount < reward.taskUngetCount;

        NovelLog.logDebug("NovelNewActUtils",
                StringUtils2.newBuilder("handleReaderBottom, mLastTaskUngetCount =  ")
                        .append(reward.taskCount)
                        .append("mTaskUngetCount").append(reward.taskUngetCount)
                        .toString());

        if (!TextUtils.isEmpty(resultText)) {
            tipView.setBottomText(resultText);
            // Mode 2 is used for a bonus and 1 for a countdown. With no text and no response, mode
            // 0 is scheduled, after the pending flag was already cleared above.
            tipView.scheduleTask(hasBonus ? 2 : 1, hasNew, "");
        } else if (reward.response == null) {
            tipView.scheduleTask(0, false, "");
        }

        reward.taskCount = reward.taskUngetCount;
    }
}
