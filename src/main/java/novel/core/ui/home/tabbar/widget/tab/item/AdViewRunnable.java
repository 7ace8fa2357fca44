package novel.core.ui.home.tabbar.widget.tab.item;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/** Sets the tab title to each colour of the check/uncheck colour animation. */
public class AdViewRunnable implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTabItemView tabItemView;

    public AdViewRunnable(BaseTabItemView tabItemView) {
        this.tabItemView = tabItemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView textView = BaseTabItemView.getTextView(tabItemView);
        if (textView != null) {
            textView.setTextColor((Integer) animation.getAnimatedValue());
        }
    }
}
