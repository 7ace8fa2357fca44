/*
 * Reports that a VIP discount popup was shown on a page.
 */
package app.ad.inner.widget.core.popup;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.data.model.PayPopUpConfig;
import novel.pay.preview.NovelEventReporter;

/**
 * 上报页面显示事件的辅助类
 * 用于在弹窗显示时上报相关统计信息
 */
public class PageShowReporter {

    /**
     * 构造函数
     * 
     * @param activity 目标Activity
     * @param config 弹窗配置信息
     */
    public PageShowReporter(Activity activity, PayPopUpConfig config) {
        // 创建的弱引用没有被保存
        new WeakReference<>(activity);
    }

    /**
     * 上报弹窗显示事件
     * 调用NovelEventReporter进行实际的事件上报
     */
    public void reportShow() {
        // Sends one fixed event with action "show" and source "page", so repeated calls send
        // identical values.
        NovelEventReporter.reportVipDiscountPopup("show", "page");
    }
}
