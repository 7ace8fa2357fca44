/*
 * Shows a loading dialog that the user cannot cancel. A progress bar advances on a repeating
 * RxTimerUtils interval while a Lottie animation plays. Loading ends when the count reaches 3000
 * or the animation is tapped. onCreate sets the layout, and onStart finds the views and starts the
 * timer and the animation. finishLoading stops both, notifies OnLoadingFinishListener and
 * dismisses, and dismiss then passes the activity to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.wzactivities.R;

public class MillionLoadingDialog extends BaseDialog {

    private ProgressBar progressBar;
    private LottieAnimationView animationView;
    private int progress = 0;
    private RxTimerUtils timer;
    private OnLoadingFinishListener finishListener;
    /**
     * Kept so that dismiss can pass the same activity to DialogApi after the dialog closes.
     */
    private Activity activity;

    public MillionLoadingDialog(Activity activity, OnLoadingFinishListener finishListener){
        super(activity);
        this.activity = activity;
        this.finishListener = finishListener;
    }

    private void onCloseClick(View view) {
        // A tap ends the loading at once: the timer stops, the listener runs and the dialog closes
        // once.
        finishLoading();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has set the content view, so the findViewById calls in startLoading
        // find the layout's views.
        startLoading();
    }

    /*结束加载*/
    private void finishLoading(){
        if (timer != null){
            timer.cancel();
        }

        if (animationView != null){
            animationView.cancelAnimation();
        }

        if (finishListener != null){
            finishListener.onFinish();
        }

        dismiss();
    }
    /*开始加载*/
    private void startLoading(){
         animationView = findViewById(R.id.lav_million_dialog_animbg);
         progressBar = findViewById(R.id.pb_million_dialog_progress);

        timer = RxTimerUtils.get();
        timer.interval(20, new RxTimerUtils.OnRxTimer() {
            @Override public void doNext(long number) {
                // Each tick adds 20, so the count reaches 3000 on the 150th tick and loading ends
                // there.
                progress = progress + 20;
                progressBar.setProgress(progress);
                if (progress >= 3000){
                    finishLoading();
                }
            }
            @Override
            public void onComplete() {

            }
        });

        animationView.playAnimation();

        animationView.setOnClickListener(view -> {
            onCloseClick(view);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_million_loading_layout);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches do not close the dialog, so the user can end it only
        // through the animation tap in finishLoading.
        setCancelable(false);

    }

    public interface OnLoadingFinishListener{
        void onFinish();
    }
}
