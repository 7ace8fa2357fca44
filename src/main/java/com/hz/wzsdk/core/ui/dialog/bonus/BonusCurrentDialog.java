/*
 * Reward dialog in the current layout that shows a title, a reward value and a description. The
 * base bindData finds the views and wires the clicks, and the override here fills the texts,
 * optionally starts the light animation and adjusts icon and button by style index. dismiss clears
 * the light animation after the base dismiss, which has already run the scene-ad check.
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

public class BonusCurrentDialog extends BonusBaseDialog {
    private TextView btnReward;
    private TextView descText;
    private ImageView iconType;
    private ImageView lightImage;
    private TextView rewardValue;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_red_reward_current_dailog;
    }

    public BonusCurrentDialog(Activity activity) {
        super(activity);
        // Centers the dialog (gravity 17) at a 0.9 width ratio.
        setGravityAndWidthRatio(17, 0.9f);
    }

    @Override
    protected void initView() {
        this.lightImage = (ImageView) findViewById(R.id.iv_light);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.rewardValue = (TextView) findViewById(R.id.tv_reward_value);
        this.descText = (TextView) findViewById(R.id.tv_des);
        this.iconType = (ImageView) findViewById(R.id.tv_icon_type);
        this.buttonView = findViewById(R.id.rl_button);
        this.btnReward = (TextView) findViewById(R.id.tv_btn_reward);
    }

    @Override
    public void bindData(String title, String rewardValue2, String entTime, int styleIndex, boolean isShowLight) {
        // The base call runs initView, so titleView and the other fields are set before they are
        // written below.
        super.bindData(title, rewardValue2, entTime, styleIndex, isShowLight);
        if (isShowLight) {
            this.lightImage.setVisibility(View.VISIBLE);
            // A linear interpolator keeps the light animation at a constant rate.
            Animation operatingAnim = AnimationUtils.loadAnimation(this.activityRef.get(), R.anim.red_reward_light_anim);
            operatingAnim.setInterpolator(new LinearInterpolator());
            this.lightImage.startAnimation(operatingAnim);
        } else {
            this.lightImage.setVisibility(View.GONE);
        }
        this.titleView.setText(title);
        this.rewardValue.setText(rewardValue2);
        this.descText.setText(entTime);
        // Style 1 removes the icon and centers the button text; 2 shows the video icon, 3 the
        // share icon, and other values leave the layout default.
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
    public void dismiss() {
        super.dismiss();
        ImageView imageView = this.lightImage;
        if (imageView != null) {
            // Guards against dismiss before initView has run, when lightImage is still null.
            imageView.clearAnimation();
        }
    }

    @Override
    public void setButtonText(String btnReward2) {
        this.btnReward.setText(btnReward2);
    }

    /**
     * Nothing to bind here; the reward and close clicks are set in the base bindData.
     */
    @Override
    protected void bindListeners() {
    }
}
