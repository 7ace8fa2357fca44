/*
 * Applies a BubbleTipController's gravity to its views, reading and writing all state through the
 * controller's static accessors. Gravity 0 removes the bubble, plus the mask and dismiss target
 * where enabled. Any other value picks an arrow, places and shows the bubble, optionally animates
 * it in and lays the dismiss target over the anchor. It then calls setHidden(true) and posts
 * message 0 to the handler.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import app.browser.kernel.ReaderUtils;
import com.baidu.searchbox.reader.view.ArrowView;

/**
 * Runnable that either removes the bubble tip views (position 0) or
 * positions and shows the bubble, then posts a delayed message to its handler.
 */
public class ShowTask implements Runnable {

    public final BubbleTipController controller;

    public ShowTask(BubbleTipController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int position = BubbleTipController.getGravity(controller);
        // The removal path returns before setHidden and before the delayed message is sent.
        if (position == 0) {
            BubbleTipController.getContainer(controller).removeView(BubbleTipController.getBubbleView(controller));
            if (BubbleTipController.usesMaskView(controller) && BubbleTipController.getMaskView(controller) != null) {
                BubbleTipController.getContainer(controller).removeView(BubbleTipController.getMaskView(controller));
            }
            if (BubbleTipController.usesDismissTarget(controller) && BubbleTipController.getDismissTarget(controller) != null) {
                BubbleTipController.getContainer(controller).removeView(BubbleTipController.getDismissTarget(controller));
                return;
            }
            return;
        }

        // Gravity 1 uses the down arrow with direction 4; every other non-zero value uses the up
        // arrow with direction 2. The unused arrow is hidden in either case.
        if (position == 1) {
            BubbleTipController.setArrowWrapper(controller, BubbleTipController.getArrowDown(controller));
            if (BubbleTipController.getArrowDown(controller) instanceof ArrowView) {
                ((ArrowView) BubbleTipController.getArrowDown(controller)).setDirection(4);
            }
            BubbleTipController.getArrowUp(controller).setVisibility(View.GONE);
        } else {
            BubbleTipController.setArrowWrapper(controller, BubbleTipController.getArrowUp(controller));
            if (BubbleTipController.getArrowUp(controller) instanceof ArrowView) {
                ((ArrowView) BubbleTipController.getArrowUp(controller)).setDirection(2);
            }
            BubbleTipController.getArrowDown(controller).setVisibility(View.GONE);
        }

        BubbleTipController.getArrowWrapper(controller).setVisibility(View.VISIBLE);
        // When isArrowAbove is true, the chosen arrow is hidden again right after being shown, so
        // the bubble shows with no arrow.
        if (BubbleTipController.isArrowAbove(controller)) {
            BubbleTipController.getArrowWrapper(controller).setVisibility(View.GONE);
        }

        int[] bubblePosition = BubbleTipController.getBubblePosition(controller, position);
        BubbleTipController.getBubbleView(controller).setX(bubblePosition[0]);
        BubbleTipController.getBubbleView(controller).setY(bubblePosition[1]);
        BubbleTipController.getBubbleView(controller).setVisibility(View.VISIBLE);

        if (BubbleTipController.isCancelable(controller)) {
            // The animation starts margin pixels past the final y, below it for gravity 1 and
            // above it otherwise. For example, an offset of 5 dp gives dpToPx(16), and with a
            // final y of 300 the start is 300 + margin.
            int margin = ReaderUtils.dpToPx(null, BubbleTipController.getOffsetDp(controller) + 11.0f);
            float hideY = position == 1 ? bubblePosition[1] + margin : bubblePosition[1] - margin;
            BubbleTipController.animateShow(controller, BubbleTipController.getBubbleView(controller), hideY, bubblePosition[1]);
        }

        if (BubbleTipController.usesDismissTarget(controller) && BubbleTipController.getDismissTarget(controller) != null) {
            // The anchor must already be measured, or both sizes are 0.
            ViewGroup.LayoutParams layoutParams = BubbleTipController.getDismissTarget(controller).getLayoutParams();
            layoutParams.width = BubbleTipController.getAnchor(controller).getMeasuredWidth();
            layoutParams.height = BubbleTipController.getAnchor(controller).getMeasuredHeight();
            BubbleTipController.getDismissTarget(controller).setLayoutParams(layoutParams);

            // Subtracting the container's screen location turns the anchor position into container
            // coordinates. An anchor at (200, 500) in a container at (0, 80) puts the target at
            // (200, 420).
            int[] anchorLocation = new int[2];
            BubbleTipController.getAnchor(controller).getLocationOnScreen(anchorLocation);
            int[] parentLocation = new int[2];
            BubbleTipController.getContainer(controller).getLocationOnScreen(parentLocation);
            BubbleTipController.getDismissTarget(controller).setX(anchorLocation[0] - parentLocation[0]);
            BubbleTipController.getDismissTarget(controller).setY(anchorLocation[1] - parentLocation[1]);
        }

        BubbleTipController.setHidden(controller, true);
        BubbleTipController.getHandler(controller).sendEmptyMessageDelayed(0, BubbleTipController.getDuration(controller));
    }
}
