/*
 * Runs a page where the user collects five kinds of cards by watching a rewarded video, then
 * withdraws a cash reward once the server says the set is complete. A video reward is sent to the
 * presenter, and the returned counts fill cardList by fixed index. The newly won cards drive a
 * flip-then-fly animation chain, and the chain ends in either the plain collect layout or a
 * compose dialog followed by the withdraw layout. isLimit and a timestamp stored in SPUtils gate
 * the collect button, and AppEventManager is set to COLLECT_LUCK when a video starts and back to
 * IDLE when a collect attempt fails or its result flow ends. Animation steps are linked through
 * AnimationEndCallback: each step starts the next from its end listener, so slots flip in order
 * and cards fly one at a time.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CardAliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.BezierEvaluator;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.collectluck.view.CollectLuckView;
import com.hz.wzsdk.wzactivities.collectcard.presenter.CollectCardPresenter;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.LuckyCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CollectLuckView, so every presenter result lands in the callbacks further down.
 * Several of those callbacks go on to start animations, queue dialogs or call the presenter again.
 */
public class CollectLuckFragment extends BaseCoreFragment implements CollectLuckView {

    //集福卡
    @AutoPresenter
    CollectCardPresenter mPresenter;

    //广告KEY
    private String adkey = "LOOKGIFTVIDEO";

    private NodeHeadView mNhvHead;
    private TextView mTvCollectLuck;
    private RelativeLayout mRlCollectBtn;
    private ImageView mIvCollectSuccessTitle;
    private ImageView mIvCollectSuccessWithdrawTitle;
    private ImageView mIvCollectSuccessText1;
    ImageView mIvCollectSuccessText2;
    ImageView mIvCollectSuccessText3;
    ImageView mIvCollectSuccessText4;
    ImageView mIvCollectSuccessText5;
    private RelativeLayout mRlCollectSuccessText;
    private MultipleTextView mTvCollectReward;
    private TextView mTvWithdrawAlipay;
    private RelativeLayout mRlCollectLuckContent;
    private ImageView mIvTextWan;
    private TextView mTvTextWanNum;
    private ImageView mIvTextZhuan;
    private TextView mTvTextZhuanNum;
    private ImageView mIvTextJi;
    private TextView mTvTextJiNum;
    private ImageView mIvTextFu;
    private TextView mTvTextFuNum;
    private ImageView mIvTextKa;
    private TextView mTvTextKaNum;
    private RecommendedNodesView mRnvNodes;
    private ImageView mIvBottomBg;
    private RecyclerView mRvList;

    /**
     * Index i holds card id i + 1, so ids 1 to 5 sit at indexes 0 to 4. Every get(i) in this
     * class, and the id switches in playFlyAnim, depend on that order.
     */
    private List<LuckyCardBean> cardList;//卡列表，按固定顺序插入对象
    private CollectLuckRewardAdapter rewardAdapter;
    /**
     * Written only by showWithdrawView and showWithdrawViewWithAnim, and read by the Alipay auth
     * dialog. Until one of those views has run it holds 0.
     */
    private float withdrawAmount;//可提现金额(元)

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_luck;
    }

    @Override
    protected void initData() {

        // Of the head's callbacks only onClose acts: it pops this fragment. Share results are
        // ignored.
        mNhvHead.setData("OPEN_FUKA_COLLECT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareFailed(String errorCode) {

            }

            @Override
            public void onShareSucceeded() {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        //弹出等待框
        showLoading(null);
        //执行异步任务
        getData();
    }

    @Override
    protected void initView() {

        // Built before the views are bound, so any presenter callback indexing 0 to 4 finds five
        // entries.
        initCardList();

        mNhvHead = findViewById(R.id.nhv_head);
        mTvCollectLuck = findViewById(R.id.tv_collect_luck);
        mRlCollectBtn = findViewById(R.id.rl_collect_btn);
        mIvCollectSuccessTitle = findViewById(R.id.iv_collect_success_title);
        mIvCollectSuccessWithdrawTitle = findViewById(R.id.iv_collect_success_withdraw_title);
        mIvCollectSuccessText1 = findViewById(R.id.iv_collect_success_text1);
        mIvCollectSuccessText2 = findViewById(R.id.iv_collect_success_text2);
        mIvCollectSuccessText3 = findViewById(R.id.iv_collect_success_text3);
        mIvCollectSuccessText4 = findViewById(R.id.iv_collect_success_text4);
        mIvCollectSuccessText5 = findViewById(R.id.iv_collect_success_text5);

        mRlCollectSuccessText = findViewById(R.id.rl_collect_success_text);
        mTvCollectReward = findViewById(R.id.tv_collect_reward);
        mTvWithdrawAlipay = findViewById(R.id.tv_withdraw_alipay);
        mRlCollectLuckContent = findViewById(R.id.rl_collect_luck_content);

        mIvTextWan = findViewById(R.id.iv_text_wan);
        mTvTextWanNum = findViewById(R.id.tv_text_wan_num);
        mIvTextZhuan = findViewById(R.id.iv_text_zhuan);
        mTvTextZhuanNum = findViewById(R.id.tv_text_zhuan_num);
        mIvTextJi = findViewById(R.id.iv_text_ji);
        mTvTextJiNum = findViewById(R.id.tv_text_ji_num);
        mIvTextFu = findViewById(R.id.iv_text_fu);
        mTvTextFuNum = findViewById(R.id.tv_text_fu_num);
        mIvTextKa = findViewById(R.id.iv_text_ka);
        mTvTextKaNum = findViewById(R.id.tv_text_ka_num);

        mRnvNodes = findViewById(R.id.rnv_nodes);
        mIvBottomBg = findViewById(R.id.iv_bottom_bg);

        mRvList = findViewById(R.id.rv_list);
        // The adapter starts empty; its rows are replaced only when a state result carries a
        // non-empty list.
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new CollectLuckRewardAdapter();
        mRvList.setAdapter(rewardAdapter);

        //定时器
        RecommendManager.getInstance().startIntervalTimer(_mActivity);
        //显示群专属弹窗
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);


        // Both banner views must be bound before loadBannerAd, because its listener reveals
        // mLlAdBanner.
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        loadBannerAd();
    }

    private void loadBannerAd() {
        // The ad is placed into mAdBanner. Of the listener methods only onAdLoaded does anything,
        // by showing mLlAdBanner, so on a load error the container keeps the visibility the layout
        // gives it.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getJFKBANNER(),
                0, new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailed(WZAdError wzAdError) {

                    }

                    @Override
                    public void onCountdown(long time) {

                    }

                    @Override
                    public void onCountdownEnd(long time) {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
    }


    // 视频间隔
    private long intervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    // 是否限制集卡 默认为true 检查剩余限制为0时为false
    private boolean isLimit = true;

    /**
     * reload runs inside a Task handed to TaskExecutor rather than inline. Its outcome comes back
     * through pageSuccess or pageError and the state callbacks.
     */
    private void getData() {
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                //获取集福卡状态
                mPresenter.reload();
            }
        });
    }

    /**
     * Seeds five entries with ids 1 to 5 and count 0, in id order. Calling this again would wipe
     * every count until the next server result.
     */
    private void initCardList() {
        cardList = new ArrayList<>();
        cardList.add(new LuckyCardBean(1, 0));
        cardList.add(new LuckyCardBean(2, 0));
        cardList.add(new LuckyCardBean(3, 0));
        cardList.add(new LuckyCardBean(4, 0));
        cardList.add(new LuckyCardBean(5, 0));
    }

    /**
     * One-method hook that lets a flip or flight start the next step from its end listener. Both
     * animation methods skip it when it is null, so passing null simply ends a chain.
     */
    interface AnimationEndCallback {
        void onAnimationDone();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvCollectLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: fast double tap, the daily limit flag, then the video
                // interval. The first one that fails returns with a toast, except the double tap,
                // which returns silently.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // 今日集卡已达上限
                if (isLimit) {
                    ToastUtils.toast("明日再来");
                    return;
                }
                // 间隔时间
                long loopWatchRewardTime = SPUtils.getLong("loop_watch_reward_time_" + taskType, 0L);
                if (System.currentTimeMillis() - loopWatchRewardTime < intervalTime) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                // Reached only when isLimit is false and the interval has elapsed. The ad location
                // comes from the shared base config.
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
            }
        });

        //提现到支付宝
        mTvWithdrawAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // 获取支付宝绑定状态
                MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // 支付宝授权
                if (userInfo != null && userInfo.getAlipayBind() == 1) {
                    showLoading();
                    mPresenter.withdrawCollectCard();
                    // While collecting is still allowed, the limit check is re-run. checkSuccess
                    // then refreshes isLimit and the button text alongside the withdrawal.
                    if (!isLimit) {
                        // 接口 检查是否可以集卡
                        mPresenter.checkCollectCard();
                    }
                } else {
                    showAuthAlipayDialog();
                }
            }
        });

        // The five slot images share one listener. That listener reads each slot's alpha rather
        // than cardList.
        mIvTextWan.setOnClickListener(textClickListener);
        mIvTextZhuan.setOnClickListener(textClickListener);
        mIvTextJi.setOnClickListener(textClickListener);
        mIvTextFu.setOnClickListener(textClickListener);
        mIvTextKa.setOnClickListener(textClickListener);
    }

    /**
     * A slot's alpha is its collected state. updateLuckyCardNum and playFlyAnim set 1 for a count
     * above 0 and 0.45 for a count of 0, so alpha under 1 means none of that card yet. When
     * isLimit is set, the limit toast wins whatever the alpha is.
     */
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            if (isLimit) {
                ToastUtils.toast("明日再来");
            } else {
                if (v.getAlpha() < 1) {
                    ToastUtils.toast("快去集福卡吧~");
                } else {
                    ToastUtils.toast("该福卡已收集，去集其他福卡吧~");
                }
            }
        }
    };

    /**
     * 将福字从收集位沿贝塞尔曲线飞到对应的福卡位置，并刷新该福卡数量
     */
    final void playFlyAnim(ImageView X, int cardId, AnimationEndCallback animationEndCallback) {
        // The flying copy goes into the window's decor view so it can cross the bounds of the
        // layouts holding X and the target. addView without params gives it default layout params,
        // which is why getLayoutParams below is not null.
        ViewGroup decorView = (ViewGroup) _mActivity.getWindow().getDecorView();
        ImageView flyView = new ImageView(mContext);
        decorView.addView(flyView);

        // If cardId is outside 1 to 5, this default target stays and flyView gets no image.
        ImageView targetView = mIvTextWan;

        //飞行图片与源图片同大小
        flyView.getLayoutParams().width = X.getMeasuredWidth();
        flyView.getLayoutParams().height = X.getMeasuredHeight();

        switch (cardId) {
            case 1:
                flyView.setImageResource(R.drawable.ic_collect_text_wan);
                targetView = mIvTextWan;
                break;
            case 2:
                flyView.setImageResource(R.drawable.ic_collect_text_zhuan);
                targetView = mIvTextZhuan;
                break;
            case 3:
                flyView.setImageResource(R.drawable.ic_collect_text_ji);
                targetView = mIvTextJi;
                break;
            case 4:
                flyView.setImageResource(R.drawable.ic_collect_text_fu);
                targetView = mIvTextFu;
                break;
            case 5:
                flyView.setImageResource(R.drawable.ic_collect_text_ka);
                targetView = mIvTextKa;
                break;
        }

        // 开始坐标的点
        int[] startLoc = new int[2];
        // 结束坐标的点
        int[] endLoc = new int[2];

        // Both points are in window coordinates. The decor view starts at the window origin, so
        // these values can be fed straight to setX and setY on the copy.
        X.getLocationInWindow(startLoc);
        targetView.getLocationInWindow(endLoc);

        PointF p0 = new PointF();
        PointF p2 = new PointF();
        PointF p1 = new PointF();

        p0.x = startLoc[0];
        p0.y = startLoc[1];

        // Centres the copy on the target; integer division drops odd halves. Example: target at
        // (300, 800) and 120 px square, X 100 px square, gives p2 = (300 + 60 - 50, 800 + 60 - 50)
        // = (310, 810).
        p2.x = endLoc[0] + targetView.getWidth() / 2 - X.getWidth() / 2;
        p2.y = endLoc[1] + targetView.getHeight() / 2 - X.getHeight() / 2;

        // The control point takes its x from the end and its y from the start. It is handed to
        // BezierEvaluator, which produces each PointF between p0 and p2.
        p1.x = p2.x;
        p1.y = p0.y;

        // 创建对象动画 动画结果为 BezierEvaluator 计算的结果
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(p1), p0, p2);

        // The switch reassigns targetView, so an effectively final copy is needed for the inner
        // listener.
        ImageView finalTargetView = targetView;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the copy to the evaluator's current point.
                PointF pointf = (PointF) animation.getAnimatedValue();
                flyView.setX(pointf.x);
                flyView.setY(pointf.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Hides the source slot and swaps in the empty picture as the copy leaves, so the
                // card appears to have moved rather than been duplicated.
                X.setVisibility(View.INVISIBLE);
                X.setImageResource(R.drawable.ic_collect_success_text_none);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each call adds one view to the decor view, so it is removed here to leave
                // nothing behind after the flight.
                decorView.removeView(flyView);

                //播放大小动画
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(finalTargetView, "scaleX", 1f, 1.2f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(finalTargetView, "scaleY", 1f, 1.2f, 1f);
                set.play(scaleX).with(scaleY);
                set.setDuration(300);
                set.start();

                // The callback runs before this card's slot is refreshed. On the withdraw path the
                // final callback zeroes every count first, so the last card to land then shows as
                // dimmed with no number.
                if (animationEndCallback != null) {
                    animationEndCallback.onAnimationDone();
                }

                // Only the landed card's slot is refreshed, from totals collectCardSuccess already
                // stored. Example: cardList.get(3) with count 2 shows "2" at alpha 1 on the slot
                // for id 4.
                switch (cardId) {
                    case 1:
                        if (cardList.get(0).getCollectNum() > 0) {
                            mTvTextWanNum.setVisibility(View.VISIBLE);
                            mTvTextWanNum.setText(cardList.get(0).getCollectNum() + "");
                            mIvTextWan.setAlpha(1f);
                        } else {
                            mTvTextWanNum.setVisibility(View.GONE);
                            mIvTextWan.setAlpha(0.45f);
                        }
                        break;
                    case 2:
                        if (cardList.get(1).getCollectNum() > 0) {
                            mTvTextZhuanNum.setVisibility(View.VISIBLE);
                            mTvTextZhuanNum.setText(cardList.get(1).getCollectNum() + "");
                            mIvTextZhuan.setAlpha(1f);
                        } else {
                            mTvTextZhuanNum.setVisibility(View.GONE);
                            mIvTextZhuan.setAlpha(0.45f);
                        }
                        break;
                    case 3:
                        if (cardList.get(2).getCollectNum() > 0) {
                            mTvTextJiNum.setVisibility(View.VISIBLE);
                            mTvTextJiNum.setText(cardList.get(2).getCollectNum() + "");
                            mIvTextJi.setAlpha(1f);
                        } else {
                            mTvTextJiNum.setVisibility(View.GONE);
                            mIvTextJi.setAlpha(0.45f);
                        }
                        break;
                    case 4:
                        if (cardList.get(3).getCollectNum() > 0) {
                            mTvTextFuNum.setVisibility(View.VISIBLE);
                            mTvTextFuNum.setText(cardList.get(3).getCollectNum() + "");
                            mIvTextFu.setAlpha(1f);
                        } else {
                            mTvTextFuNum.setVisibility(View.GONE);
                            mIvTextFu.setAlpha(0.45f);
                        }
                        break;
                    case 5:
                        if (cardList.get(4).getCollectNum() > 0) {
                            mTvTextKaNum.setVisibility(View.VISIBLE);
                            mTvTextKaNum.setText(cardList.get(4).getCollectNum() + "");
                            mIvTextKa.setAlpha(1f);
                        } else {
                            mTvTextKaNum.setVisibility(View.GONE);
                            mIvTextKa.setAlpha(0.45f);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Each flight takes 500 ms, so five cards spend 2500 ms flying after the five 500 ms
        // flips.
        valueAnimator.setDuration(500);
        valueAnimator.start();

    }

    @Override
    public void onSupportVisible(boolean isRefresh) {
        super.onSupportVisible(isRefresh);

        //弹窗管理器
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    //收集福卡成功开始动画
    //true有提现次数，显示合成动画，false无提现次数显示集福卡视图
    private void showGetLuckyCardAnim(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {

        // Switches to the success layout: the collect button, bottom background and recommended
        // nodes are hidden, and the slot row is shown.
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_success_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.VISIBLE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.VISIBLE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);

        if (newCardList != null && !newCardList.isEmpty()) {
            // Each size picks its own chain. The slots flip one at a time from Text1 onward, and
            // only after the last flip do the cards fly, one after another in list order. An empty
            // list or one longer than five plays nothing and goes straight to
            // showCollectViewOrComposeView.
            if (newCardList.size() == 1) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                // Single card: Text1 flips, then flyFirstThenShowResult flies it and shows the
                // result view.
                setCardTextAnim(mIvCollectSuccessText1, newCardList.get(0), () -> flyFirstThenShowResult(newCardList, 有提现次数, 提现金额));
            } else if (newCardList.size() == 2) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, newCardList.get(0), () -> animateSuccessText2Fly(newCardList, 有提现次数, 提现金额));
            } else if (newCardList.size() == 3) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                // Three cards: Text1 flips, animateSuccessText2Then3Fly flips Text2,
                // animateSuccessText3Fly flips Text3, then flyFirstThenText2A flies slots 1, 2 and
                // 3 before the result view.
                setCardTextAnim(mIvCollectSuccessText1, newCardList.get(0), () -> animateSuccessText2Then3Fly(newCardList, 有提现次数, 提现金额));
            } else if (newCardList.size() == 4) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, newCardList.get(0), () -> animateSuccessText2(newCardList, 有提现次数, 提现金额));
            } else if (newCardList.size() == 5) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                // Five cards: the animateSuccessText2Then3, animateSuccessText3Then4,
                // animateSuccessText4Then5 and animateSuccessText5 steps flip Text2 to Text5, then
                // flyFirstThenText2B flies all five.
                setCardTextAnim(mIvCollectSuccessText1, newCardList.get(0), () -> animateSuccessText2Then3(newCardList, 有提现次数, 提现金额));
            } else {
                // Six or more cards, for example thisCardWan 4 plus thisCardJi 2, reach this
                // branch; every slot count is refreshed at once without animation.
                updateLuckyCardNum();
                showCollectViewOrComposeView(有提现次数, 提现金额);
            }
        } else {
            // An empty list happens when every thisCard value is 0.
            updateLuckyCardNum();
            showCollectViewOrComposeView(有提现次数, 提现金额);
        }
    }

    /**
     * Second step of the four-card chain: flips Text2 with list index 1, then continues to
     * animateSuccessText3.
     */
    private void animateSuccessText2(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, newCardList.get(1), () -> animateSuccessText3(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Third step of the four-card chain: flips Text3 with list index 2, then continues to
     * animateSuccessText4.
     */
    private void animateSuccessText3(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, newCardList.get(2), () -> animateSuccessText4(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Last flip of the four-card chain: Text4 shows list index 3, then flyFirstThenText2Chain
     * flies slots 1 to 4.
     */
    private void animateSuccessText4(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, newCardList.get(3), () -> flyFirstThenText2Chain(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Second and last flip of the two-card chain, followed by flyFirstThenText2.
     */
    private void animateSuccessText2Fly(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, newCardList.get(1), () -> flyFirstThenText2(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Second step of the five-card chain: flips Text2, then hands on to animateSuccessText3Then4.
     */
    private void animateSuccessText2Then3(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, newCardList.get(1), () -> animateSuccessText3Then4(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Second step of the three-card chain: flips Text2, then hands on to animateSuccessText3Fly.
     */
    private void animateSuccessText2Then3Fly(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, newCardList.get(1), () -> animateSuccessText3Fly(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Last flip of the three-card chain: Text3 with list index 2, then the three flights.
     */
    private void animateSuccessText3Fly(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, newCardList.get(2), () -> flyFirstThenText2A(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Third step of the five-card chain: flips Text3, then animateSuccessText4Then5.
     */
    private void animateSuccessText3Then4(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, newCardList.get(2), () -> animateSuccessText4Then5(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Fourth step of the five-card chain: flips Text4 with list index 3, then animateSuccessText5.
     */
    private void animateSuccessText4Then5(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText4.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, newCardList.get(3), () -> animateSuccessText5(newCardList, 有提现次数, 提现金额));
    }

    /**
     * Last flip of the five-card chain: Text5 with list index 4, then flyFirstThenText2B.
     */
    private void animateSuccessText5(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        mIvCollectSuccessText5.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText5, newCardList.get(4), () -> flyFirstThenText2B(newCardList, 有提现次数, 提现金额));
    }

    /**
     * One flight from slot 1, then the result view chosen by the withdraw flag.
     */
    private void flyFirstThenShowResult(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        playFlyAnim(mIvCollectSuccessText1, newCardList.get(0).getCardId(), new AnimationEndCallback() {
            @Override
            public void onAnimationDone() {
                showCollectViewOrComposeView(有提现次数, 提现金额);
            }
        });
    }

    /**
     * Slot 2 leaves only after slot 1's copy has landed, then the result view follows.
     */
    private void flyFirstThenText2(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        playFlyAnim(mIvCollectSuccessText1, newCardList.get(0).getCardId(), new AnimationEndCallback() {
            @Override
            public void onAnimationDone() {
                playFlyAnim(mIvCollectSuccessText2, newCardList.get(1).getCardId(), new AnimationEndCallback() {
                    @Override
                    public void onAnimationDone() {
                        showCollectViewOrComposeView(有提现次数, 提现金额);
                    }
                });
            }
        });
    }

    /**
     * Three nested flights, for slots 1, 2 and 3, each started from the previous landing, then the
     * result view.
     */
    private void flyFirstThenText2A(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        playFlyAnim(mIvCollectSuccessText1, newCardList.get(0).getCardId(), new AnimationEndCallback() {
            @Override
            public void onAnimationDone() {
                playFlyAnim(mIvCollectSuccessText2, newCardList.get(1).getCardId(), new AnimationEndCallback() {
                    @Override
                    public void onAnimationDone() {
                        playFlyAnim(mIvCollectSuccessText3, newCardList.get(2).getCardId(), new AnimationEndCallback() {
                            @Override
                            public void onAnimationDone() {
                                showCollectViewOrComposeView(有提现次数, 提现金额);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Each playFlyAnim is started from the previous one's end callback, so slot k's copy leaves
     * only after slot k - 1's copy has landed. The list index matches the slot number minus one.
     */
    private void flyFirstThenText2B(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        playFlyAnim(mIvCollectSuccessText1, newCardList.get(0).getCardId(), new AnimationEndCallback() {
            @Override
            public void onAnimationDone() {
                playFlyAnim(mIvCollectSuccessText2, newCardList.get(1).getCardId(), new AnimationEndCallback() {
                    @Override
                    public void onAnimationDone() {
                        playFlyAnim(mIvCollectSuccessText3, newCardList.get(2).getCardId(), new AnimationEndCallback() {
                            @Override
                            public void onAnimationDone() {
                                playFlyAnim(mIvCollectSuccessText4, newCardList.get(3).getCardId(), new AnimationEndCallback() {
                                    @Override
                                    public void onAnimationDone() {
                                        playFlyAnim(mIvCollectSuccessText5, newCardList.get(4).getCardId(), new AnimationEndCallback() {
                                            @Override
                                            public void onAnimationDone() {
                                                showCollectViewOrComposeView(有提现次数, 提现金额);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Four nested flights, for slots 1 to 4, used by the four-card chain, then the result view.
     */
    private void flyFirstThenText2Chain(List<LuckyCardBean> newCardList, boolean 有提现次数, float 提现金额) {
        playFlyAnim(mIvCollectSuccessText1, newCardList.get(0).getCardId(), new AnimationEndCallback() {
            @Override
            public void onAnimationDone() {
                playFlyAnim(mIvCollectSuccessText2, newCardList.get(1).getCardId(), new AnimationEndCallback() {
                    @Override
                    public void onAnimationDone() {
                        playFlyAnim(mIvCollectSuccessText3, newCardList.get(2).getCardId(), new AnimationEndCallback() {
                            @Override
                            public void onAnimationDone() {
                                playFlyAnim(mIvCollectSuccessText4, newCardList.get(3).getCardId(), new AnimationEndCallback() {
                                    @Override
                                    public void onAnimationDone() {
                                        showCollectViewOrComposeView(有提现次数, 提现金额);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    //卡片沿Y轴翻转360°，结束后显示对应的福字图片
    private void setCardTextAnim(ImageView imageView, LuckyCardBean cardBean, AnimationEndCallback animEndCallback) {
        imageView.setVisibility(View.VISIBLE);
        // A full 0 to 360 degree turn over 500 ms, so the slot ends facing the same way it
        // started.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "rotationY", 0f, 360f);//设置沿Y轴翻转360°
        anim1.setDuration(500);
        anim1.setInterpolator(new AccelerateInterpolator());//速度梯度变化(越来越快)
        anim1.start();
        anim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim1.cancel();
                // The card picture is set only once the turn ends. An id outside 1 to 5 keeps the
                // current image but still continues the chain.
                switch (cardBean.getCardId()) {
                    case 1:
                        imageView.setImageResource(R.drawable.ic_collect_text_wan);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_collect_text_zhuan);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_collect_text_ji);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_collect_text_fu);
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.ic_collect_text_ka);
                        break;
                    default:
                        break;
                }
                if (animEndCallback != null) {
                    animEndCallback.onAnimationDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Puts back the collect layout and hides every success and withdraw element.
     */
    private void showCollectView() {
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_bag);
        mRlCollectBtn.setVisibility(View.VISIBLE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);

        // Refreshes the button so it shows the limit text, a countdown or the play label straight
        // after leaving the success layout.
        watchVideoTime();
    }

    /**
     * Used when a state load reports withdrawFlag 1. It has no animation and leaves the
     * AppEventManager status unchanged.
     */
    private void showWithdrawView(float 提现金额) {
        withdrawAmount = 提现金额;
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);

        // The amount is formatted by WithdrawalTextUtils and prefixed with a plus sign.
        mTvCollectReward.setContentText("+" + WithdrawalTextUtils.formatAmountTrimmed(提现金额));

        mTvWithdrawAlipay.setVisibility(View.VISIBLE);
    }

    //合成结束后带缩放动画显示待提现视图
    private void showWithdrawViewWithAnim(float 提现金额) {
        // Same layout as showWithdrawView plus a 300 ms scale-in from 0.3 through 1.2 to 1. It
        // ends the collect flow by setting the status back to IDLE.
        withdrawAmount = 提现金额;
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);

        mTvCollectReward.setContentText("+" + WithdrawalTextUtils.formatAmountTrimmed(提现金额));

        mTvWithdrawAlipay.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleX", 0.3f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleY", 0.3f, 1.2f, 1f);
        set.play(scaleX).with(scaleY);
        set.setDuration(300);
        set.start();

        //恢复
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    //开始合成动画-缩放大小合成福卡imageView
    private void showComposeAnim(float 提现金额) {
        // The compose dialog is queued rather than shown directly. The status stays COLLECT_LUCK
        // until the dialog is dismissed and the withdraw view takes over.
        LuckyCardComposeDialog dialog = new LuckyCardComposeDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showWithdrawViewWithAnim(提现金额);
            }
        });
    }

    public void watchVideo(String adId) {

        // Set before the video starts. The status returns to IDLE on onFail, on a failed or null
        // collect result, or when the result flow finishes.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.COLLECT_LUCK);

        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", adId, taskType, new QuickManager.OperateCallback() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
            }

            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                //恢复
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onRewardResult(boolean isReward) {
                // ecpm and uuid are read from the QuickManager singleton at this moment.
                // collectCard is sent whether or not the reward was earned, with 1 or 0, and the
                // server reply decides what happens next.
                showLoading();
                mPresenter.collectCard(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, isReward ? 1 : 0);
                // 刷新集福卡按钮倒计时
                watchVideoTime();
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    /**
     * Used in the SPUtils timestamp key and passed to QuickManager and to the withdrawal dialog,
     * so all of them share one value.
     */
    private final String taskType = "collectCardVideo";


    @Override
    public boolean onBackPressedSupport() {
        // Once the head is bound, back presses show its exit dialog and are always consumed.
        if (null != mNhvHead) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * One timer instance, created lazily and reused. It is cancelled before each new countdown and
     * in onDestroy.
     */
    RxTimerUtils rxTimerUtils;

    /**
     * 设置集福卡按钮的看视频倒计时
     */
    public void watchVideoTime() {
        // Cancelled first so an earlier countdown cannot keep writing to the button alongside a
        // new one.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        long lastTime = SPUtils.get("loop_watch_reward_time_" + taskType, 0L);
        // A negative result is the time still to wait. Example: interval 30000, last watched 12000
        // ms ago: 12000 - 30000 = -18000, so an 18000 ms countdown starts.
        long timesTamp = System.currentTimeMillis() - lastTime - intervalTime;
        // The limit text wins over any remaining wait.
        if (isLimit) {
            mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvCollectLuck.setText("明日再来");
        } else if (timesTamp < 0) {
            long time = Math.abs(timesTamp);

            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }
            rxTimerUtils.countdown(time, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                    mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Each tick's number divided by 1000 is shown with an s suffix.
                    mTvCollectLuck.setText(number / 1000 + "s");
                }

                @Override
                public void onComplete() {

                    // When the countdown ends the play icon and the collect label come back.
                    mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                    mTvCollectLuck.setText("集福卡");
                }
            });
        } else {

            // The interval has already elapsed, so the play label shows at once.
            mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
            mTvCollectLuck.setText("集福卡");
        }
    }

    @Override
    public void pageSuccess() {
        // Both hideLoading forms are called, covering either showLoading form used before the
        // request.
        hideLoading();
        hideLoading(null);
        hideErrorView();
    }

    @Override
    public void pageError() {
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    //集福卡状态数据
    @Override
    public void getCollectLuckStateSuccess(CollectLuckStateBean bean) {
        // A null bean changes nothing and shows no toast.
        if (bean != null) {
            //刷新福卡数量
            cardList.get(0).setCollectNum(bean.getCardWan());
            cardList.get(1).setCollectNum(bean.getCardZhuan());
            cardList.get(2).setCollectNum(bean.getCardJi());
            cardList.get(3).setCollectNum(bean.getCardFu());
            cardList.get(4).setCollectNum(bean.getCardKa());

            // The withdraw branch stores the counts but does not redraw the slots; only the other
            // branch calls updateLuckyCardNum.
            if (bean.getWithdrawFlag() == 1) {//可提现
                showWithdrawView(bean.getAvailableAmount());//显示提现视图
            } else {
                updateLuckyCardNum();
            }

            // A null or empty list leaves the rows from the previous load in place.
            if (bean.getList() != null && !bean.getList().isEmpty()) {
                rewardAdapter.replaceAll(bean.getList());
            }
        }
    }

    @Override
    public void getCollectLuckStateFail(String msg) {
        ToastUtils.toast(msg);
    }

    //更新页面集福卡数量
    private void updateLuckyCardNum() {
        // Redraws all five slots from cardList by index 0 to 4. A count of 0 dims the slot to 0.45
        // and hides its number, which textClickListener reads as uncollected.
        final int numW = cardList.get(0).getCollectNum();
        final int numZ = cardList.get(1).getCollectNum();
        final int numJ = cardList.get(2).getCollectNum();
        final int numF = cardList.get(3).getCollectNum();
        final int numK = cardList.get(4).getCollectNum();
        if (numW > 0) {
            mIvTextWan.setAlpha(1f);
            mTvTextWanNum.setVisibility(View.VISIBLE);
            mTvTextWanNum.setText(numW + "");
        } else {
            mIvTextWan.setAlpha(0.45f);
            mTvTextWanNum.setVisibility(View.GONE);
        }
        if (numZ > 0) {
            mIvTextZhuan.setAlpha(1f);
            mTvTextZhuanNum.setVisibility(View.VISIBLE);
            mTvTextZhuanNum.setText(numZ + "");
        } else {
            mIvTextZhuan.setAlpha(0.45f);
            mTvTextZhuanNum.setVisibility(View.GONE);
        }
        if (numJ > 0) {
            mIvTextJi.setAlpha(1f);
            mTvTextJiNum.setVisibility(View.VISIBLE);
            mTvTextJiNum.setText(numJ + "");
        } else {
            mIvTextJi.setAlpha(0.45f);
            mTvTextJiNum.setVisibility(View.GONE);
        }
        if (numF > 0) {
            mIvTextFu.setAlpha(1f);
            mTvTextFuNum.setVisibility(View.VISIBLE);
            mTvTextFuNum.setText(numF + "");
        } else {
            mIvTextFu.setAlpha(0.45f);
            mTvTextFuNum.setVisibility(View.GONE);
        }
        if (numK > 0) {
            mIvTextKa.setAlpha(1f);
            mTvTextKaNum.setVisibility(View.VISIBLE);
            mTvTextKaNum.setText(numK + "");
        } else {
            mIvTextKa.setAlpha(0.45f);
            mTvTextKaNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void collectCardSuccess(CollectCardResultBean collectCardResultBean) {
        hideLoading();
        //重新请求limitCheck
        mPresenter.checkCollectCard();

        if (collectCardResultBean != null) {
            //刷新福卡数量
            cardList.get(0).setCollectNum(collectCardResultBean.getCardWan());
            cardList.get(1).setCollectNum(collectCardResultBean.getCardZhuan());
            cardList.get(2).setCollectNum(collectCardResultBean.getCardJi());
            cardList.get(3).setCollectNum(collectCardResultBean.getCardFu());
            cardList.get(4).setCollectNum(collectCardResultBean.getCardKa());

            // Lists each new card once per unit, in id order. Example: thisCardWan 2 and
            // thisCardFu 1 give ids [1, 1, 4], a three-card chain.
            List<LuckyCardBean> newCardList = new ArrayList<>();
            if (collectCardResultBean.getThisCardWan() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardWan(); i++) {
                    newCardList.add(new LuckyCardBean(1, 1));
                }
            }
            if (collectCardResultBean.getThisCardZhuan() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardZhuan(); i++) {
                    newCardList.add(new LuckyCardBean(2, 1));
                }
            }
            if (collectCardResultBean.getThisCardJi() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardJi(); i++) {
                    newCardList.add(new LuckyCardBean(3, 1));
                }
            }
            if (collectCardResultBean.getThisCardFu() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardFu(); i++) {
                    newCardList.add(new LuckyCardBean(4, 1));
                }
            }
            if (collectCardResultBean.getThisCardKa() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardKa(); i++) {
                    newCardList.add(new LuckyCardBean(5, 1));
                }
            }

            //播放本次收集福卡的动画
            showGetLuckyCardAnim(newCardList, (collectCardResultBean.getWithdrawFlag() == 1), collectCardResultBean.getAvailableAmount());
        } else {
            //恢复
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    @Override
    public void collectCardFail(String msg) {
        //恢复
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);

        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void collectCardWithdrawSuccess(CollectWithdrawResultBean bean) {
        hideLoading();
        // Goes back to the collect layout before queuing the result dialog, which also restarts
        // the button countdown.
        showCollectView();
        showWithdrawSuccessDialog(bean.getRewardType(), bean.getWithdrawMoney());
    }

    //未提现成功
    @Override
    public void collectCardWithdrawFail(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }


    @Override
    public void checkSuccess(int surplusLimit) {
        // Only a value of 0 clears the flag. Example: 0 gives isLimit false, 3 gives true. Then
        // the button text follows the new value.
        if (surplusLimit == 0) {
            isLimit = false;
        } else {
            isLimit = true;
        }
        watchVideoTime();
    }

    @Override
    public void checkFail(String msg) {
        // A failed check sets the flag but does not redraw the button text.
        isLimit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown and the recommend timer started in initView are both stopped here.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        //定时器
        RecommendManager.getInstance().stopIntervalTimer();
    }

    //显示提现成功弹窗
    private void showWithdrawSuccessDialog(int type, float amount) {
        String title;
        String tip;
        // A type of 1 gets the success texts; every other value gets the balance texts.
        if (type == 1) {
            title = "提现成功";
            tip = "现金已经发送到您的现金账户~";
        } else {
            title = "存入余额";
            tip = "提现失败，现金已存入余额";
        }
        //获取集福卡状态
        mPresenter.fetchLuckState();

        CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(_mActivity,
                title,
                WithdrawalTextUtils.formatAmountTrimmed(amount),
                tip,
                "继续集卡", taskType);
        // Reads isLimit as it stands when the dialog is built, before any reply to the state
        // request above.
        dialog.setComeBackTomorrow(isLimit);
        dialog.setNextClickListener(new CommonWithdrawalSuccessDialog.NextClickListener() {
            @Override
            public void onNextClick() {
                // Goes straight to watchVideo, without the double-tap, limit and interval checks
                // of the collect button.
                dialog.dismiss();

                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    //支付宝授权弹窗
    private void showAuthAlipayDialog() {
        // The dialog is given the amount last set by a withdraw view. Confirm calls
        // withdrawCollectCard and cancel calls withdrawCollectCardAlt; both show loading first,
        // and hiding it is left to the presenter callbacks.
        CardAliPayAuthDialog cardAliPayAuthDialog = new CardAliPayAuthDialog(_mActivity, withdrawAmount, new CardAliPayAuthDialog.AuthResultListener() {
            @Override
            public void onConfirm() {
                showLoading();
                mPresenter.withdrawCollectCard();
            }

            @Override
            public void cancel() {
                showLoading();
                mPresenter.withdrawCollectCardAlt();
            }

        });

        DialogQueueManager.INSTANCE.addTask(_mActivity, cardAliPayAuthDialog);
    }

    //可提现时合成福卡，否则回到集卡视图
    final void showCollectViewOrComposeView(boolean noWithdraw, float 提现金额) {
        // True when the caller passed withdrawFlag == 1. The local counts are zeroed and redrawn,
        // then the compose dialog is queued; IDLE is set later, when the withdraw view appears.
        if (noWithdraw) {
            //清除卡片数，直接动画合成
            for (LuckyCardBean luckyCardBean : cardList) {
                luckyCardBean.setCollectNum(0);
            }
            updateLuckyCardNum();

            //开始动画合成图片，动画合成结束后显示普通待提现视图
            showComposeAnim(提现金额);
        } else {
            // No withdrawal is due, so the collect layout returns and the flow ends here by
            // resetting the status.
            showCollectView();

            //结束
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }
}
