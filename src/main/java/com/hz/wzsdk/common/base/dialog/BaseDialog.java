package com.hz.wzsdk.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The SDK's dialog base: tells a callback when it shows, is dismissed or cancelled, is shown only
 * while its activity lives, and lays itself out centred at a share of the screen width.
 */
public class BaseDialog extends Dialog {

    /**
     * Every method has an empty default; implement what is needed.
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

    public interface OnDialogListener extends DialogCallback {
    }

    private DialogCallback dialogCallback;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
            }
        });
    }

    public void setDialogCallback(DialogCallback callback) {
        dialogCallback = callback;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        dialogCallback = listener;
    }

    public DialogCallback getDialogCallback() {
        return dialogCallback;
    }

    /**
     * The activity the dialog belongs to, or null.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Whether the dialog may be shown: its activity is neither finishing nor destroyed.
     */
    public boolean canShow() {
        Activity activity = getActivity();
        return activity == null || (!activity.isFinishing() && !activity.isDestroyed());
    }

    @Override
    public void show() {
        if (!canShow()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * A transparent window without a title.
     */
    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Full width at the bottom of the screen.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Places the window by gravity at widthRatio of the screen width.
     */
    public void applyCenterLayout(int gravity, float widthRatio) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
