/*
 * Runs a shake-for-reward screen: a tap on the shake button or a strong accelerometer reading asks
 * ShakePresenter for an eligibility check, and the presenter answers through the ShakeView
 * callbacks. Detail data is loaded on first load, after ShakeDialog grants a reward and after each
 * withdrawal result. The latest ShakeBean is kept, and it gates both the reward dialog and the
 * withdrawal balance check. A withdrawal must pass login, WeChat binding, balance and device-risk
 * checks before the presenter is asked. Ads, the recommend timer and the sensor listener are
 * started during setup and released in onDestroy, and the sensor listener is also paused while the
 * screen is hidden.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.util.TypedValue;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.BindDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.shake.presenter.ShakePresenter;
import com.hz.wzsdk.wzactivities.shake.view.ShakeView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

/**
 * 摇一摇红包模块
 */
public class ShakeFragment extends BaseCoreFragment implements ShakeView, SensorEventListener {

    @AutoPresenter
    ShakePresenter presenter;
    private ImageView mIvBack;
    private MultipleTextView mTvReward;
    private TextView mTvRewardAgain;
    private TextView mTvWithdrawal;
    private LottieAnimationView mLavShake;
    private RelativeLayout mRlShake;
    private TextView mTvShake;
    private RecyclerView mRvList;
    private SensorManager sensorManager;
    /**
     * Created once in initView and reused; while it is showing, taps, shakes and the continue
     * button of the success dialog all start no new check.
     */
    private ShakeDialog shakeDialog;
    private ShakeUserAdapter userAdapter;
    private LottieAnimationView mLavTips;
    /**
     * Latest detail from onDetail, null until the first successful load; while null, onCheckResult
     * shows no dialog and withdrawal skips its balance check.
     */
    private ShakeBean shakeBean;
    private FrameLayout mAdContainer;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private NodeHeadView mNhvHead;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shake;
    }


    @Override
    protected void initData() {
        // The listener is unregistered while this fragment is hidden and registered again when it shows.
        sensorManager = (SensorManager) _mActivity.getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME delivers samples at a fast rate. onSensorChanged lets one check through
        // per double-click interval of the shake button, not one per sample over the threshold.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }


    public static ShakeFragment newInstance() {
        Bundle args = new Bundle();
        ShakeFragment fragment = new ShakeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Uses the same gate as onSensorChanged, which passes mRlShake to isFastDoubleClick, so
        // taps and shakes share one double-click window.
        mRlShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                if (shakeDialog != null && shakeDialog.isShowing())
                    return;
                presenter.checkCondition();
            }
        });
        mTvWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                withdrawal();
            }
        });
    }


    @Override
    protected void initView() {

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvReward = (MultipleTextView) findViewById(R.id.tv_reward);
        mTvRewardAgain = (TextView) findViewById(R.id.tv_reward_again);
        mTvWithdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        mLavShake = (LottieAnimationView) findViewById(R.id.lav_shake);
        mRlShake = (RelativeLayout) findViewById(R.id.rl_shake);
        mTvShake = (TextView) findViewById(R.id.tv_shake);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        mLavTips = (LottieAnimationView) findViewById(R.id.lav_tips);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);

        // Only a banner that reports onAdLoaded makes mLlAdBanner visible; a load error leaves the
        // row as the layout defines it.
        loadBannerAd();
        shakeDialog = new ShakeDialog(_mActivity);
        loadAd();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new ShakeUserAdapter();
        mRvList.setAdapter(userAdapter);
        // A reward granted in the dialog reloads detail, so the balance, the remaining count and
        // the user list refresh.
        shakeDialog.setRewardListener(new ShakeDialog.RewardListener() {
            @Override
            public void success() {
                getData();
            }
        });
        // Started here and stopped in onDestroy; the two calls must stay paired.
        RecommendManager.getInstance().startIntervalTimer(_mActivity);
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);

        mNhvHead.setData("OPEN_SHAKE_ACT", _mActivity, 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareSucceeded() {
            }

            @Override
            public void onShareFailed(String info) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the head view exists, back is always consumed and only its exit dialog appears, so
        // leaving the screen is left to that dialog.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCheckResult(boolean can, String err) {
        // Vibration and the animation run for every result, refusals included, so each check gives
        // feedback.
        DeviceUtils.vibratorShort();
        mLavShake.playAnimation();

        if (can) {
            // Even when allowed, the dialog opens only with shakes left: remainNum 3 schedules it,
            // while 0 or a missing bean shows the no-reward toast.
            if (shakeBean != null && shakeBean.getRemainNum() > 0) {
                // The 1000 ms delay lets the shake animation play first; showShakeDialog checks
                // state again because the activity may be finishing by then.
                mLavShake.postDelayed(() -> showShakeDialog(), 1000);
            } else {
                ToastUtils.toast("暂无奖励");
            }
        } else {
            ToastUtils.toast(err);
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Releases the info-flow ad that loadAd placed in mAdContainer.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
        RecommendManager.getInstance().stopIntervalTimer();
        super.onDestroy();
    }

    @Override
    public void onDetail(ShakeBean shakeBean) {
        // A null result is ignored, so the previous bean and views stay as they were.
        if (shakeBean == null)
            return;
        this.shakeBean = shakeBean;
        userAdapter.replaceAll(shakeBean.getList());
        mTvReward.setContentText("" + shakeBean.getAvailableAmount());
        // 0.1 is the same floor the withdrawal check uses. With 0.25 the hint is hidden, the
        // amount is drawn at 27dp and the tips animation plays; with 0.04 the hint shows the
        // shortfall 0.1 - 0.04 = 0.06, formatted by formatAmountTrimmed, and the amount is drawn
        // at 16dp.
        if (shakeBean.getAvailableAmount() >= 0.1f) {
            mTvRewardAgain.setVisibility(View.GONE);
            // dp2px yields pixels, which is why the unit passed is COMPLEX_UNIT_PX.
            mTvReward.setContentTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.dp2px(mContext, 27f));
            mLavTips.setVisibility(View.VISIBLE);
            mLavTips.playAnimation();
        } else {
            mTvRewardAgain.setVisibility(View.VISIBLE);
            mTvReward.setContentTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.dp2px(mContext, 16f));
            String amountTrimmed = WithdrawalTextUtils.formatAmountTrimmed(0.1f - shakeBean.getAvailableAmount());
            mTvRewardAgain.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_tips), amountTrimmed));
            mLavTips.setVisibility(View.GONE);
            mLavTips.cancelAnimation();
        }
        // The countdown text is filled with the remaining shake count on every load.
        mTvShake.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_countdown), shakeBean.getRemainNum()));
    }

    @Override
    public void onDetailFail(String err) {
        ToastUtils.toast(err);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData();
    }

    private void getData() {
        // Runs the request as a TaskExecutor task instead of calling the presenter directly; it is
        // used on first load, after a dialog reward and after a withdrawal result.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                presenter.getDetail();
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //检测到一个有效的摇动，触发事件
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Gravity alone gives about 9.8 on z when the phone lies flat, so z needs a higher
            // reading (20) than x and y (15) before it counts as a shake.
            if (x > 15 || y > 15 || z > 20) {
                // One shake gives many samples over the threshold. They share the shake button's
                // double-click gate, so samples within 500 ms of a check or a tap make no check.
                if (ClickUtils.isFastDoubleClick(mRlShake))
                    return;
                if (shakeDialog != null && shakeDialog.isShowing())
                    return;
                presenter.checkCondition();
            }
        }
    }

    private void showShakeDialog() {
        // Skips the queue when the activity is finishing or the dialog is already up, since this
        // runs 1000 ms after the check.
        if (_mActivity.isFinishing() || shakeDialog.isShowing())
            return;
        DialogQueueManager.INSTANCE.addTask(_mActivity, shakeDialog);
    }

    @Override
    public void onWithdrawResult(boolean success, int step, String message) {
        if (!success) {
            ToastUtils.toast("" + message);
            return;
        }
        AdDialog dialog;
        // Step 3 means the withdrawal was paid and gets the success dialog; any other step shows
        // the WeChat failure dialog, whose confirm button starts binding.
        if (step == 3) {
            CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(_mActivity, "提现成功"
                    , message, getString(R.string.hzwz_text_withdrawal_success_desc2), "继续摇", "shake");
            successDialog.setNextClickListener(new CommonWithdrawalSuccessDialog.NextClickListener() {
                @Override
                public void onNextClick() {
                    successDialog.dismiss();
                    // Continue-shaking goes straight to checkCondition without the double-click
                    // gate; only an open shake dialog stops it.
                    if (shakeDialog != null && shakeDialog.isShowing())
                        return;
                    presenter.checkCondition();
                }
            });
            dialog = successDialog;
        } else {
            BindDialog bindDialog = new BindDialog(_mActivity, "微信提现失败",
                    getString(R.string.hzwz_text_withdrawal_success_desc3), "我知道了");
            bindDialog.setListener(new BindDialog.BindListener() {
                @Override
                public void onConfirm() {
                    bindWx();
                }
            });
            dialog = bindDialog;
        }
        // Queued with the extra flag true, unlike the other dialogs here; the balance refresh
        // below runs whichever dialog was chosen.
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, true);
        //刷新用户金额
        getData();
    }

    private void bindWx() {
        // Starts the bind-WeChat operation; only its success and failure report back, as toasts.
        // The not-logged-in dialog routes here as well.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onRewardResult(boolean success) {

            }

            @Override
            public void onSuccess(String operateId) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
            }

            @Override
            public void onFail(String operateId, String error) {
                ToastUtils.toast(error);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {
            }
        });

    }

    private void withdrawal() {
        // Checks run in a fixed order (login, WeChat binding, balance, device risk), and the first
        // failure shows its message and stops.
        if (!HZWzLogin.isLoggedIn()) {
            BindDialog dialog = new BindDialog(_mActivity, "微信到账失败",
                    "您还未登录会员，请前往登录再提现！", "登录会员");
            dialog.setListener(new BindDialog.BindListener() {
                @Override
                public void onConfirm() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
            return;
        }
        // Missing user info counts as not bound.
        boolean isBindWx = UserInfoManager.getInstance().getUserInfo() != null &&
                UserInfoManager.getInstance().getUserInfo().getWxBind() == 1;
        if (!isBindWx) {
            BindDialog dialog = new BindDialog(_mActivity, "微信到账失败",
                    "您还未绑定微信，请前往绑定再提现！", "绑定微信");
            dialog.setListener(new BindDialog.BindListener() {
                @Override
                public void onConfirm() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
            return;
        }
        // The balance is compared in cents: 0.08 gives 8 and is refused, 0.12 gives 12 and goes
        // on.
        if (shakeBean != null && shakeBean.getAvailableAmount() * 100 < 10F) {
            ToastUtils.toast("可提现余额不足");
            return;
        }
        if (RiskManager.getInstance().isNoWithdraw()) {
            ToastUtils.toast("此设备异常，不允许提现");
            return;
        }
        presenter.withdraw();
    }


    private void loadAd() {
        // Shows an info-flow ad at the page-bottom location in mAdContainer; onDestroy tears it
        // down.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, mAdContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(),
                1, null,
                0, null
        );
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void loadBannerAd() {
        // Only onAdLoaded has an effect; every other callback, errors included, is ignored.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getYYYBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
            }


            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onCountdown(long times) {

            }

            @Override
            public void onCountdownEnd(long times) {

            }

            @Override
            public void onAdLoadError(WZAdError wzAdError) {

            }

            @Override
            public void onAdFailed(WZAdError wzAdError) {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {
            }
        });
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // sensorManager is null until initData runs, so visibility before setup registers nothing.
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    @Override
    public void onSupportInvisible() {
        // Stops shake detection while hidden, so a shake in the background cannot start a check.
        super.onSupportInvisible();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
