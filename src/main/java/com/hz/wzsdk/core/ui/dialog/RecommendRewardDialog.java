/*
 * Shows a reward prompt with an amount line and a RecommendRewardView, built from the title,
 * amount text and currency type passed in. The constructor sets the pop location from
 * ContentConfig and makes the prompt non-cancelable. initView fills the views, and bindListeners
 * closes the prompt when the reward is claimed. Dismissing triggers two DialogApi calls:
 * showActivityChap from the dismiss override and showChap from the registered onDismiss callback.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.view.RecommendRewardView;

/**
 * 推荐奖励弹框
 */

public class RecommendRewardDialog extends AdDialog {

    private String rewardTitle;
    private String rewardContent;
    private int currencyType;
    private MultipleTextView moneyView;
    private RecommendRewardView rewardView;
    private Activity activity;

    public RecommendRewardDialog(Activity activity, String rewardTitle, String rewardContent, int currencyType) {
        super(activity);
        this.activity = activity;
        this.rewardContent = rewardContent;
        this.rewardTitle = rewardTitle;
        this.currencyType = currencyType;
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setCancelable(false);// 按键不能返回键不能取消
        setWindowParams(Gravity.CENTER, 0.85f);
        setPopLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_reward;
    }

    @Override
    protected void initView() {
        moneyView = findViewById(R.id.mtv_get_money);
        rewardView = findViewById(R.id.rrv_recommend);

        moneyView.setPrefixText("+");
        moneyView.setContentText(rewardContent);
        // Currency type 2 gives the yuan suffix and every other value gives the coin suffix, so
        // content 10 reads +10元 with type 2 and +10金币 with type 1.
        if (currencyType == 2) {
            moneyView.setSuffixText("元");
        } else {
            moneyView.setSuffixText("金币");
        }

        rewardView.setTitle(rewardTitle);
        rewardView.refreshView(false);
    }

    @Override
    protected void bindListeners() {
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                // Uses the activity field stored by the constructor rather than activityRef.
                DialogApi.getInstance(). showChap(activity);
            }

            @Override
            public void onResume() {

            }
        });
        rewardView.setCallback(new RecommendRewardView.RewardPopupCallback() {
            /**
             * 点击领取奖励
             */
            @Override
            public void onRewardClicked() {
                // Claiming the reward only closes the prompt, which in turn runs the two DialogApi
                // calls bound to dismissal.
                dismiss();
            }

            @Override
            public void show() {

            }

            @Override
            public void hide() {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss and uses the activity held by activityRef.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
