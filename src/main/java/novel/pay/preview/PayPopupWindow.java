/*
 * Shows the payment panel as a full-screen, focusable popup built from a view's context, inflating
 * its content and keeping the activity container for the closing animation. Tapping the top area
 * calls dismiss(), and key events on the content go to DismissKeyListener. dismiss() does not
 * close the window itself: it hides the keyboard, plays fade and close animations on the
 * MultiChapterPayView behind stateCallback, stops early while a discount or half-buy choice is
 * selected, and otherwise asks that view to schedule the dismissal. The window is closed only
 * through dismissWindow, which calls PopupWindow.dismiss.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.novel.reader.bottom.ViewUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

import com.example.novelaarmerge.R;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used for its context and so that dismiss() can hide the keyboard it may have opened.
     */
    public View anchorView;

    public ViewGroup containerRoot;

    public Context context;

    @SuppressLint("PrivateResource")
    public PayPopupWindow(View anchorView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = anchorView.getContext();
        context.getResources();
        this.anchorView = anchorView;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.novel_pay_popup,
                containerRoot, false);
        View topView = content.findViewById(R.id.top_view);
        topView.setOnClickListener(this);
        // Looked up after inflation, so the inflate call above still sees this field as null and
        // the content is not attached to any parent.
        containerRoot = (ViewGroup) content.findViewById(R.id.container_root);
        activityContainer = (ViewGroup) content.findViewById(R.id.pay_popup_activity_container);
        setContentView(content);
        setTouchable(true);
        // Focus plus focusable-in-touch-mode on the content lets it receive key events, which the
        // key listener set last depends on.
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        // Allows the soft keyboard while the popup is up and resizes the layout to make room for
        // it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background together with outside-touchable lets PopupWindow route touches
        // outside the content to dismiss().
        setBackgroundDrawable(
                new ColorDrawable(NovelUtils.getColor(R.color.novel_transparent)));
        setOutsideTouchable(true);
        getContentView().setOnKeyListener(new DismissKeyListener(this));
    }

    @Override
    public void dismiss() {
        ViewUtils.hideKeyboard(anchorView);
        // Without a callback nothing is animated and the window stays open.
        if (stateCallback != null) {
            // stateCallback must be a MultiChapterPayView; any other implementation throws
            // ClassCastException here.
            MultiChapterPayView menuView = (MultiChapterPayView) stateCallback;
            ViewUtils.hideKeyboard(menuView.buyMultiView);
            // A visible discount panel fades in while its discount is selected and fades out
            // otherwise; with a selection and a buyMultiView present, dismissal stops here and the
            // popup stays.
            if (menuView.discountContainer != null
                    && menuView.discountContainer.getVisibility() == View.VISIBLE) {
                menuView.discountContainer.startAnimation(menuView.discountSelected
                        ? menuView.fadeInAnimation : menuView.fadeOutAnimation);
                if (menuView.buyMultiView != null && menuView.discountSelected) {
                    return;
                }
            }

            // The half-buy view follows the same rule, but without the visibility check.
            if (menuView.halfBuyView != null) {
                menuView.halfBuyView.startAnimation(menuView.halfBuySelected
                        ? menuView.fadeInAnimation : menuView.fadeOutAnimation);
                if (menuView.buyMultiView != null && menuView.halfBuySelected) {
                    return;
                }
            }
            if (menuView.bottomBar != null) {
                menuView.bottomBar.startAnimation(menuView.fadeOutAnimation);
            }
            // Fading the buy view also closes its chapterHolder when one exists.
            if (menuView.buyMultiView != null) {
                menuView.buyMultiView.startAnimation(menuView.fadeOutAnimation);
                if (menuView.chapterHolder != null) {
                    menuView.chapterHolder.dismiss();
                }
            }
            if (activityContainer != null) {
                activityContainer.startAnimation(menuView.closeAnimation);
            }

            // Called last, after all the closing animations have been started.
            menuView.scheduleDismiss();
        }
    }

    /**
     * Closes the popup directly, skipping the animations and early returns of dismiss().
     */
    public void dismissWindow() {
        super.dismiss();
    }

    public ViewGroup getContainerRoot() {
        return containerRoot;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Null by default; dismiss() relies on it to find the views to animate.
     */
    public PayPopupCallback stateCallback;
    /**
     * Target of closeAnimation in dismiss().
     */
    public final ViewGroup activityContainer;
}
