/*
 * Reward dialog in the comfort layout that shows a reward value and a description but no title.
 * bindData lets the base class find the views and wire the button and close area. It then fills
 * the texts, optionally animates the light image and adapts the icon and button to the style
 * index. onError stops the light animation.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class BonusComfortDialog extends BonusBaseDialog {
    private TextView btnReward;
    private TextView descText;
    private ImageView iconType;
    private ImageView lightImage;
    private TextView rewardValueView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_red_reward_comfort_dailog;
    }

    public BonusComfortDialog(Activity activity) {
        super(activity);
        // Gravity 17 is Gravity.CENTER; 0.9 is the width ratio handed to AdDialog.
        setGravityAndWidthRatio(17, 0.9f);
    }

    @Override
    protected void initView() {
        this.lightImage = (ImageView) findViewById(R.id.iv_light);
        this.rewardValueView = (TextView) findViewById(R.id.tv_reward_value);
        this.descText = (TextView) findViewById(R.id.tv_des);
        this.iconType = (ImageView) findViewById(R.id.tv_icon_type);
        this.buttonView = findViewById(R.id.rl_button);
        this.btnReward = (TextView) findViewById(R.id.tv_btn_reward);
    }

    @Override
    public void bindData(String title, String rewardValue, String entTime, int styleIndex, boolean isShowLight) {
        // This must come first, since the base call runs initView, which fills the view fields
        // used below.
        super.bindData(title, rewardValue, entTime, styleIndex, isShowLight);
        if (isShowLight) {
            this.lightImage.setVisibility(View.VISIBLE);
            // The animation is loaded with the activity held in activityRef, and the linear
            // interpolator keeps its speed even.
            Animation operatingAnim = AnimationUtils.loadAnimation(this.activityRef.get(), R.anim.red_reward_light_anim);
            operatingAnim.setInterpolator(new LinearInterpolator());
            this.lightImage.startAnimation(operatingAnim);
        } else {
            this.lightImage.setVisibility(View.GONE);
        }
        this.rewardValueView.setText(rewardValue);
        this.descText.setText(entTime);
        // Style 1 hides the icon and centers the button text in its parent; styles 2 and 3 swap in
        // the video or share icon; any other index keeps the icon from the layout.
        switch (styleIndex) {
            case 1:
                this.iconType.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.btnReward.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.btnReward.setLayoutParams(lp);
                return;
            case 2:
                this.iconType.setImageResource(R.drawable.ic_brown_reward_video);
                return;
            case 3:
                this.iconType.setImageResource(R.drawable.ic_brown_reward_share);
                return;
            default:
                return;
        }
    }

    @Override
    public void setButtonText(String btnReward2) {
        this.btnReward.setText(btnReward2);
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        ImageView imageView = this.lightImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    /**
     * Empty because all click wiring happens in the base bindData.
     */
    @Override
    protected void bindListeners() {
    }
}
