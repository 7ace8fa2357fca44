/*
 * Runs the shake reward dialog, which moves between a tip state and a reward state. The text
 * content of the reward label acts as the state. "看视频领取" starts a rewarded video through
 * QuickManager, and "立即收下" collects the reward and closes the dialog. When the video reports a
 * result, the current time is saved under a SPUtils key as the start of a cooldown, and
 * requestReward posts the ad fields to yaoReward on a background task. A successful response swaps
 * in the reward layout with the amount, notifies the RewardListener and refreshes the user info.
 * An error or a failure shows a toast and dismisses the dialog. updateRewardState reads the saved
 * time against QuickManager's interval and either counts down or restores the watch label.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇弹窗
 */
public class ShakeDialog extends AdDialog {

    /**
     * A tap on this view closes the dialog and resets it exactly as collecting does, but without
     * the toast.
     */
    private View cloudSyncGuide;

    private LinearLayout redTipLayout;
    private RelativeLayout redRewardLayout;
    private MultipleTextView redRewardText;

    private MultipleTextView rewardText;

    private RecommendedNodesView nodesView;

    private RewardListener rewardListener;

    /**
     * Kept separately because QuickManager.start needs the activity.
     */
    private Activity activity;

    /**
     * Created lazily in updateRewardState and shared by every cooldown countdown.
     */
    private RxTimerUtils timer;

    public ShakeDialog(Activity context) {
        super(context);
        this.activity=context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }
    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shake;
    }

    @Override
    protected void initView() {
        cloudSyncGuide = findViewById(R.id.cloud_sync_guide);
        redTipLayout=findViewById(R.id.ll_red_tip);
        redRewardLayout=findViewById(R.id.rl_red_reward);
        redRewardText=findViewById(R.id.tv_red_reward);
        rewardText = findViewById(R.id.tv_reward);
        nodesView=findViewById(R.id.rnv_nodes);
        // the button's first word: "看视频领取", or the cooldown's countdown
        updateRewardState();

        // The click is routed by comparing the label's content text, so while the label reads
        // "后领取" during cooldown a tap matches neither branch and does nothing.
        rewardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rewardText.getContentText().equals("看视频领取")){//看视频
                    // The rewarded-video position id comes from the shake_act_video entry of the
                    // global ContentConfig bean.
                    startWatchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getShake_act_video());//摇一摇激励视频的ID
                }else if(rewardText.getContentText().equals("立即收下")){
                    // The dialog is dismissed first. The label is then recomputed, and because
                    // onRewardResult has already saved the timestamp, it shows the cooldown
                    // countdown. The tip layout is also restored for the next showing.
                    dismiss();
                    ToastUtils.toast("领取成功");
                    updateRewardState();
                    redTipLayout.setVisibility(View.VISIBLE);
                    redRewardLayout.setVisibility(View.GONE);
                }
            }
        });
        cloudSyncGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                updateRewardState();
                redTipLayout.setVisibility(View.VISIBLE);
                redRewardLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Left empty because every listener is attached in initView instead.
     */
    @Override
    protected void bindListeners() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void startWatchVideo(String posId){
        // The arguments 2 and "OPERATE_WATCH_VIDEO" are passed to QuickManager as they are.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", posId, new QuickManager.OperateCallback() {
            @Override
            public void onRewardResult(boolean success) {
                //更新冷却时间
                SPUtils.put("loop_watch_reward_time_shake", System.currentTimeMillis());
                // The timestamp is saved whether success is true or false, so the cooldown starts
                // either way. The success flag is sent as rewardBeh 1 or 0.
                HttpParamsUtils.refreshDefaultParams();
                QuickManager manager=QuickManager.INSTANCE;
                // Only the ecpm value is converted to a string and encrypted, after the default
                // params are refreshed. The other QuickManager fields are sent unchanged.
                String ecpm= HttpParamsUtils.encryptData(String.valueOf(manager.ecpm));
                requestReward(ecpm,manager.adp,manager.adType,manager.adProviderKey,manager.uuid,success?1:0);
            }

            @Override
            public void onAdInfo(WzAdInfo adBean) {

            }

            @Override
            public void onFail(String code, String message) {
                // When QuickManager reports a failure, the dialog closes without any reward
                // request.
                dismiss();
            }

            @Override
            public void onSuccess(String taskId) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }


    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }
    /**
     * 更新文言奖励状态
     */
    public void updateRewardState(){
        // Both times are in milliseconds. For example, with a 60000 interval and a saved time
        // 20000 ms ago, time2 = 20000 - 60000 = -40000, so a 40000 ms countdown starts. With no
        // saved time the default is 0, time2 is large and positive, and the label is ready at
        // once.
        long qtTime=System.currentTimeMillis();
        long time = (long) SPUtils.get("loop_watch_reward_time_shake", 0L);

        long time2 = qtTime - time - QuickManager.INSTANCE.getIntervalTime();
        if(time2<0){//冷却中
            // The negative difference turned positive is the cooldown time still left.
            long coldTime=Math.abs(time2);//倒计时平移
            // Any running countdown is cancelled first, so a second call never leaves two
            // countdowns writing to the label.
            if(timer!=null)
                timer.cancel();
           if(timer==null)
               timer=RxTimerUtils.get();
            timer.countdown(coldTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long remainder) {
                    // The remainder is formatted with the "ss" pattern behind a fixed "00:", so
                    // 40000 ms left reads as 00:40 before the "后领取" suffix.
                    rewardText.setPrefixText("00:" + DateUtils.millis2String(remainder, "ss"));
                    rewardText.setContentText("后领取");
                }

                @Override
                public void onComplete() {
                    // The prefix is cleared and the exact ready text is restored, which the click
                    // handler's equals check depends on.
                    rewardText.setPrefixText("");
                    rewardText.setContentText("看视频领取");
                }
            });
        }else {
            rewardText.setPrefixText("");
            rewardText.setContentText("看视频领取");
        }
    }

    /**
     * 摇一摇奖励
     * @param ecpm
     * @param adp
     * @param adType
     * @param adProviderKey
     * @param uuid
     * @param rewardBeh 0，不奖励；1，奖励广告
     */
    public void requestReward(String ecpm,String adp,int adType,String adProviderKey,String uuid,int rewardBeh){
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A result with getError false counts as success; any other result is shown as a
                // toast.
                if(!resultBean.getError()){
                    redTipLayout.setVisibility(View.GONE);
                    redRewardLayout.setVisibility(View.VISIBLE);
                    nodesView.setVisibility(View.GONE);
                    // The reward amount is parsed from the result into ShakeRewardBean and turned
                    // into text by concatenating it with an empty string.
                    ShakeRewardBean bean=resultBean.getJavaBean(ShakeRewardBean.class);
                    redRewardText.setContentText(bean.getReward()+"");
                    // Switching the label puts the next tap into the collect branch of the click
                    // handler.
                    rewardText.setContentText("立即收下");
                    if(rewardListener!=null)
                       rewardListener.success();

                    // The user info is refreshed after a granted reward so balances elsewhere pick
                    // up the new amount.
                    UserInfoManager.getInstance().refreshUserInfo();
                }else{
                    ToastUtils.toast(resultBean.getMsg());
                    dismiss();
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtils.toast(s);
                dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The parameter map is built and the call is started on the TaskExecutor's async path, not
        // on the calling thread.
        TaskCenter.TaskExecutor.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("ecpm",ecpm);
                map.put("adp",adp);
                map.put("adType",adType);
                map.put("adProviderKey",adProviderKey);
                map.put("uuid",uuid);
                map.put("rewardBeh",rewardBeh);
                // segmentName, placeId and requestId are read from QuickManager when the task
                // runs, not when requestReward is called.
                QuickManager manager=QuickManager.INSTANCE;
                map.put("segmentName",manager.segmentName);
                map.put("placeId",manager.placeId);
                map.put("requestId",manager.requestId);
                // The map goes through HttpParamsUtils.getCommonParams before the yaoReward call,
                // and the results are handled by the observer above.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzActivityApi.class)
                        .yaoReward(HttpParamsUtils.getCommonParams(map)),observer);
            }
        });



    }

    /**
     * Implemented by the caller and invoked only after the server grants a shake reward.
     */
    public interface RewardListener{
        void success();
    }

}
