package app.novel.pay.actions;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * 动画结束后恢复面板视图
 */
public class PayContainerAnimationListener implements Animation.AnimationListener {
    public final PayContainerView container;

    public PayContainerAnimationListener(PayContainerView payContainerView) {
        container = payContainerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Restores the default layout after the animation: the single view is hidden, the title becomes
     * the multi-chapter one and the back icon is shown. None of these views are null-checked.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 设置视图状态
        PayContainerView.getSingleView(container).setVisibility(View.GONE);
        PayContainerView.getTitleView(container).setText("多章购买");
        PayContainerView.getBackIcon(container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
