/*
 * Shows a timed bonus reward popup. bindBonusInfo fills in the title, the reward amount in cash or
 * gold, and the button and icon for the precondition type, and it starts a light animation. The
 * withdrawal hint needs both the bonus and a withdrawal config. The config comes from
 * RewardNoticeDialog's cached copy or, when that is null, from a load request to the injected
 * WithdrawConfigPresenter. showWithdrawalConfig, the BonusWithdrawView callback, stores a config
 * and rebuilds the hint. initView must bind the views before bindBonusInfo runs, because
 * bindBonusInfo writes to them without null checks.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import com.hz.wzsdk.core.view.bonus.BonusWithdrawView;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.reward.task.WithdrawConfigPresenter;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

public class BonusTimerDialog extends BonusBaseDialog implements BonusWithdrawView {

    private ImageView rewardIcon;
    private TextView titleText;
    private TextView rewardButtonText;
    /**
     * Last bonus passed to bindBonusInfo. While it is null, refreshRewardHint builds no hint.
     */
    private BonusInfoBean bonusInfo;
    /**
     * Precondition type that drives the switch in bindBonusInfo. A value of 5 is replaced by the
     * bonus's own precondition type.
     */
    private int condType;
    private ImageView lightImage;
    private TextView rewardValueText;
    private TextView hintText;
    /**
     * Config used for the hint, taken from RewardNoticeDialog's copy or set by
     * showWithdrawalConfig.
     */
    private WithdrawalConfigBean withdrawalConfig;
    @AutoPresenter
    private WithdrawConfigPresenter presenter;

    public BonusTimerDialog(Activity activity) {
        super(activity, true);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }


    /**
     * Builds the hint with WithdrawalTextUtils from gold, amount, currency type and config. An
     * empty result hides the hint view rather than leaving blank text. If either input is still
     * null, the screen is left as it is and only an error is logged, so an early call is harmless
     * and a later call fills the hint.
     */
    private void refreshRewardHint(){
        if(bonusInfo!=null&&withdrawalConfig!=null){
            String hint = WithdrawalTextUtils.buildWithdrawalMessage(bonusInfo.getGold(), bonusInfo.getAmount(), withdrawalConfig, bonusInfo.getCurrencyType());
            if (TextUtils.isEmpty(hint)) {
                hintText.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(hint);
            }
        }else {
            Log.e("pgaipc666","数据异常：用户信息 --->"+bonusInfo+" -提现列表--> "+withdrawalConfig);
        }
    }
    @Override
    protected void initView() {
        lightImage = (ImageView) findViewById(R.id.iv_light);
        titleText = (TextView) findViewById(R.id.tv_title);
        rewardValueText = (TextView) findViewById(R.id.tv_reward_value);
        hintText = (TextView) findViewById(R.id.tv_reward_hint);
        rewardIcon = (ImageView) findViewById(R.id.tv_icon_type);
        // buttonView is inherited from the base dialog and receives the button container here.
        buttonView = findViewById(R.id.rl_button);
        rewardButtonText = (TextView) findViewById(R.id.tv_btn_reward);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_timer_reward_dialog;
    }

    /**
     * The passed config is kept. The hint is rebuilt from the fields held by this dialog.
     */
    @Override
    public void showWithdrawalConfig(WithdrawalConfigBean list) {
        withdrawalConfig = list;
        refreshRewardHint();
    }

    @Override
    public void setButtonText(String text) {
        rewardButtonText.setText(text);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // The null check covers an error that arrives before initView has bound the light image.
        // Clearing the animation stops the light once a failure is reported.
        if (lightImage != null) {
            lightImage.clearAnimation();
        }
    }

    @Override
    public void bindBonusInfo(BonusInfoBean bonusInfo, int condType, String jsonString) {
        super.bindBonusInfo(bonusInfo, condType, jsonString);
        this.bonusInfo = bonusInfo;
        this.condType = condType;
        // Timer type uses the bonus's own precondition type
        if (condType == 5 && bonusInfo != null) {
            // For example, condType 5 with a precondition type of 2 ends up in the video branch of
            // the switch below.
            this.condType = bonusInfo.getPreCondType();
        }

        // Returning here leaves the views as laid out, with no animation and no config lookup.
        if (this.bonusInfo == null) {
            return;
        }

        DialogApi.getInstance().addMistakeTask();
        String rewardValue;
        // Currency type 2 is cash, otherwise gold
        if (this.bonusInfo.getCurrencyType() == 2) {
            rewardValue = this.bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan);
        } else {
            rewardValue = this.bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        }

        // A blank reward title falls back to the app name.
        String title = TextUtils.isEmpty(this.bonusInfo.getRewardTitle()) ? AppUtils.getAppName() : this.bonusInfo.getRewardTitle();

        lightImage.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activityRef.get(), R.anim.red_reward_light_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the light's rate constant instead of easing in and out.
        anim.setInterpolator(lin);
        lightImage.startAnimation(anim);
        titleText.setText(title);
        rewardValueText.setText(rewardValue);
        switch (this.condType) {
            case 1:
                // No precondition
                rewardIcon.setVisibility(View.GONE);
                rewardButtonText.setText(ResUtils.getString(R.string.hzwz_text_get_now));
                break;
            // The share type changes only the icon. The button keeps whatever text it already had.
            case 3:
                // Share required
                rewardIcon.setImageResource(R.drawable.ic_dialog_get_reward_share);
                break;
            case 2:
                // Video ad required
                rewardButtonText.setText(ResUtils.getString(R.string.hzwz_text_get_now_by_video));
                rewardIcon.setImageResource(R.drawable.ic_dialog_get_reward_paly);
                break;
            // Other types leave both the icon and the button text untouched.
            default:
                break;
        }
        withdrawalConfig = RewardNoticeDialog.getWithdrawalConfig();

        // Without a cached config, the hint stays hidden until showWithdrawalConfig supplies one.
        // Otherwise the hint is built right away.
        if(withdrawalConfig==null){
            hintText.setVisibility(View.GONE);
            presenter.loadWithdrawConfig();
        }else {
            refreshRewardHint();
        }

    }
}
