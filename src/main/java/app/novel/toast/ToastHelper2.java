package app.novel.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * The novel's short text toast: made from a text or a string resource, shown on the main thread
 * as a system toast (tracked by {@link ToastUtils2} so that cancelAllToasts reaches it). The
 * duration is in seconds; 3 or more shows a long toast.
 */
public class ToastHelper2 {

    public final Context context;
    public final CharSequence text;
    /** Seconds; 0 for the default (short). */
    public int duration;
    public boolean autoHide = true;
    public boolean cancelable = true;
    /** The action of a clickable toast, e.g. "查看"; shown beside the text with clickListener. */
    public CharSequence actionText;
    public View.OnClickListener clickListener;
    /** The action of a tap on the toast's jump area (as ToastUtils2's clickable toast runs it); a plain text toast has none to tap. */
    public CompletionCallback completionCallback;
    public int textStyle;
    public int buttonStyle;

    public ToastHelper2(Context context, CharSequence text) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
    }

    private static CharSequence text(Context context, int resId) {
        return context == null || resId == 0 ? null : context.getText(resId);
    }

    public static ToastHelper2 makeText(Context context, CharSequence text) {
        return new ToastHelper2(context, text);
    }

    public static ToastHelper2 makeText(Context context, int resId) {
        return new ToastHelper2(context, text(context, resId));
    }

    public static ToastHelper2 makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 make(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 make(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 get(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 getInstance(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 create(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 create(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 show(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 showToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper2 showToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 showTip(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper2 cachedPath(Context context, int resId) {
        return makeText(context, resId);
    }

    public ToastHelper2 setTextStyle(int style) {
        this.textStyle = style;
        return this;
    }

    public ToastHelper2 setButtonStyle(int style) {
        this.buttonStyle = style;
        return this;
    }

    public ToastHelper2 setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    /**
     * Shows the toast; one that does not hide by itself stays for the long duration. (The
     * callers show their toasts through this and the three calls below.)
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        show(false);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        setAutoHide(autoDismiss);
    }

    /** Shows the toast; one that is not cancelable stands in the middle of the screen. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        show(false);
    }

    public void ubcContext(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void show() {
        show(false);
    }

    /** Shows the toast (the flag asks for a clickable toast, which this plain toast is not). */
    public void show(boolean clickable) {
        show(cancelable ? Gravity.NO_GRAVITY : Gravity.CENTER);
    }

    public void showBottom() {
        show(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void showHighlight() {
        show(Gravity.CENTER);
    }

    private void show(final int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (clickListener != null && !TextUtils.isEmpty(actionText) && showClickable()) {
            return;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                int length = (!autoHide || duration >= 3) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, length);
                if (gravity != Gravity.NO_GRAVITY) {
                    toast.setGravity(gravity, 0, 0);
                }
                ToastUtils2.trackSystemToast(toast);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            ToastUtils2.mainHandler.post(showing);
        }
    }

    /**
     * A toast with an action is shown over the top activity (a system toast takes no clicks): the
     * text and the action at the bottom, gone on the click or after the toast's time.
     */
    private boolean showClickable() {
        final Activity activity = CursorCloser.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                LinearLayout bar = new LinearLayout(activity);
                bar.setBackgroundColor(0xCC000000);
                int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
                bar.setPadding(pad, pad, pad, pad);
                TextView message = new TextView(activity);
                message.setText(text);
                message.setTextColor(Color.WHITE);
                bar.addView(message, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                TextView action = new TextView(activity);
                action.setText(actionText);
                action.setTextColor(Color.WHITE);
                bar.addView(action);
                final PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        clickListener.onClick(v);
                    }
                });
                View root = activity.getWindow().getDecorView();
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                long seconds = (!autoHide || duration >= 3) ? Math.max(duration, 3) : 2;
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                }, seconds * 1000L);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            ToastUtils2.mainHandler.post(showing);
        }
        return true;
    }

    /** The part of the screen height a toast keeps clear at the bottom: the navigation bar's height. */
    public static float getVerticalMargin(Context context) {
        android.content.res.Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = res.getDisplayMetrics().heightPixels;
        if (id <= 0 || height <= 0) {
            return 0f;
        }
        return (float) res.getDimensionPixelSize(id) / height;
    }
}
