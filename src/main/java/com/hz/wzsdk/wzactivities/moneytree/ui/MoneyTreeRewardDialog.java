/*
 * Shows the reward popup after a money tree fertilize. It displays the amount won, an optional
 * withdraw-threshold hint and a continue button. The button is gated by a cooldown taken from a
 * timestamp in SPUtils plus QuickManager's interval. Its label doubles as the state: a seconds
 * countdown, "明日再来" (come back tomorrow) when status is 0, or "继续施肥" (continue fertilizing)
 * otherwise. Only the last state lets a click reach the OnContinueListener. dismiss stops the
 * countdown and then asks DialogApi to show the activity chap.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;

/**
 * 金币树的奖励提示弹窗
 */
public class MoneyTreeRewardDialog extends AdDialog
{
	private MultipleTextView tvMoney;
	private TextView tvWithdrawTips, tvContinue;
	private RelativeLayout rlContinue;
	private ImageView ivAd;
	/**
	 * money is the amount shown. reward is only compared against thresholds to pick the hint tier.
	 */
	private float money, reward;
	private RxTimerUtils timer;
	private int status;// 0-明日再来 非0-可继续施肥
	
	public MoneyTreeRewardDialog(Activity context,float money,float reward, int status)
	{
		super(context);
		// The back key and outside touches cannot close the dialog, so the continue button and the
		// base class's close behaviour are the intended exits.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		setGravityAndWidth(Gravity.CENTER , 0.85f);
		this.money = money;
		this.reward = reward;
		this.status = status;
	}
	
	@Override
	protected void initView()
	{
		timer = RxTimerUtils.get();
		tvMoney = findViewById(R.id.tv_money);
		tvWithdrawTips = findViewById(R.id.tv_withdraw_tips);
		tvContinue = findViewById(R.id.tv_continue);
		rlContinue = findViewById(R.id.rl_continue);
		ivAd = findViewById(R.id.iv_ad);
		
		if (status == 0)
		{
			tvContinue.setText("明日再来");
		}

		// Runs after the views are found, because the countdown callbacks write to tvContinue and
		// ivAd. Its result overrides the "明日再来" text set just above whenever status is not 0.
		startCountdown5();
		
		if (money > 0)
		{
			tvMoney.setContentText(WithdrawalTextUtils.formatAmountTrimmed(money));
		}
		
		if (reward > 0)
		{
			tvWithdrawTips.setVisibility(View.VISIBLE);
			// Picks the largest tier not above reward and puts it into the string. For example, a
			// reward of 3.7 fails the 10 and 5 checks and passes 2, so "2" is shown. Any reward
			// below 0.2 hides the hint.
			if (reward >= 10)
			{
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "10"));
			}else if(reward >= 5){
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "5"));
			}else if(reward >= 2){
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "2"));
			}else if(reward >= 1){
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "1"));
			}else if(reward >= 0.5){
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "0.5"));
			}else if(reward >= 0.2){
				tvWithdrawTips.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_reward), "0.2"));
			}else{
				tvWithdrawTips.setVisibility(View.GONE);
			}
		}else{
			tvWithdrawTips.setVisibility(View.GONE);
		}
	}
	
	@Override protected int getLayoutId() { return R.layout.dialog_money_tree_reward;}
	
	@Override
	protected boolean isCloseEnabled() { return true; }
	
	protected boolean enableBackHome() { return true; }
	
	@Override
	protected void bindListeners()
    {
		rlContinue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The label text is the state check. During the countdown or on "明日再来" a click
				// does nothing. With no listener set, the dialog stays open as well.
				if (tvContinue.getText().toString().equals("继续施肥"))
				{
					if (listener == null) return;
					listener.onContinue();
					dismiss();
				}
			}
		});
	}
	
	protected boolean isAddShowLisBl()
	{
		return true;
	}

	@Override
	public void dismiss()
	{
		// Cancelling first stops doNext or onComplete from writing to the views after the dialog
		// has gone.
		if (timer != null) {
			timer.cancel();
		}
		super.dismiss();

		// Runs after super.dismiss and passes the activity held in activityRef.
		DialogApi.getInstance().showActivityChap(activityRef.get());
	}
	
	public interface OnContinueListener{void onContinue();}

	private MoneyTreeRewardDialog.OnContinueListener listener;
	public void setListener(MoneyTreeRewardDialog.OnContinueListener _listener){this.listener = _listener;}
	/**
	 * status is read again when the countdown completes. Calling this after the dialog is shown
	 * still changes the final label, as long as a countdown is running.
	 */
	public void setStatus(int mStatus){this.status = mStatus;}

	// 倒计时
	public void startCountdown5(){
		long loop_time = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0L);
		// The result is negative while the cooldown is still running. Example: the last watch was
		// 10 000 ms ago and the interval is 30 000 ms, so lastTime is -20 000 and a 20 s countdown
		// starts. Zero or a positive value means the wait is over and the final label is set at
		// once.
		long lastTime = System.currentTimeMillis() - loop_time - QuickManager.INSTANCE.getIntervalTime();
		if (lastTime< 0){
			long timeLeft = Math.abs(lastTime);
			// Cancelling any running countdown keeps a single timer driving the label when this
			// method is called again.
			if (timer != null) {
				timer.cancel();
			}
			if (timer == null) {
				timer = RxTimerUtils.get();
			}
			timer.countdown(timeLeft, new RxTimerUtils.OnRxCountdown() {
				@Override
				public void doNext(long millis) {
					final String remainingTime = DateUtils.millis2String(millis, "ss");
					tvContinue.setText(remainingTime + "秒后施肥");
					ivAd.setVisibility(View.GONE);
				}

				@Override
				public void onComplete() {
					// This mirrors the else branch below, so a finished countdown and an
					// already-expired one end in the same state.
					if (status == 0){
						tvContinue.setText("明日再来");
						ivAd.setVisibility(View.GONE);
					}else{
						tvContinue.setText("继续施肥");
						ivAd.setVisibility(View.VISIBLE);
					}
				}
			});
		}else{
			if (status == 0){
				tvContinue.setText("明日再来");
				ivAd.setVisibility(View.GONE);
			}else{
				tvContinue.setText("继续施肥");
				ivAd.setVisibility(View.VISIBLE);
			}
		}
	}
}
