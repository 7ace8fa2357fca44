/*
 * Shows a floating tip bubble next to an anchor view, inside the content container of the anchor's
 * window, and removes it again on a tap or on dismiss(). Callers fill the fields through the
 * static setters, with setAnchor also resolving the container, and then call show(). show()
 * inflates the layout once, stacks the optional mask and dismiss-target views and the bubble into
 * the container, and posts a ShowTask to the anchor to finish the work later. calculatePosition
 * computes where the bubble goes and lines its arrow up with the anchor. The hidden flag gates
 * both directions: show() runs only while it is false, and dismiss() only while it is true.
 */
package app.reader.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.browser.kernel.ReaderUtils;

import com.baidu.searchbox.reader.view.ArrowView;
import com.example.novelaarmerge.R;

/**
 * Serves as the click listener for the bubble, the mask and the dismiss target, so a tap on any of
 * them closes the tip.
 */
public class BubbleTipController implements View.OnClickListener {

    /**
     * This is the parent that receives every view added by show(). setAnchor resolves it, and
     * dismiss() sets it back to null.
     */
    public ViewGroup container;
    public View bubbleView;
    public View arrowWrapper;
    public TextView textView;
    public ImageView imageView;
    /**
     * animateShow and dismiss share this animator, so a running entrance animation is cancelled
     * before a new one starts or before the views are removed.
     */
    public ObjectAnimator animator;
    public boolean cancelable;
    public MenuHandler handler;
    public View arrowUp;
    public View arrowDown;
    public MenuActionCallback listener;
    public View maskView;

    /**
     * These flags decide whether maskView and dismissTarget are added in show() and removed in
     * dismiss(). createViews builds both views regardless of the flags.
     */
    public boolean hasMaskView;
    public View dismissTarget;
    public String tipText;
    public View anchor;
    public boolean arrowAbove = false;
    public Drawable icon = null;
    // 1 places the bubble above the anchor, 2 below it
    public int gravity = 1;
    public int textColor = 0xffffffff;
    public int backgroundColor = 0xCC000000;
    public int duration = 7000;
    /**
     * This is the gap in dp between the anchor edge and the bubble point. calculatePosition
     * converts it with ReaderUtils.dpToPx.
     */
    public float offsetDp = 2;
    /**
     * show() proceeds only while this is false, and dismiss() only while it is true. dismiss()
     * resets it to false, and setHidden is the other writer shown.
     */
    public boolean hidden;
    public boolean hasDismissTarget;

    public static MenuHolder createHolder() {
        return new MenuHolder(null);
    }

    public BubbleTipController(ShowTask runnable) {
    }

    public void dismiss() {
        // A second call after teardown does nothing, because container and bubbleView are already
        // null by then.
        if (!hidden || container == null || bubbleView == null) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (hasMaskView && maskView != null) {
            container.removeView(maskView);
        }
        if (hasDismissTarget && dismissTarget != null) {
            container.removeView(dismissTarget);
        }
        container.removeView(bubbleView);
        hidden = false;
        if (handler != null) {
            // Drops messages with code 0 that are queued on the handler made in createViews,
            // before the handler reference is released.
            handler.removeMessages(0);
        }
        if (listener != null) {
            listener.onHide();
        }
        //clear data fields
        container = null;
        bubbleView = null;
        arrowWrapper = null;
        textView = null;
        imageView = null;
        anchor = null;
        listener = null;
        handler = null;
        arrowDown = null;
        arrowUp = null;
        maskView = null;
        dismissTarget = null;
        animator = null;
        tipText = null;
    }


    public void show() {
        // Proceeds when there is an anchor and a container, plus non-empty text or an icon.
        if (!(anchor != null && container != null && (!TextUtils.isEmpty(tipText) || icon != null))) {
            return;
        }
        // Stops a second show() while the hidden flag is set.
        if (!isShowable()) {
            return;
        }
        // Inflates only when bubbleView is null, which happens on the first show and after every
        // dismiss.
        createViews();

        // This order stacks the mask under the dismiss target and both under the bubble, because
        // later children draw on top. Each view is detached first because addView throws for a
        // view that already has a parent.
        if (hasMaskView && maskView != null) {
            detachView(maskView);
            container.addView(maskView);
        }
        if (hasDismissTarget && dismissTarget != null) {
            detachView(dismissTarget);
            container.addView(dismissTarget);
        }
        detachView(bubbleView);
        container.addView(bubbleView);

        // INVISIBLE rather than GONE, so the bubble still takes part in layout and gets measured
        // before the posted task uses its size.
        bubbleView.setVisibility(View.INVISIBLE);
        textView.setText(tipText);
        textView.setTextColor(textColor);
        // With an icon present, the text is still set but hidden, so only the image shows.
        if (icon != null) {
            textView.setVisibility(View.GONE);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon);
            }
        }
        // The rest of the work is posted to the anchor's queue and runs on the UI thread after
        // this method returns.
        anchor.post(new ShowTask(this));

        // onOpen fires here, before the posted task has run.
        if (listener != null) {
            listener.onOpen();
        }
    }

    // Returns the bubble position inside the container and aligns the arrow with the anchor's center.
    public final int[] calculatePosition(int gravity) {
        // Both positions are screen coordinates, so subtracting them gives coordinates local to
        // the container.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int[] rootPoint = new int[2];
        container.getLocationOnScreen(rootPoint);

        int[] origin = new int[2];
        // The horizontal reference point is the center of the anchor.
        origin[0] = (location[0] - rootPoint[0]) + anchor.getMeasuredWidth() / 2;

        // With gravity 1 the point sits offsetDp above the anchor top, and with gravity 2 it sits
        // offsetDp below the anchor bottom. Any other value leaves both y values at 0.
        if (gravity == 1) {
            origin[1] = location[1] - rootPoint[1] - ReaderUtils.dpToPx(anchor.getContext(), offsetDp);
        } else if (gravity == 2) {
            origin[1] = location[1] - rootPoint[1] + anchor.getMeasuredHeight() + ReaderUtils.dpToPx(anchor.getContext(), offsetDp);
        }

        int centerX = origin[0];
        int[] result = new int[2];
        int bubbleW = bubbleView.getMeasuredWidth();
        int parentW = container.getMeasuredWidth();
        int bubbleCenterW = bubbleW / 2;
        // The bubble is clamped to a 15dp margin when half its width would cross an edge. For
        // example, with centerX 80 and bubble width 200, 100 >= 80, so x becomes 15dp. With
        // centerX 350, width 200 and parent 1080, neither edge is hit, so x becomes 350 - 100 =
        // 250.
        if (bubbleCenterW >= centerX) {
            result[0] = ReaderUtils.dpToPx(container.getContext(), 15);
        } else if (bubbleCenterW >= (parentW - centerX)) {
            result[0] = parentW - bubbleW - ReaderUtils.dpToPx(container.getContext(), 15);
        } else {
            result[0] = origin[0] - bubbleView.getMeasuredWidth() / 2;
        }

        if (gravity == 1) {
            // Above the anchor, the bubble's bottom edge rests on the point.
            result[1] = origin[1] - bubbleView.getMeasuredHeight();
        } else if (gravity == 2) {
            result[1] = origin[1];
        }
        // Uses the wider of the two arrows, so whichever arrow is visible gets centered. Both must
        // be non-null, which means createViews has run.
        int center = Math.max(arrowDown.getMeasuredWidth() / 2, arrowUp.getMeasuredWidth() / 2);

        // The arrow wrapper must already be set through setArrowWrapper. For example, with origin
        // 350, bubble x 250 and arrow half-width 10, the wrapper sits at x 90 inside the bubble,
        // pointing at the anchor center.
        arrowWrapper.setX(origin[0] - result[0] - center);
        return result;
    }


    public final void detachView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void setAnchor(BubbleTipController controller, View anchor) {
        controller.anchor = anchor;
        if (anchor != null) {
            // findViewById can return null here, and show() then returns without doing anything.
            controller.container = anchor.getRootView().findViewById(android.R.id.content);
        }
    }

    public final void createViews() {
        if (bubbleView == null) {
            bubbleView = LayoutInflater.from(this.anchor.getContext()).inflate(R.layout.bubble_tip, container, false);
            textView = bubbleView.findViewById(R.id.bubble_text);
            imageView = bubbleView.findViewById(R.id.bubble_image_view);
            arrowUp = bubbleView.findViewById(R.id.bubble_arrow_up);
            arrowDown = bubbleView.findViewById(R.id.bubble_arrow_down);
            bubbleView.setOnClickListener(this);
            // Colors are applied only at inflation, so a backgroundColor changed while the tip is
            // up takes effect only after a dismiss and the next show.
            if (textView.getBackground() instanceof GradientDrawable) {
                GradientDrawable background = (GradientDrawable) textView.getBackground();
                background.setColor(backgroundColor);
            }
            if (arrowUp instanceof ArrowView) {
                ((ArrowView) arrowUp).setArrowColor(backgroundColor);
            }
            if (arrowDown instanceof ArrowView) {
                ((ArrowView) arrowDown).setArrowColor(backgroundColor);
            }
            handler = new MenuHandler(this);
            maskView = new View(anchor.getContext());
            // The mask fills the container and catches taps outside the bubble, which close the
            // tip through onClick.
            maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            maskView.setOnClickListener(this);
            dismissTarget = new View(anchor.getContext());
            dismissTarget.setOnClickListener(this);
        }
    }

    /**
     * Fades the target from alpha 0 to 1 and slides translationY from the first value to the
     * second over 300 ms. Any running animation is cancelled first.
     */
    public static void animateShow(
            final BubbleTipController holder, final View target, float from, float to) {
        if (holder.animator != null && holder.animator.isRunning()) {
            holder.animator.cancel();
        }
        holder.animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("translationY", from, to)).setDuration(300L);
        holder.animator.start();

    }

    /**
     * The listener sees onClose from here, followed by onHide from dismiss().
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public boolean isShowable() {
        return !hidden;
    }

    public static void setTipText(BubbleTipController controller, String text) {
        controller.tipText = text;
    }

    public static void setArrowAbove(BubbleTipController controller, boolean arrowAbove) {
        controller.arrowAbove = arrowAbove;
    }

    public static void setIcon(BubbleTipController controller, Drawable icon) {
        controller.icon = icon;
    }

    public static void setListener(BubbleTipController controller, MenuActionCallback listener) {
        controller.listener = listener;
    }

    public static void setOffsetDp(BubbleTipController controller, float offsetDp) {
        controller.offsetDp = offsetDp;
    }

    public static void setTextColor(BubbleTipController controller, int textColor) {
        controller.textColor = textColor;
    }

    public static void setGravity(BubbleTipController controller, int gravity) {
        controller.gravity = gravity;
    }

    // Non-positive durations fall back to the default of 7000
    public static void setDuration(BubbleTipController controller, int duration) {
        controller.duration = duration <= 0 ? 7000 : duration;
    }

    public static void setCancelable(BubbleTipController controller, boolean cancelable) {
        controller.cancelable = cancelable;
    }

    public static void setBackgroundColor(BubbleTipController controller, int backgroundColor) {
        controller.backgroundColor = backgroundColor;
    }

    /**
     * Besides returning the position, this also moves the arrow wrapper as a side effect.
     */
    public static int[] getBubblePosition(BubbleTipController controller, int gravity) {
        return controller.calculatePosition(gravity);
    }

    public static boolean isCancelable(BubbleTipController controller) {
        return controller.cancelable;
    }

    public static int getGravity(BubbleTipController controller) {
        return controller.gravity;
    }

    public static View getArrowWrapper(BubbleTipController controller) {
        return controller.arrowWrapper;
    }

    public static boolean usesDismissTarget(BubbleTipController controller) {
        return controller.hasDismissTarget;
    }

    public static MenuHandler getHandler(BubbleTipController controller) {
        return controller.handler;
    }

    public static View getBubbleView(BubbleTipController controller) {
        return controller.bubbleView;
    }

    public static int getDuration(BubbleTipController controller) {
        return controller.duration;
    }

    public static ViewGroup getContainer(BubbleTipController controller) {
        return controller.container;
    }

    public static float getOffsetDp(BubbleTipController controller) {
        return controller.offsetDp;
    }

    public static boolean isArrowAbove(BubbleTipController controller) {
        return controller.arrowAbove;
    }

    public static View getAnchor(BubbleTipController controller) {
        return controller.anchor;
    }

    public static boolean usesMaskView(BubbleTipController controller) {
        return controller.hasMaskView;
    }

    public static View getDismissTarget(BubbleTipController controller) {
        return controller.dismissTarget;
    }

    public static View getArrowUp(BubbleTipController controller) {
        return controller.arrowUp;
    }

    /**
     * Returns the value passed in, so the call can sit inside an expression.
     */
    public static boolean setHidden(BubbleTipController controller, boolean hidden) {
        controller.hidden = hidden;
        return hidden;
    }

    public static View getArrowDown(BubbleTipController controller) {
        return controller.arrowDown;
    }

    /**
     * Must be called before calculatePosition, which reads arrowWrapper without a null check.
     */
    public static View setArrowWrapper(BubbleTipController controller, View arrowWrapper) {
        controller.arrowWrapper = arrowWrapper;
        return arrowWrapper;
    }

    public static View getMaskView(BubbleTipController controller) {
        return controller.maskView;
    }
}
