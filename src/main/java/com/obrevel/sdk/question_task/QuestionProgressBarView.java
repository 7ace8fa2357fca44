/*
 * Draws a question progress bar: a row of points labelled "第N题" over a background line, plus a
 * highlight whose width follows the current question. Each constructor inflates the layout into
 * this frame and caches three child views. setProgress then sizes the line and rebuilds one point
 * per question, all against a 250dp total width.
 */
package com.obrevel.sdk.question_task;

import app.common.task.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class QuestionProgressBarView extends FrameLayout {
    public ViewGroup bgLine;
    public ViewGroup container;
    public View successLay;

    public QuestionProgressBarView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // Inflates with the SDK application's context rather than the context passed in, and
        // attaches the layout to this frame.
        LayoutInflater.from(((AppEnvironment) SdkUtils.app).application).inflate(R.layout.obrevel_question_progress_bar, this, true);
        bgLine = (ViewGroup) this.findViewById(R.id.bg_line);
        container = (ViewGroup) this.findViewById(R.id.container_question_progress);
        successLay = findViewById(R.id.view_bg_yellow);
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setProgress(int size, int current) {
        // Insets the line by half a question slot minus 3dp on each side. For example, 5 questions
        // give 250dp/5/2 = 25dp, minus 3dp = 22dp, all in integer pixels. size must be positive,
        // because zero throws on division.
        int dp = ScreenMetrics.getInstance().dpToPx(250.0F) / size / 2 - ScreenMetrics.getInstance().dpToPx(3.0F);
        RelativeLayout.LayoutParams bgLineParams = (RelativeLayout.LayoutParams) bgLine.getLayoutParams();
        bgLineParams.setMargins(dp, 0, dp, 0);
        bgLine.setLayoutParams(bgLineParams);


        List<RedPackageStage> stages = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            RedPackageStage stage = new RedPackageStage();
            stage.bottom = "第" + i + "题";
            stages.add(stage);
        }

        // Clears the earlier points so that repeated calls don't stack items.
        container.removeAllViews();
        for (int i = 0; i < stages.size(); i++) {
            RedPackageStage item = stages.get(i);
            View view = LayoutInflater.from(((AppEnvironment) SdkUtils.app).application).inflate(R.layout.obrevel_question_progress_bar_item, container, false);
            View point = view.findViewById(R.id.iv_spot);
            TextView tv_bottom_title = view.findViewById(R.id.ff);
            tv_bottom_title.setText(item.bottom);

            //阴影前的微黄色进度条
            point.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params1 = successLay.getLayoutParams();
            // A negative current counts as zero. The highlight width is 250dp times current/size
            // plus 6dp, so question 2 of 5 gives 100dp + 6dp.
            int _current = current > 0 ? current : 0;
            int whiteWidth = ScreenMetrics.getInstance().dpToPx(250.0F) * _current / size;
            int paddingLeft = ScreenMetrics.getInstance().dpToPx(6.0F);
            params1.width = whiteWidth + paddingLeft;

            container.addView(view);
        }
    }
}
