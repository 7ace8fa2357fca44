package app.novel.pay.actions;

import android.content.Context;

import app.novel.toast.ToastHelper2;

/**
 * 吐司提示任务（Runnable）
 * 用于在请求失败时显示网络异常提示
 */
public class ToastRunnable implements Runnable {
    /**
     * 父回调实例（ChapterPayCallback）
     * 用于获取上下文（Context）来显示吐司
     */
    public final ChapterPayCallback callback;

    /**
     * 构造函数，初始化父回调实例
     * @param callback ChapterPayCallback实例
     */
    public ToastRunnable(ChapterPayCallback callback) {
        this.callback = callback;
    }

    /**
     * The context is read through owner.view only when the task runs. A null owner or view at
     * that point throws.
     */
    @Override
    public void run() {
        {
            // 获取多章支付管理器的上下文（用于显示吐司）
            final Context context = callback.owner.view.getContext();
            // 创建并显示吐司
            ToastHelper2.makeText(context, "网络异常，请稍后再试")
                    .show();
        }
    }
}
