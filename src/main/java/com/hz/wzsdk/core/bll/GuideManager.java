/*
 * Gates three onboarding guides (sign task, home introduction and go earn) by combining an
 * activity liveness check, storage flags, in-memory session fields and, for two of them, the
 * DialogApi guide switch. The should* methods only read state; the mark* methods only write
 * storage. The public *Shown fields are read here but never assigned by this class. The go-earn
 * guide depends on the introduction: it needs the intro recorded in SPUtils or introShown set in
 * this session.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.api.DialogApi;

/**
 * 新手引导管理器 - 单例
 */
public class GuideManager {
    public static final long DELAY_MILLIS = 3000L;

    public static final String SHOW_MAIN_GO_EARN_POP = "SHOW_MAIN_GO_EARN_POP";
    public static final String HIDE_MAIN_GO_EARN_POP = "HIDE_MAIN_GO_EARN_POP";

    // SP keys
    public static final String GUIDE_SIGN_TASK = "GUIDE_SIGN_TASK";
    public static final String GUIDE_EARN_INTRODUCTION = "GUIDE_EARN_INTRODUCTION";
    public static final String GUIDE_GO_EARN = "GUIDE_GO_EARN";
    public static final String SHOW_GUIDE_EVENT_KEY = "show_guide_event_key";

    // 弹窗展示控制
    public boolean signGuideShown = false;
    public boolean introShown = false;
    public boolean goEarnShown = false;
    /**
     * Read by all three checks, so disableGuide suppresses every guide until enableGuide is
     * called.
     */
    public boolean guideEnabled = true;

    private GuideManager() {
    }

    private static class SingletonHolder {
        private static final GuideManager INSTANCE = new GuideManager();
    }

    public static GuideManager getInstance() {
        return GuideManager.SingletonHolder.INSTANCE;
    }

    /**
     * 判断是否应展示签到任务引导弹窗
     *
     * 不满足以下 任意一个条件 就不显示
     */
    public boolean shouldShowSignTaskGuide(Activity activity) {
        // 1. activity 已销毁
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Each should* method returns false for a null, finishing or destroyed activity before
            // looking at any flag.
            return false;
        }
        // 2. 用户已经看过引导（SP 持久化）
        if (SPUtils.getBoolean(GUIDE_SIGN_TASK, false)) {
            return false;
        }
        // 3. 本次会话尚未关闭引导
        if (!guideEnabled) {
            return false;
        }
        // 4. 本次会话尚未展示过
        if (signGuideShown) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否应展示"去赚钱"入口引导弹窗
     */
    public boolean shouldShowGoEarnGuide(Activity activity) {
        // 1. activity 已销毁
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // 2. 须已看过介绍引导（SP 持久化 || 本次会话刚展示）
        if (!SPUtils.getBoolean(GUIDE_EARN_INTRODUCTION, false) && !introShown) {
            return false;
        }
        // 3. 用户尚未看过去赚钱引导（SP 持久化）
        if (SPUtils.getBoolean(GUIDE_GO_EARN, false)) {
            return false;
        }
        // 4. 本次会话尚未关闭引导
        if (!guideEnabled) {
            return false;
        }
        // 5. 引导位开关允许展示
        if (!DialogApi.getInstance().isNeedShowGuide()) {
            return false;
        }
        // 6. 本次会话尚未展示过
        if (goEarnShown) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否应展示"首页介绍"引导弹窗
     */
    public boolean shouldShowIntroGuide(Activity activity) {
        // 1. activity 已销毁
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // 2. 用户当天是否已看过（TodaySpUtils）
        if (TodaySpUtils.getBoolean(GUIDE_EARN_INTRODUCTION, false)) {
            return false;
        }
        // 3. 本次会话尚未关闭引导
        if (!guideEnabled) {
            return false;
        }
        // 4. 本次会话尚未展示过
        if (introShown) {
            return false;
        }
        // 5. 引导位开关是否允许展示
        if (!DialogApi.getInstance().isNeedShowGuide()) {
            return false;
        }
        return true;
    }

    /**
     * 标记 "去赚钱" 引导已展示（持久化到 SP）
     */
    public void markGoEarnGuideShown() {
        // After this call shouldShowGoEarnGuide returns false, because it reads the same SPUtils
        // key.
        SPUtils.put(GUIDE_GO_EARN, true);
    }

    /**
     * 标记 "首页介绍" 引导当天已展示
     */
    public void markIntroGuideShown() {
        // This writes the daily store, which is what shouldShowIntroGuide reads, and the SPUtils flag read by shouldShowGoEarnGuide.
        TodaySpUtils.put(GUIDE_EARN_INTRODUCTION, true);
        SPUtils.put(GUIDE_EARN_INTRODUCTION, true);
    }

    /**
     * 标记签到引导已展示（持久化到 SP）
     */
    public void markSignTaskGuideShown() {
        // After this call shouldShowSignTaskGuide returns false through the SPUtils check.
        SPUtils.put(GUIDE_SIGN_TASK, true);
    }

    /**
     * 关闭引导展示
     */
    public void disableGuide() {
        guideEnabled = false;
    }

    /**
     * 开启引导展示
     */
    public void enableGuide() {
        guideEnabled = true;
    }
}
