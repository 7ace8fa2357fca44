/*
 * Shows the pay panel as a bottom popup over the current activity's content view and hides it
 * again, serving as a TTS menu callback. onConfirm binds the views, shows the popup window and
 * slides the container in. dismiss slides the container out, resets its state and schedules a task
 * for 200 ms later. The popup window is created once and reused, while the anchor and container
 * are looked up again on every bind.
 */
package app.novel.pay.actions;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.tts.dialog.TtsMenuCallback;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.example.novelaarmerge.R;

/**
 * 购买面板弹窗
 */
public class PayPopup implements TtsMenuCallback {
    /** 悬浮面板 */
    public PayContainerView container;

    /** 页面宿主 */
    public View anchor;

    /** 悬浮菜单 */
    public PayMenuPopupWindow menu;

    public Animation enterAnim;
    public Animation exitAnim;

    public PayPopup(Activity activity) {
        // Slides in from one full own-height below: Y runs from 1 to 0 relative to the view, and X
        // stays at 0, over 300 ms.
        enterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        enterAnim.setDuration(300);

        // The reverse slide, with Y running from 0 to 1 of its own height over 200 ms; dismiss
        // delays its follow-up task by the same 200 ms.
        exitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        exitAnim.setDuration(200);
    }

    @Override
    public void onConfirm() {
        try {
            bindViews();

            // 如果正在显示，则不再显示
            if (menu != null ? menu.isShowing() : false) {
                // A repeat confirm while the popup is showing still rebinds the container, but
                // returns before replaying the enter animation.
                return;
            }

            // 显示面板
            if (menu != null) {
                menu.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }

            // 显示动画
            if (container != null) {
                container.startAnimation(enterAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化弹窗及面板视图
     */
    public void bindViews() {
        // 宿主页面
        anchor = CursorCloser.getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);

        // 悬浮菜单
        if (menu == null) {
            // Created once; later binds reuse this window and its inflated layout.
            menu = new PayMenuPopupWindow(this, anchor);
        }

        // 悬浮面板容器
        container = (PayContainerView) menu.getContentView().findViewById(
                R.id.tts_pay_pcv_container);

        if (container != null) {
            // 绑定宿主视图并设置点击事件
            container.bindPayInfo(anchor);
            container.setOnClickListener(new MarkMoreMenu(this));
        }
    }

    /**
     * 是否正在显示
     */
    @Override
    public boolean isChecked() {
        return menu != null ? menu.isShowing() : false;
    }

    /**
     * 取消显示
     */
    @Override
    public void dismiss() {
        if (container != null) {
            // 播放关闭动画
            container.startAnimation(exitAnim);
            // The state is reset straight away, while the exit animation is still playing.
            container.resetState();
        }

        // 延迟到关闭动画结束后执行
        CursorCloser.postDelayed(new IdListType(this), 200);
    }
}
