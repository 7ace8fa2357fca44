/*
 * Shows a system Toast built from the given layout, placed according to the requested
 * ToastPosition. It registers the toast with ToastUtils2 and applies the highlight animation style
 * before calling show.
 */
package app.novel.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

/**
 * 提示View显示任务
 */
public final class ShowToastRunnable implements Runnable {

    public final ToastPosition position;
    public final Resources resources;
    public final Context context;
    public final LinearLayout layout;

    public ShowToastRunnable(ToastPosition position, Resources resources, Context context, LinearLayout layout) {
        this.position = position;
        this.resources = resources;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        final int gravity;
        final int yOffset;
        // BOTTOM combines bottom and centre gravity and lifts the toast by a margin dimension; any
        // other position, including null, centres it with no offset.
        if (ToastPosition.BOTTOM == position) {
            gravity = Gravity.BOTTOM
                    | Gravity.CENTER;
            // getDimension returns pixels as a float, and the cast truncates, so 48.7 becomes 48.
            yOffset = (int) resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        } else {
            gravity = Gravity.CENTER;
            yOffset = 0;
        }
        final Toast toast = new Toast(context);
        ToastUtils2.trackSystemToast(toast);
        toast.setView(layout);
        toast.setGravity(gravity, 0, yOffset);
        ToastAnimator.applyAnimation(toast, R.style.highlight_toast_animation);
        toast.show();
    }
}
