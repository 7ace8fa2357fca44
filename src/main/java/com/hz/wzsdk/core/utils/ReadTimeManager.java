package com.hz.wzsdk.core.utils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.entity.novel.MessageWrap;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class ReadTimeManager {

    private static ReadTimeManager instance;

    public static ReadTimeManager getInstance() {
        if (instance == null) {
            instance = new ReadTimeManager();
        }
        return instance;
    }

    private ReadTimeManager() {
    }

    private String getTodayKey() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR))
                + String.valueOf(Calendar.getInstance().get(Calendar.MONTH))
                + String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))+"baidu";
    }

    public void addTodayTime(long readTime) {
        long time = SPUtils.getLong(getTodayKey(), 0);
        time += readTime;
        SPUtils.putLong(getTodayKey(), time);
    }

    public void postTimeEvent() {
        MessageWrap wrap = new MessageWrap();
        wrap.setMsg(getTodayMinutes());
        wrap.setType(1);
        EventBus.getDefault().post(wrap);
    }

    public String getTodayMinutes() {
        long time = SPUtils.getLong(getTodayKey(), 0);
        return String.valueOf(time / 60);
    }
}
