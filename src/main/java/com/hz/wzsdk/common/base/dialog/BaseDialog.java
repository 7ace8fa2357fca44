package com.hz.wzsdk.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the wz dialogs: callbacks on show, dismiss and cancel, and the window's gravity
 * and width as a share of the screen width.
 */
public class BaseDialog extends Dialog {

    /**
     * What a dialog tells the code that showed it; every method is optional.
     */
    public interface DialogCallback {
        default void onShow() {
        }

        default void onDismiss() {
        }

        default void onCancel() {
        }

        default void onResume() {
        }
    }

    /**
     * DialogCallback under the name some callers use.
     */
    public interface OnDialogListener extends DialogCallback {
    }

    private final List<DialogCallback> callbacks = new ArrayList<>();

    /** The presenters of a dialog that is a view (its @AutoPresenter fields), as a page has them. */
    private com.hz.wzsdk.common.base.PresenterHost presenterHost;

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(isOutsideTouchCancelable());
        injectPresenters();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(isOutsideTouchCancelable());
        injectPresenters();
    }

    /**
     * Fills the @AutoPresenter fields before the subclass's constructor body runs, so that the
     * layout hooks called from the base constructors and the binders called after it find them.
     */
    private void injectPresenters() {
        if (this instanceof com.hz.wzsdk.common.base.BaseView) {
            presenterHost = new com.hz.wzsdk.common.base.PresenterHost((com.hz.wzsdk.common.base.BaseView) this);
            presenterHost.injectPresenters();
        }
    }

    /**
     * Adds the callback beside those set before: a dialog sets its own in bindListeners, then
     * the code that shows it and DialogQueue set theirs, and each is called.
     */
    public void setDialogCallback(DialogCallback callback) {
        addDialogCallback(callback);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        setDialogCallback(listener);
    }

    public void addDialogCallback(DialogCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * False when the dialog's activity is finishing or gone.
     */
    public boolean canShow() {
        Activity activity = findActivity(getContext());
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * False keeps the dialog open on the back key.
     */
    protected boolean isBackPressEnabled() {
        return true;
    }

    /**
     * True lets a touch outside the window cancel the dialog.
     */
    protected boolean isOutsideTouchCancelable() {
        return false;
    }

    /**
     * True makes the window as wide as the screen.
     */
    protected boolean isWidthMatchParent() {
        return false;
    }

    /**
     * True makes the window fill the screen.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isFullScreenStyle() {
        return isFullScreen();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isOutsideTouchCancelable()) {
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (isFullScreen() || isFullScreenStyle()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (isWidthMatchParent()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, window.getAttributes().height);
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackPressEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
        for (DialogCallback callback : new ArrayList<>(callbacks)) {
            callback.onShow();
        }
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            for (DialogCallback callback : new ArrayList<>(callbacks)) {
                callback.onDismiss();
            }
        }
    }

    @Override
    public void cancel() {
        for (DialogCallback callback : new ArrayList<>(callbacks)) {
            callback.onCancel();
        }
        super.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            for (DialogCallback callback : new ArrayList<>(callbacks)) {
                callback.onResume();
            }
        }
    }

    /**
     * Puts the window at the gravity, as wide as the share of the screen width (1 = full width).
     */
    public void setGravityAndWidth(int gravity, double widthRatio) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = widthRatio >= 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (dm.widthPixels * widthRatio);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // The dialogs call the same window setting under these names too.

    public void setWindowParams(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setGravityAndWidthRatio(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindowLayout(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindowGravityAndWidth(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setGravityAndDim(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindowStyle(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindowGravity(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setGravityAndRatio(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindowSize(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setDialogLayout(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWindow(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void applyCenterLayout(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void applyWindowLayout(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setGravityWidth(int gravity, double widthRatio) { setGravityAndWidth(gravity, widthRatio); }

    public void setWidthRatio(double widthRatio) { setGravityAndWidth(Gravity.CENTER, widthRatio); }

    /**
     * A full-width window at the bottom (the action-sheet dialogs).
     */
    public void initWindow() {
        setGravityAndWidth(Gravity.BOTTOM, 1);
    }

    public void setupWindow() {
        initWindow();
    }
}
