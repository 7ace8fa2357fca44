/*
 * Plays a one-off card-compose Lottie animation in a centered dialog with a transparent window
 * background, and closes itself when the animation finishes. The animation ending, a touch outside
 * and the back key all close it through the overridden dismiss, which then asks DialogApi to show
 * the next activity dialog for the stored activity.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.wzactivities.R;

/**
 * 卡片合成动画弹窗
 */
public class LuckyCardComposeDialog extends BaseDialog {

    private LottieAnimationView lottieView;
    /**
     * Kept so that dismiss can pass the same Activity to DialogApi.
     */
    private Activity activity;


    public LuckyCardComposeDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowLayout( Gravity.CENTER,1.0);
    }

    private void initView() {
        View view=View.inflate(getContext(), R.layout.dialog_lucky_card_compose,null);
        setContentView(view);
        lottieView = view.findViewById(R.id.lav_card_compose);
        // Replaces the default window background, so only the layout and its animation are
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after super.dismiss(), so the follow-up request is made once this dialog has
        // closed.
        DialogApi.getInstance().showActivityChap(activity);
    }

    @Override
    public void show() {
        super.show();
        //监听动画结束
        if (lottieView != null) {
            lottieView.playAnimation();
            // The listener only closes the dialog when playback ends; the start, cancel and repeat
            // callbacks are left empty.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LuckyCardComposeDialog.this.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
