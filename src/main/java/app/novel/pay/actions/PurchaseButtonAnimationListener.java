package app.novel.pay.actions;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * Only the end of the animation has an effect; start and repeat do nothing.
 */
public class PurchaseButtonAnimationListener implements Animation.AnimationListener {
    public final PayContainerView container;

    public PurchaseButtonAnimationListener(PayContainerView container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the animation ends, the multi view and the back icon are hidden and the title
        // is the single-chapter one again.
        PayContainerView.getMultiView(container).setVisibility(View.GONE);
        PayContainerView.getTitleView(container).setText("购买本章");
        PayContainerView.getBackIcon(container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
