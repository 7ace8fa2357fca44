/*
 * Runs a red pocket group screen: a list of unclaimed entries with random avatars grows on a
 * timer, and tapping one opens a dialog whose open button checks a cool-down, login and payout
 * binding before asking the presenter to check the pocket. A successful check plays a reward video
 * through QuickManager. Its result stores the time and, once binding is confirmed, submits the
 * ecpm and watched flag to the presenter. The presenter answers through the RedPacketView
 * callbacks, where a payout marks the entry tapped earlier (selectItem, selectPosition) as claimed
 * and reloads the total. Each popup built here is queued through DialogQueueManager rather than
 * shown directly.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.presenter.RedPacketPresenter;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPacketView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedPocketGroupFragment extends BaseCoreFragment implements RedPacketView {
    private RecyclerView recyclerView;
    private LinearLayout llMoneyDetail;
    private MultipleTextView tvPrice;
    private ImageView ivClose;
    /**
     * Ecpm parsed in onAdInfo from the last reward video's ad info and sent later with
     * submitVideoPay. If parsing throws, it keeps its previous value, which is 0 before any video.
     */
    private double ecpm;
    private VideoRedPocketAdapter mAdapter;
    /**
     * Timer that appends an entry every 3000 ms. It is cancelled when the fragment is hidden and
     * started again when it becomes visible after the first time.
     */
    private RxTimerUtils dataTimer;
    /**
     * Open dialog for the last tapped entry. Login, check failure and video start each dismiss it
     * if it is set.
     */
    private VideoRedPocketOpenDialog dialog;
    /**
     * Position and entry of the last tapped unclaimed item. onPaySuccess writes the payout into
     * this entry and redraws this row, so both must be set by a tap before any payout arrives.
     */
    private int selectPosition;
    private VideoRedPocketBean selectItem;
    @AutoPresenter
    RedPacketPresenter mPresenter;
    /**
     * Minimum milliseconds between two video red pockets, read once from static config when the
     * fragment object is created.
     */
    private long intervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();//间隔时间
    /**
     * Preference key for the wall-clock ms of the last reward video result. onRewardResult writes
     * it, and tryOpenRedPocket and showVideoRedPocketDialog read it.
     */
    private final String LOOP_VIDEO_RED_POCKET_TIME = "loop_video_red_pocket_time";
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private NodeHeadView mNhvHead;

    private void onCloseClick(View v) {
        pop();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this::onCloseClick);
        llMoneyDetail.setOnClickListener(v -> {

        });
        // Fast double taps and already claimed entries are ignored, so only an unclaimed entry can
        // start the flow and become selectItem.
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<VideoRedPocketBean>() {
            @Override
            public void onItemClick(View view, VideoRedPocketBean item, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (item.isHasGot()) {
                    return;
                }
                selectPosition = position;
                selectItem = item;

                showVideoRedPocketDialog(item.getAvatar());
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);
        llMoneyDetail = findViewById(R.id.ll_money_detail);
        tvPrice = findViewById(R.id.tv_price);
        ivClose = findViewById(R.id.iv_close);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.nhv_head);
        // The banner container becomes visible only in onAdLoaded; every other ad event is left
        // empty, so a failed load keeps the container as laid out.
        loadBannerAd();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VideoRedPocketAdapter();
        recyclerView.setAdapter(mAdapter);
        // The group's entry is reported before any other presenter request.
        mPresenter.fetchGroupEnterDetail();

        // The interval timer started here is stopped again in onDestroy.
        RecommendManager.getInstance().startIntervalTimer(_mActivity);
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity,
                mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getZFBBANNER(),
                0,
                new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onCountdown(long millisecondsUntilFinished) {

                    }

                    @Override
                    public void onCountdownEnd(long millisecondsAfterFinished) {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
    }

    public static RedPocketGroupFragment newInstance() {
        RedPocketGroupFragment fragment = new RedPocketGroupFragment();
        return fragment;
    }

    /**
     * 尝试打开看视频抢红包
     */
    private void tryOpenRedPocket() {
        // Elapsed ms since the last reward video. With nothing stored the default 0 makes this the
        // whole current epoch time, so a first try passes any interval shorter than that. Example:
        // intervalTime 60000 and a video 20000 ms ago gives 20000 < 60000, so only the toast is
        // shown.
        long countTime = System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0);

        if (countTime < intervalTime) {
            Log.e("RedPocket", "---click count---" + countTime);
            ToastUtils.toast("手速太快了，休息一会儿再抢吧");
        } else {
            //检查登录和是否绑定支付宝
            boolean isLoggedIn = HZWzLogin.isLoggedIn();
            if (!isLoggedIn) {
                // A user who is not logged in logs in first, then user info is fetched and the
                // same bind check runs as in the logged-in branch. Visitor mode does nothing, and
                // failure or cancel only shows a toast.
                HZWzLogin.login(_mActivity, "", new HZWzLogin.OnUserLoginListener() {
                    @Override
                    public void onSuccess() {
                        UserInfoManager.getInstance()
                                .fetchUserInfo(new UserInfoManager.UserInfoCallback() {
                                    @Override
                                    public void onSuccess3(MineInfo info) {
                                        // Only a missing profile or an unbound Alipay account
                                        // leads on to the bind dialog. A bound user goes on to
                                        // the red pocket check.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // Null info is treated as unbound, so the bind dialog is
                                        // shown instead of the check.
                                        if (info == null || info.getAlipayBind() != 1) {//未绑定支付宝
                                            showAuthAlipayDialog(1, false);
                                        } else {
                                            mPresenter.checkRedPocket();
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ToastUtils.toast(message);
                                    }
                                });
                    }

                    @Override
                    public void onVisitor() {
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.toast(errorMsg);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.toast("登录取消");
                    }
                });
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                //已登录,检查是否绑定支付宝
                MineInfo info = UserInfoManager.getInstance().getUserInfo();
                if (info != null && info.getAlipayBind() == 1) {
                    //已经绑定
                    mPresenter.checkRedPocket();
                } else {
                    //未绑定支付宝，提示绑定支付宝
                    showAuthAlipayDialog(1, false);
                }
            }
        }
    }

    /**
     * @param source    1： 打开红包 3：看视频得红包
     * @param adWatched 是否看完激励视频
     */
    private void showAuthAlipayDialog(int source, boolean adWatched) {
        // On confirm, source 1 retries checkRedPocket. Any other source has already played the
        // video, so it submits the payout with the stored ecpm and the watched flag as 1 or 0.
        // Cancel does nothing, and without a selected entry the avatar is an empty string.
        AliPayAuthDialog alipayAuthDialog = new AliPayAuthDialog(_mActivity, selectItem != null ? selectItem.getAvatar() : "",
                new AliPayAuthDialog.AuthCallback() {
                    @Override
                    public void onConfirm() {
                        if (source == 1) {
                            mPresenter.checkRedPocket();
                        } else {
                            showLoading();
                            mPresenter.submitVideoPay(ecpm, adWatched ? 1 : 0);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
        DialogQueueManager.INSTANCE.addTask(_mActivity, alipayAuthDialog);
    }

    /**
     * 显示领取红包成功弹框
     */
    private void showSuccessGetDialog(float money) {
        // Builds a new bean only to pass the selected entry's avatar and the paid amount to the
        // success dialog; the list entry itself is updated in onPaySuccess.
        VideoRedPocketBean item = new VideoRedPocketBean();
        item.setAvatar(selectItem != null ? selectItem.getAvatar() : "");
        item.setMoney(money);
        VideoRedPocketGetDialog getDialog = new VideoRedPocketGetDialog(_mActivity, item);
        DialogQueueManager.INSTANCE.addTask(_mActivity, getDialog);
    }

    /**
     * 显示开始视频红包弹框
     */
    private void showVideoRedPocketDialog(String avatar) {
        // The dialog is stored in the field so later steps can dismiss it. Its open action runs
        // the full cool-down, login and bind sequence.
        dialog = new VideoRedPocketOpenDialog(_mActivity, avatar);
        dialog.setOpenListener(() -> tryOpenRedPocket());
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        //更新倒计时
        long countTime = System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0);
        dialog.setCountDown(intervalTime - countTime);
    }

    /**
     * 提示转入钱包成功
     */
    private void showWithdrawToBalanceDialog() {
        WithdrawalToBalanceDialog dialog = new WithdrawalToBalanceDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_pocket_group;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The total is loaded on the first remote data load. After that it is loaded again only
        // after a successful payout.
        mPresenter.fetchTotalMoney();
    }

    @Override
    protected void initData() {
        //初始化 配置标题
        mNhvHead.setData("OPEN_ALIPAY_RED_POCKET_GROUP", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onShareFailed(String msg) {

            }

            @Override
            public void onShareSucceeded() {

            }
        });
        // The timer must exist before startTimer runs at the end of this method; startTimer does
        // nothing while dataTimer is null.
        dataTimer = RxTimerUtils.get();
        List<VideoRedPocketBean> initDatas = new ArrayList<>();
        Random random = new Random();
        // Five seed entries, all unclaimed and worth 0, each with an avatar path from
        // /avatar/1.jpg to /avatar/30.jpg, since nextInt(30) + 1 gives 1 to 30.
        for (int i = 0; i < 5; i++) {
            VideoRedPocketBean item = new VideoRedPocketBean();
            item.setHasGot(false);
            item.setMoney(0);
            item.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
            initDatas.add(item);
        }
        mAdapter.replaceAll(initDatas);
        // The scroll is posted so it runs after the list has taken the new items; index 4 is the
        // last of the five seeds.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(4);
            }
        });

        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendManager.getInstance().stopIntervalTimer();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed to show the exit dialog whenever the head view exists. super runs only
        // while mNhvHead is still null.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void startTimer() {
        Random random = new Random();
        // The running interval is cancelled before a new one starts, so restarting from
        // onSupportVisible uses the same timer object.
        if (dataTimer != null) {
            dataTimer.cancel();
            dataTimer.interval(3000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long long1) {

                    // Each tick appends one random unclaimed entry and scrolls to it until the
                    // list holds 20. The first tick that finds 20 or more cancels the timer, so
                    // the list tops out at 20 from five seeds. Entries are never removed, so
                    // selectPosition stays valid.
                    if (mAdapter.getData().size() < 20) {
                        VideoRedPocketBean item = new VideoRedPocketBean();
                        item.setHasGot(false);
                        item.setMoney(0);
                        item.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
                        mAdapter.add(item);
                        recyclerView.smoothScrollToPosition(mAdapter.getDataSize() - 1);
                    } else {
                        dataTimer.cancel();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onSupportVisible(boolean firstVisible) {
        super.onSupportVisible(firstVisible);
        // The first visibility is already covered by initData's startTimer, so only later
        // visibility restarts the timer that onSupportInvisible cancels.
        if (!firstVisible) {
            startTimer();
        }
        // Runs on every visibility, including the first.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (dataTimer != null) {
            dataTimer.cancel();
        }
    }

    @Override
    public void checkFail(String message) {
        ToastUtils.toast(message);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void checkSuccess() {
        // Plays the reward video at the group's ad location. onAdInfo closes the open dialog and
        // records ecpm, then onRewardResult drives the payout. Failures are only logged.
        QuickManager.INSTANCE.start(_mActivity, 2,
                "OPERATE_WATCH_VIDEO",
                ContentConfig.mBaseFinalBean.getHzAdLocation().getHong_bao_group_video(),
                new QuickManager.OperateCallback() {

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {
                        Log.e("pgaipcredgroup", "-onRewardVideoShown-->");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            // getEcpm() is parsed as a double. A null or non-numeric value throws,
                            // is caught, and leaves the previous ecpm.
                            ecpm = Double.parseDouble(adInfo.getEcpm());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onSuccess(String max) {

                    }

                    @Override
                    public void onRewardResult(boolean isRewardVideo) {
                        // The cool-down starts at the video result, whether the reward was earned
                        // or not.
                        SPUtils.putLong(LOOP_VIDEO_RED_POCKET_TIME, System.currentTimeMillis());
                        //看过视频
                        MineInfo info = UserInfoManager.getInstance().getUserInfo();
                        // Cached info is used again: a bound user submits at once with a loading
                        // state, an unbound user gets the bind dialog with source 3, which submits
                        // on confirm.
                        if (info != null && info.getAlipayBind() == 1) {
                            //已经绑定支付宝
                            showLoading();
                            mPresenter.submitVideoPay(ecpm, isRewardVideo ? 1 : 0);
                        } else {
                            //未绑定支付宝，弹绑定支付宝框
                            showAuthAlipayDialog(3, isRewardVideo);
                        }
                    }

                    @Override
                    public void onFail(String modOpt, String errorMsg) {
                        LogUtils2.logError("devuser", "失败回调  modOpt：" + modOpt + "   msg:" + errorMsg);
                    }
                });
    }

    @Override
    public void onPaySuccess(VideoPayBean bean) {
        // Loading is hidden first because both payout paths call showLoading before
        // submitVideoPay.
        hideLoading();
        if (bean != null) {
            // rewardType 1 means paid to the account and shows the success dialog. 2 means the
            // payout failed and the amount went to the balance, shown by a toast and the balance
            // dialog. Any other value means the daily limit was reached and only a toast is shown.
            if (bean.getRewardType() == 1) {
                //支付宝到账
                showSuccessGetDialog(bean.getReward());
            } else if (bean.getRewardType() == 2) {//支付宝到账失败，走余额到账
                ToastUtils.toast("支付宝到账失败，" + WithdrawalTextUtils.formatAmountTrimmed(bean.getReward()) + "元已存入余额");
                showWithdrawToBalanceDialog();
            } else {//支付宝未到账，进余额
                ToastUtils.toast("今天支付宝提现已达上限，活动奖励" + WithdrawalTextUtils.formatAmountTrimmed(bean.getReward()) + "元已划入余额");
            }
            //修改本地数据
            try {
                // Stores amount and type on the tapped entry so the adapter shows the claimed
                // state and the right label. If no entry was selected, the exception is caught and
                // the total is still reloaded.
                selectItem.setHasGot(true);
                selectItem.setMoney(bean.getReward());
                selectItem.setRewardType(bean.getRewardType());
                mAdapter.notifyItemChanged(selectPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //更新页面钱数
            mPresenter.fetchTotalMoney();
        }
    }

    @Override
    public void onPayFail(String errorMsg) {
        // Loading is hidden here too; user info is refreshed so the next bind check uses current
        // data.
        hideLoading();
        //刷新用户信息
        UserInfoManager.getInstance().refreshUserInfo();
        ToastUtils.toast(errorMsg);
    }

    @Override
    public void getTotalMoneySuccess(RedGroupResponse response) {
        if (response != null) {
            // Only a non-null response changes the shown total; a fetch failure leaves the old
            // value.
            tvPrice.setContentText(WithdrawalTextUtils.formatAmountTrimmed(response.getTotalReward()));
        }
    }

    @Override
    public void getTotalMoneyFail(String errorMsg) {

    }
}
