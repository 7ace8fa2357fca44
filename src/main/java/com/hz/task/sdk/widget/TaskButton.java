/*
 * Text view used as a task action button whose look and click action depend on whether the task's
 * app is installed. Without the app, the button shows the earn-now style and opens the task
 * details screen for taskId. With the app, it shows continue-earning and launches the app. The
 * three-argument init adds a delisted state with no click action and otherwise falls back to the
 * two-argument form.
 */
package com.hz.task.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class TaskButton extends AppCompatTextView {

    public TaskButton(@NonNull Context context) {
        super(context);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String packageName, int taskId) {
        setGravity(Gravity.CENTER);
        // The install check runs only here, so the button keeps its state until init is called
        // again; each call replaces the background, text, colour and listener, which lets a
        // recycled view be reused.
        if (!ActivityUtils.isAppInstalled(packageName, getContext())) {
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg5));
            setText(ResUtils.getString(R.string.hzwz_text_earn_now));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_fd62));

            setOnClickListener((v) -> onDetailClick(taskId, v));
        } else {
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg4));
            setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));

            setOnClickListener((v) -> onContinueClick(packageName, v));
        }
    }

    public void init(String packageName, int taskId, boolean isInvalid) {
        setGravity(Gravity.CENTER);
        // The delisted state clears any click listener left by an earlier init on the same view.
        if (isInvalid) {
            setOnClickListener(null);
            setText("已下架");
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
        } else {
            init(packageName, taskId);
        }
    }

    private void onDetailClick(int taskId, View v) {
        // The task id is passed to the details screen as a decimal string.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(taskId));
    }

    private void onContinueClick(String packageName, View v) {
        ActivityUtils.openApp(packageName, getContext());
    }


}
