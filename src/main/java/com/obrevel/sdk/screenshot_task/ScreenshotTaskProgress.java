/*
 * Draws a three-step progress header for a screenshot task: step layouts are marked selected and a
 * yellow bar is widened to reach the current step. initViews inflates the layout into this frame
 * and caches its views, so it must run before updateStatus. updateStatus resets all steps, then
 * selects steps and sets the bar width according to the task state. Widths are set inside posted
 * runnables so they read positions measured after layout.
 */
package com.obrevel.sdk.screenshot_task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class ScreenshotTaskProgress extends FrameLayout {

    public ScreenshotTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ScreenshotTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public View stepOneLayout;
    public View stepTwoLayout;
    public View stepThreeLayout;
    public View arrowOneView;
    public View arrowTwoView;
    public View progressView;

    public void initViews(Context context) {
        inflate(context, R.layout.obrevel_screenshot_task_progress,this);
        stepOneLayout = findViewById(R.id.layout1);
        stepTwoLayout = findViewById(R.id.layout2);
        stepThreeLayout = findViewById(R.id.layout3);
        arrowOneView = findViewById(R.id.arrow1);
        arrowTwoView = findViewById(R.id.arrow2);
        findViewById(R.id.arrow3);
        progressView = findViewById(R.id.progress_yellow);
    }

    public void updateStatus(ScreenshotTaskBean data) {

        // Resetting first stops selections from an earlier call from surviving a state change.
        stepOneLayout.setSelected(false);
        stepTwoLayout.setSelected(false);
        stepThreeLayout.setSelected(false);

        //黄色进度条
        final ViewGroup.LayoutParams  layoutParams= progressView.getLayoutParams();

        // Other states keep every step unselected and leave the bar width as it was.
        if (data.isGoingStatus()) {

            stepOneLayout.setSelected(true);

            // The bar is sized to the middle of the first arrow: a left of 200 and a width of 40
            // give 220. Posting waits for layout so getLeft and getWidth are not zero on the first
            // call.
            arrowOneView.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.width = arrowOneView.getLeft() +arrowOneView.getWidth()/2;
                    progressView.setLayoutParams(layoutParams);
                }
            });
            if (data.canUploadScreenshot()) {

                stepTwoLayout.setSelected(true);
                // Posted to the same view after the first runnable, it runs second and overwrites
                // that width with step one's right edge, plus the second arrow's left, plus half
                // the first arrow's width.
                arrowOneView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutParams.width = stepOneLayout.getRight() + arrowTwoView.getLeft() +arrowOneView.getWidth()/2;
                        progressView.setLayoutParams(layoutParams);
                    }
                });
            }

        } else if (data.isCheckPendingStatus()) {

            // Check-pending selects all three steps and stretches the bar to step three's right
            // edge.
            stepOneLayout.setSelected(true);
            stepTwoLayout.setSelected(true);
            stepThreeLayout.setSelected(true);
            arrowOneView.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.width = stepThreeLayout.getRight();
                    progressView.setLayoutParams(layoutParams);
                }
            });

        }
    }
}
