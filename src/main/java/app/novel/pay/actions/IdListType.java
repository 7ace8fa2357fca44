package app.novel.pay.actions;

import app.novel.reader.bottom.ViewUtils;

/**
 * 支付弹窗关闭任务
 * 隐藏输入框的软键盘并关闭弹窗
 */
public class IdListType implements Runnable {

    /**
     * The keyboard is hidden before the panel's window is dismissed, and only when the container
     * is non-null; otherwise run does nothing.
     */
    public final PayPopup popup;

    /**
     * 构造函数，初始化支付弹窗实例
     * @param payPopup 支付弹窗实例
     */
    public IdListType(PayPopup payPopup) {
        this.popup = payPopup;
    }

    /**
     * 核心逻辑：检查容器是否存在，若存在则隐藏键盘并关闭弹窗
     */
    @Override
    public void run() {
        // 检查弹窗容器是否存在
        if (popup.container != null) {
            // 隐藏软键盘
            ViewUtils.hideKeyboard(popup.container);
            // 关闭支付弹窗
            if (popup.menu != null) {
                popup.menu.dismiss();
            }
        }
    }
}
