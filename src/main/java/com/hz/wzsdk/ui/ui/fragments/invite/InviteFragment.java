/*
 * Drives an invite-friends screen. On first load and on each pull-to-refresh it asks the presenter
 * for two things, an invite config and a share config. The results come back through
 * getInviteConfig and getShareConfig, which fill in the invite stats and reward panels and cache
 * each bean in a field. The share buttons, the copy action and the QR entry all read the cached
 * share bean, and each of them first shows a LoginDialog if no one is logged in. A two-tab switch
 * (updateUi) and the isGroup flag decide whether the team section or the newer/older withdraw
 * descriptions are shown, both now and on every later config reload.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.share.ShareUtils;
import com.hz.wzsdk.common.umeng.share.media.WebMedia;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.PageIndicatorView;
import com.hz.wzsdk.common.widget.pagergridlayout.PagerGridLayoutManager;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.invite.presenter.InvitePresenter;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;
import com.hz.wzsdk.ui.view.invite.InviteConfigView;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteAdapter;
import com.hz.wzsdk.ui.ui.dialog.LoginDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Implements InviteConfigView so the presenter can hand back results through getInviteConfig and
 * getShareConfig, and implements PagerGridLayoutManager.PageListener for page callbacks.
 */
public class InviteFragment extends MainHeaderFragment implements InviteConfigView, PagerGridLayoutManager.PageListener {


    //邀请好友信息
    private TextView tv_people, tv_already_earned, tv_to_be_earn;

    /**
     * Receives the attention text from each non-null invite config.
     */
    private TextView tv_invite_attention;

    private TextView tv_newer_title, tv_earn_title, tv_wait_earn_title;

    private TextView tv_newer_desc_title;

    private TextView tv_newer_desc;
    private TextView tv_older_desc;
    private View newer_desc_line;
    private RelativeLayout ll_newer_count;

    private RelativeLayout ll_earn_count;

    private RelativeLayout ll_wait_earn_count;

    /**
     * Its label is rebuilt on every invite config load from the task reward amount, formatted with
     * WithdrawalTextUtils.
     */
    private ShapeTextView tv_invite_rewards;


    //分享区域
    private LinearLayout ll_share_area;
    /**
     * Each share entry below checks login when clicked; the WeChat, Moments, QQ and Qzone entries
     * then go through share with their own SHARE_MEDIA value.
     */
    private LinearLayout ll_share_wx;
    private LinearLayout ll_share_wx_circle;
    private LinearLayout ll_share_qrcode;
    private LinearLayout ll_share_qq;
    private LinearLayout ll_share_qzone;
    private LinearLayout ll_share_copy;

    private ImageView iv_contact_service;
    private ImageView iv_invite;
    private RecyclerView cgv_list;


    private ImageView iv_invite_now;
    /**
     * Held so onDestroy can cancel the infinitely repeating breathing animation on the invite
     * button.
     */
    private AnimatorSet localAnimatorSet;
    private PageIndicatorView page_indicator;
    private PagerGridLayoutManager mLayoutManager;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Stays null until getShareConfig gets a non-null bean. While it is null, share, the copy
     * entry and the QR entry all do nothing.
     */
    private ShareConfigBean shareConfigBean;
    private CustomToolBar toolBar;
    private InviteAdapter mInviteAdapter;


    //学徒收益模块
    private LinearLayout ll_apprentice_reward;
    private MultipleTextView mtv_apprentice_reward;
    private MultipleTextView mtv_my_reward;
    private TextView tv_share_ratio;
    private TextView tv_reward_desc;

    //团队
    private RelativeLayout mRlGroup;
    private TextView mTvJoinGroup;
    private TextView mTvGroupContent;
    private TextView mTvBackUserTitle;
    private TextView mTvMore, mTvMoreBg;
    private TextView mTvGroup, mTvGroupBg;
    /**
     * Tracks which tab is selected: true means the team section, false means the withdraw
     * descriptions. It starts as true. getInviteConfig reads it, so a refresh keeps the tab the
     * user picked, and only updateUi changes it.
     */
    private boolean isGroup = true;
    /**
     * Created on first use in showJoinWxGroupDialog and reused after that; only its image URL
     * changes between shows.
     */
    private JoinWxGroupDialog mDialog;
    /**
     * The last non-null invite config. updateUi reads it to refill the section after a tab switch;
     * before the first load it is null, so a tab switch only restyles the tabs.
     */
    private InviteConfigBean configBean;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }


    /**
     * Never assigned in this class; it carries the AutoPresenter annotation, and every config load
     * in this fragment goes through it.
     */
    @AutoPresenter
    private InvitePresenter mInvitePresenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_invite_new;
    }

    /**
     * The refresh spinner is stopped before the null check, so a pull-to-refresh that returns no
     * config still ends the spinner. A null result leaves every view and configBean as they were.
     */
    @Override
    public void getInviteConfig(InviteConfigBean inviteConfigBean) {
        refreshLayout.setRefreshing(false);

        if (inviteConfigBean == null) {
            return;
        }
        configBean = inviteConfigBean;

        // Concatenating with an empty string turns the invite count into text before it is set.
        tv_people.setText(inviteConfigBean.getInviteNum() + "");
        tv_already_earned.setText(WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getRewardAmount()));
        tv_to_be_earn.setText(WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getRemainAmount()));

        tv_invite_attention.setText(inviteConfigBean.getAttentionDesc());
        tv_invite_rewards.setText("邀好友赚" +
                WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getTaskRewardAmount()) + "元");

        /*
         * type=2 显示学徒收益样式，其他类型显示任务列表
         * */
        if (inviteConfigBean.getInviteRewardType() == 2) {
            ll_apprentice_reward.setVisibility(View.VISIBLE);
            cgv_list.setVisibility(View.GONE);
            // The rate is multiplied by 100 before formatting, so a user reward rate of 0.25
            // becomes 25.0 and is shown with a trailing percent sign.
            tv_share_ratio.setText("我的分成比例 "+
                    WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getUserRewardRate() * 100) + "%");

            mtv_apprentice_reward.setContentText(WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getEffectRewardAmount()));
            mtv_my_reward.setContentText(WithdrawalTextUtils.formatAmountTrimmed(inviteConfigBean.getMyRewardAmount()));
            tv_reward_desc.setText(inviteConfigBean.getWithdrawDes());
        } else {
            ll_apprentice_reward.setVisibility(View.GONE);
            cgv_list.setVisibility(View.VISIBLE);
            // The adapter is replaced only when the task list is non-null and non-empty. A null or
            // empty list leaves whatever tasks the adapter held from an earlier load.
            if (inviteConfigBean.getTaskList() != null && inviteConfigBean.getTaskList().size() > 0) {
                mInviteAdapter.replaceAll(inviteConfigBean.getTaskList());
            }
        }

        //显示团队
        if (isGroup) {
            mRlGroup.setVisibility(View.VISIBLE);
            tv_newer_desc_title.setVisibility(View.GONE);
            tv_newer_desc.setVisibility(View.GONE);
            newer_desc_line.setVisibility(View.GONE);
            mTvBackUserTitle.setVisibility(View.GONE);
            tv_older_desc.setVisibility(View.GONE);

            // A team flag of 1 shows the join button with the contact-service text. Any other
            // value hides the button and shows how many more invitees are needed; for example, a
            // team balance of 3 puts 3 into that sentence.
            if (inviteConfigBean.getTeamFlag() == 1) {
                mTvJoinGroup.setVisibility(View.VISIBLE);
                mTvGroupContent.setText("联系微信客服成为团长，享受更高邀请收益。");
            } else {
                mTvJoinGroup.setVisibility(View.GONE);
                mTvGroupContent.setText("再邀请" + configBean.getTeamNumBalance() + "个徒弟即可成为团长");
            }
        } else {
            mRlGroup.setVisibility(View.GONE);

            // A maximum newer reward of 0 hides the newer-user title, text and divider; any other
            // value shows all three.
            if (configBean.getUserRewardMax() == 0) {
                tv_newer_desc_title.setVisibility(View.GONE);
                tv_newer_desc.setVisibility(View.GONE);
                newer_desc_line.setVisibility(View.GONE);
            } else {
                tv_newer_desc_title.setVisibility(View.VISIBLE);
                tv_newer_desc.setVisibility(View.VISIBLE);
                newer_desc_line.setVisibility(View.VISIBLE);
            }

            // In this branch the visibility of tv_older_desc is not set; it keeps whatever the
            // layout or the last updateUi call gave it. Only its text is refreshed.
            mTvBackUserTitle.setVisibility(View.VISIBLE);

            tv_older_desc.setText(configBean.getOlderWithdrawDesc());
            // The newer description text is set even when that section was just hidden, so it is
            // already current if it is shown later.
            tv_newer_desc.setText(configBean.getNewerWithdrawDesc());
        }


    }

    /**
     * Also stops the refresh spinner. The share area becomes visible only once a non-null share
     * bean arrives; a null result keeps the previous bean.
     */
    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {
        refreshLayout.setRefreshing(false);
        if (shareConfigBean == null) return;
        this.shareConfigBean = shareConfigBean;
        ll_share_area.setVisibility(View.VISIBLE);
    }

    /**
     * Both loads are started together, and their results arrive independently through the two view
     * callbacks.
     */
    @Override
    protected void initData() {
        mInvitePresenter.loadInviteConfig();
        mInvitePresenter.loadShareConfig();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The breathing invite button runs the ShareManager flow for the Invitation location
        // rather than a fixed platform.
        iv_invite_now.setOnClickListener(this::onInviteNowClick);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mInvitePresenter.loadInviteConfig();
                mInvitePresenter.loadShareConfig();
            }
        });
        //标题与金额点击跳转到邀请相关页面
        tv_newer_title.setOnClickListener(this::onNewerTitleClick);

        tv_earn_title.setOnClickListener(this::openEarnTitlePage);

        tv_wait_earn_title.setOnClickListener(this::openWaitEarnTitlePage);

        ll_newer_count.setOnClickListener(this::openNewerCountPage);

        //累积赚取的金额
        ll_earn_count.setOnClickListener(this::openEarnCountPage);

        //待赚取的金额
        ll_wait_earn_count.setOnClickListener(this::openWaitEarnCountPage);


        // 分享点击事件
        ll_share_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    // loginCallback reloads the share config after the account is bound, so the
                    // link can be refreshed after login.
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    if (shareConfigBean != null) {
                        QuickManager.INSTANCE.startWithAndroid(_mActivity, "INVITE_FRIENDS_SCAN", "1");
                    }
                }
            }
        });
        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    share(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        ll_share_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    share(SHARE_MEDIA.QQ);
                }
            }
        });
        ll_share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    share(SHARE_MEDIA.QZONE);
                }
            }
        });
        ll_share_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                } else {
                    if (shareConfigBean != null) {
                        // Copies the share description together with the share URL through
                        // ShareManager.
                        ShareManager.INSTANCE.setClipboardData(_mActivity, shareConfigBean.getDesc(), shareConfigBean.getShareUrl());
                    }
                }
            }
        });

        iv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so the service page is not opened twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "CUSTOMER_SERVICE");
            }
        });

        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "INVITE_RANK");
            }
        });

        mTvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fetch error and a reply with no QR code both show the same busy toast. Only a
                // non-empty QR code opens the join dialog.
                ContactServiceManager.getInstance().fetchContact(7, new ContactServiceManager.ContactCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.toast("目前咨询人数过多，请稍后重试!!");
                    }

                    @Override
                    public void onSuccess2(ContactServiceBean contactBean) {
                        if (contactBean != null && !TextUtils.isEmpty(contactBean.getQrCode())) {
                            showJoinWxGroupDialog(contactBean.getQrCode());
                        } else {
                            ToastUtils.toast("目前咨询人数过多，请稍后重试!!");
                        }
                    }
                });
            }
        });

        // Switches to the team tab; updateUi restyles both tabs and stores the choice in isGroup.
        mTvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUi(true);
            }
        });

        // Switches to the withdraw-description tab.
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUi(false);
            }
        });

    }

    /**
     * Requires login like the other share actions. It records a throttled INVITE_CLICK stat and
     * then shares through ShareManager for the Invitation location. Only a successful result or a
     * cancel shows a toast.
     */
    private void onInviteNowClick(View view) {
        if (!HZWzLogin.isLoggedIn()) {
            new LoginDialog(_mActivity, loginCallback).show();
        } else {
            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.INVITE_CLICK.key, "");

            ShareManager.INSTANCE.share(getActivity(), ShareLoc.Invitation, new HZShareListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResult() {
                    ToastUtils.toast("分享成功!");
                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onCancel() {
                    ToastUtils.toast("分享取消");
                }
            });
        }
    }

    /**
     * Wired to the toolbar back button; pops this fragment.
     */
    private void onBackClick(ImageView view) {
        pop();
    }

    private void onNewerTitleClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void openEarnTitlePage(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
    }

    private void openWaitEarnTitlePage(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void openNewerCountPage(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void openEarnCountPage(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
    }

    private void openWaitEarnCountPage(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    @Override
    public void onPageSizeChanged(int i) {

    }

    @Override
    public void onPageSelect(int i) {

    }


    /**
     * After a login dialog binds an account, only the share config is reloaded; the invite stats
     * wait for the next refresh.
     */
    private LoginDialog.BindCallback loginCallback = new LoginDialog.BindCallback() {
        @Override
        public void onBindSuccess() {
            mInvitePresenter.loadShareConfig();
        }
    };

    /**
     * Looks up every view, sets up the task list and starts the breathing animation. The fields
     * found here are used directly by the callbacks and listeners.
     */
    @Override
    protected void initView() {
        super.initView();

        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(this::onBackClick);
        refreshLayout = findViewById(R.id.swiper);
        tv_invite_rewards = findViewById(R.id.tv_invite_newer_rewards);
        iv_invite_now = findViewById(R.id.iv_invite_now);
        cgv_list = findViewById(R.id.cgv_invite_red_reward_list);

        page_indicator = findViewById(R.id.page_indicator);
        //累计赚取的金额
        tv_already_earned = findViewById(R.id.tv_invite_my_apprent_already_earned);
        //待赚取的金额
        tv_to_be_earn = findViewById(R.id.tv_invite_my_apprent_to_be_earn);

        tv_newer_title = findViewById(R.id.tv_newer_title);
        tv_earn_title = findViewById(R.id.tv_earn_title);
        tv_wait_earn_title = findViewById(R.id.tv_wait_earn_title);

        ll_newer_count = findViewById(R.id.ll_newer_count);
        ll_earn_count = findViewById(R.id.ll_earn_count);
        ll_wait_earn_count = findViewById(R.id.ll_wait_earn_count);
        tv_invite_attention = findViewById(R.id.tv_invite_attention);
        tv_people = findViewById(R.id.tv_invite_my_apprent_people);

        tv_newer_desc_title = findViewById(R.id.tv_newer_desc_title);
        tv_newer_desc = findViewById(R.id.tv_invite_newer_withdraw_desc);
        newer_desc_line = findViewById(R.id.newer_desc_line);
        tv_older_desc = findViewById(R.id.tv_invite_older_withdraw_desc);
        ll_share_area = findViewById(R.id.ll_share_area);
        ll_share_wx = findViewById(R.id.ll_share_wx);
        ll_share_wx_circle = findViewById(R.id.ll_share_wx_circle);
        ll_share_qrcode = findViewById(R.id.ll_share_qrcode);
        ll_share_qq = findViewById(R.id.ll_share_qq);
        ll_share_qzone = findViewById(R.id.ll_share_qzone);
        ll_share_copy = findViewById(R.id.ll_share_copy);
        iv_contact_service = findViewById(R.id.iv_contact_service);
        iv_invite = findViewById(R.id.iv_invite);

        //团队
        mRlGroup = findViewById(R.id.rl_group);
        mTvJoinGroup = findViewById(R.id.tv_join_group);
        mTvGroupBg = findViewById(R.id.tv_group_bg);
        mTvMoreBg = findViewById(R.id.tv_more_bg);
        mTvGroup = findViewById(R.id.tv_group);
        mTvMore = findViewById(R.id.tv_more);
        mTvGroupContent = findViewById(R.id.tv_group_content);
        mTvBackUserTitle = findViewById(R.id.tv_back_user_title);

        //学徒收益模块
        LinearLayout inviteBodyLl = findViewById(R.id.ll_invite_red_reward_body);

        // The apprentice-panel widgets are looked up by tag within the invite body layout, not by
        // id. findViewWithTag returns null when no view carries the tag.
        ll_apprentice_reward = (LinearLayout) inviteBodyLl.findViewWithTag("ll_apprentice_reward");
        tv_share_ratio =(TextView) (inviteBodyLl.findViewWithTag("tv_share_ratio"));
        mtv_apprentice_reward = (MultipleTextView) inviteBodyLl.findViewWithTag("mtv_apprentice_reward");
        mtv_my_reward = (MultipleTextView) inviteBodyLl.findViewWithTag("mtv_my_reward");
        tv_reward_desc = (TextView) inviteBodyLl.findViewWithTag("tv_reward_desc");

        // The task list uses a plain vertical LinearLayoutManager with a fresh InviteAdapter,
        // which getInviteConfig later fills with replaceAll.
        cgv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mInviteAdapter = new InviteAdapter();
        cgv_list.setAdapter(mInviteAdapter);

        // The animation starts as soon as the views exist, before any config has loaded.
        startInviteBtnAnim();
    }

    /**
     * Requires a cached share bean. It rejects links that contain memberId=0, records a share
     * stat, builds a WebMedia from the bean's title, icon, description and URL, and passes it to
     * ShareUtils.shareWeb with a listener that handles success, cancel and error.
     */
    private void share(SHARE_MEDIA media) {
        if (shareConfigBean == null) return;
        // Any URL containing memberId=0, for example one ending in ?memberId=0, is treated as
        // invalid. A toast is shown, a fresh share config is requested, and no share is attempted.
        if ((shareConfigBean.getShareUrl() != null) && (shareConfigBean.getShareUrl().contains("memberId=0"))) {
            //分享链接无效，重新获取分享配置
            ToastUtils.toast("获取分享信息失败，请稍后重试");
            mInvitePresenter.loadShareConfig();
            return;
        }
        // The stat is recorded before the share runs, so attempts that are later cancelled or that
        // fail are counted too.
        ShareManager.INSTANCE.shareStat(ShareLoc.Invitation, shareConfigBean.getAppId());
        WebMedia webMedia = new WebMedia();
        webMedia.title = shareConfigBean.getTitle();
        webMedia.iconPath = shareConfigBean.getIconPath();
        webMedia.description = shareConfigBean.getDesc();
        webMedia.url = shareConfigBean.getShareUrl();
        try {
            ShareUtils.shareWeb(_mActivity, media, webMedia, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtils2.logInfo("zhangsan", "onStart ===>" + platform);
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Builds the bonus key by joining the configured SHARE reward-points value and
                    // the share app id with a '#', giving a key shaped like A#B.
                    String s = ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + shareConfigBean.getAppId();
                    LogUtils2.logInfo("zhangsan", "onResult ===>" + s);

                    ToastUtils.toast("分享成功!");

                    // After a successful share, a timed bonus dialog is opened with the key built
                    // above; its three callbacks take no action.
                    DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onSkip() {

                        }

                        @Override
                        public void onFail(String errorMsg) {

                        }
                    }, 5, s);

                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    LogUtils2.logInfo("zhangsan", "onCancel ===>" + platform);
                    ToastUtils.toast("分享取消!");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    LogUtils2.logInfo("zhangsan", "onError ===>" + platform + " throwable ===>" + throwable.getMessage());
                    // Error toasts are grouped by platform: the WeChat, Moments and favorites
                    // targets share one message, QQ and Qzone share another, and every other
                    // platform gets a generic one.
                    if (SHARE_MEDIA.WEIXIN.equals(platform) ||
                            SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform) ||
                            SHARE_MEDIA.WEIXIN_FAVORITE.equals(platform)) {
                        ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
                    } else if (SHARE_MEDIA.QZONE.equals(platform) ||
                            SHARE_MEDIA.QQ.equals(platform)) {
                        ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
                    } else {
                        ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the share is logged and reported as a failure to
            // get the share info.
            e.printStackTrace();
            ToastUtils.toast("获取分享信息失败，请稍后重试");
        }
    }

    /**
     * Records a throttled stat each time it is called, then shows the single reused dialog with
     * the given QR code URL.
     */
    private void showJoinWxGroupDialog(String url) {

        DelayPutStatHelper.getInstance().putStatThrottled("Enter_InviteTeamLeader",
                "邀请好友团长联系微信页面(进入 [二维码])");

        if (mDialog == null) {
            mDialog = new JoinWxGroupDialog(getActivity());
        }
        mDialog.setImageUrl(url);
        mDialog.show();
    }


    //邀请按钮--呼吸
    private void startInviteBtnAnim() {

        // Animates scaleX and scaleY together from 1 to 1.2 and back to 1. The set's 1200 ms
        // duration applies to each child, so one full pulse takes 1.2 seconds. Both children
        // repeat forever, so the set never ends on its own.
        localAnimatorSet = new AnimatorSet();
        ObjectAnimator slideUpAnim = ObjectAnimator.ofFloat(iv_invite_now,
                "scaleY", 1f, 1.2f, 1f);
        ObjectAnimator slideUpAnim2 = ObjectAnimator.ofFloat(iv_invite_now,
                "scaleX", 1f, 1.2f, 1f);

        slideUpAnim.setRepeatCount(ValueAnimator.INFINITE);
        slideUpAnim2.setRepeatCount(ValueAnimator.INFINITE);


        localAnimatorSet.playTogether(slideUpAnim, slideUpAnim2);
        localAnimatorSet.setDuration(1200);
        localAnimatorSet.start();//开始执行动画
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the infinite animators on the button once the fragment is
        // destroyed.
        if (localAnimatorSet != null) {
            localAnimatorSet.cancel();
        }
        // Shows a dialog through DialogApi when the screen is destroyed.
        DialogApi.getInstance().showChap(_mActivity);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * The selected tab gets the top2/bottom2 drawables and white text; the other tab gets
     * top3/bottom3 and the grey color. The sections are refilled only when configBean has loaded,
     * and the flag is stored at the end either way.
     */
    private void updateUi(boolean isGroup) {
        if (isGroup) {
            mTvGroup.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top2));
            mTvGroupBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom2));
            mTvMore.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top3));
            mTvMoreBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom3));
            mTvMore.setTextColor(getResources().getColor(R.color.hzwz_color_9999));
            mTvGroup.setTextColor(Color.WHITE);

            if (configBean != null) {
                mRlGroup.setVisibility(View.VISIBLE);
                tv_newer_desc_title.setVisibility(View.GONE);
                tv_newer_desc.setVisibility(View.GONE);
                newer_desc_line.setVisibility(View.GONE);
                mTvBackUserTitle.setVisibility(View.GONE);
                tv_older_desc.setVisibility(View.GONE);

                if (configBean.getTeamFlag() == 1) {
                    mTvJoinGroup.setVisibility(View.VISIBLE);
                    mTvGroupContent.setText("联系微信客服成为团长，享受更高邀请收益。");
                } else {
                    mTvJoinGroup.setVisibility(View.GONE);
                    mTvGroupContent.setText("再邀请" + configBean.getTeamNumBalance() + "个徒弟即可成为团长");
                }
            }
        } else {
            mTvGroup.setTextColor(getResources().getColor(R.color.hzwz_color_9999));
            mTvMore.setTextColor(Color.WHITE);
            mTvMore.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top2));
            mTvMoreBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom2));
            mTvGroup.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top3));
            mTvGroupBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom3));

            if (configBean != null) {
                mRlGroup.setVisibility(View.GONE);

                if (configBean.getUserRewardMax() == 0) {
                    tv_newer_desc_title.setVisibility(View.GONE);
                    tv_newer_desc.setVisibility(View.GONE);
                    newer_desc_line.setVisibility(View.GONE);
                } else {
                    tv_newer_desc_title.setVisibility(View.VISIBLE);
                    tv_newer_desc.setVisibility(View.VISIBLE);
                    newer_desc_line.setVisibility(View.VISIBLE);
                    // Here the newer description text is refreshed only when the section is shown.
                    tv_newer_desc.setText(configBean.getNewerWithdrawDesc());
                }

                mTvBackUserTitle.setVisibility(View.VISIBLE);
                // Unlike the matching branch in getInviteConfig, this explicitly makes the older
                // description visible.
                tv_older_desc.setVisibility(View.VISIBLE);

                tv_older_desc.setText(configBean.getOlderWithdrawDesc());
            }


        }

        // Stored even when no config has loaded yet, so the next getInviteConfig builds the tab
        // the user picked.
        this.isGroup = isGroup;
    }
}
