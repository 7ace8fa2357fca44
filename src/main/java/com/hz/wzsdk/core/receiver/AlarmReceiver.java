/*
 * Keeps two daily exact wake-up alarms, at 00:00 and 00:05 GMT+8, that broadcast back to this
 * receiver. Each alarm fires once: onReceive does that slot's work and then re-arms the same slot
 * for the next day, so the cycle starts only after scheduleMidnight or scheduleFiveAm is first
 * called from elsewhere. The midnight slot reports device info on the task executor, and the 00:05
 * slot starts the risk check. Both schedulers get their trigger time from getNextTriggerTime.
 */
package com.hz.wzsdk.core.receiver;

import com.hz.wzsdk.core.api.DataApi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.core.bll.RiskManager;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {

  public static final String ZERO_REFRESH_ACTION = "com.hzapp.alarm.zero.refresh";
  public static final String FIVE_REFRESH_ACTION = "com.hzapp.alarm.zero.five.refresh";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      String action = intent.getAction();
      Log.d("AlarmReceiver", "onReceive----action: " + action);
      if (ZERO_REFRESH_ACTION.equals(action)) {
        //零点刷新,并重新设置下一次闹钟
        TaskExecutor.getInstance().execute(new Runnable() {
          @Override
          public void run() {
            DataApi.getInstance().reportDeviceInfo(null);
          }
        });
        // Re-arming comes after the report is queued because setExact fires only once; without
        // this line the midnight cycle would stop after one run.
        scheduleMidnight(context);
      } else if (FIVE_REFRESH_ACTION.equals(action)) {
        //零点五分刷新,并重新设置下一次闹钟
        RiskManager.getInstance().startRiskCheck(context);
        scheduleFiveAm(context);
      }
    }
  }


  /**
   * 计算下一次触发时间(GMT+8)
   */
  private static long getNextTriggerTime(int hour, int minute, int second) {
    Calendar calendar = Calendar.getInstance();
    // The zone is set before the fields, so hour 0 means midnight in GMT+8 whatever zone the
    // device itself uses.
    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, second);
    calendar.set(Calendar.MILLISECOND, 0);

    long selectTime = calendar.getTimeInMillis();
    long now = System.currentTimeMillis();
    Log.d("AlarmReceiver", "getTimeDiff----selectTime: " + selectTime);
    // Example: at 10:00 GMT+8 today's 00:00 has already passed, so the result becomes 00:00
    // tomorrow. At exactly 00:00:00.000 the strict comparison keeps today's time.
    if (now > selectTime) {
      //已超过当天执行时间,执行时间推迟到第二天
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    long selectTime22 = calendar.getTimeInMillis();
    Log.d("AlarmReceiver", "getTimeDiff----selectTime22: " + selectTime22);
    return selectTime22;
  }


  public static void scheduleFiveAm(Context context) {
    try {
      // Request codes 2014 and 2013 keep the two PendingIntents distinct, so arming one slot
      // replaces only that slot's earlier alarm and leaves the other in place.
      int REQUEST_CODE = 2014;
      Intent intent = new Intent(context, AlarmReceiver.class);
      intent.setAction(FIVE_REFRESH_ACTION);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, getNextTriggerTime(0, 5, 0), pendingIntent);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void scheduleMidnight(Context context) {
    try {
      int REQUEST_CODE = 2013;
      Intent intent = new Intent(context, AlarmReceiver.class);
      intent.setAction(ZERO_REFRESH_ACTION);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, getNextTriggerTime(0, 0, 0), pendingIntent);

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }


}
