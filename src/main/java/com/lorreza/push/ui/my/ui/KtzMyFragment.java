/*
 * Shows the "My" tab: a header with avatar, name, id and master id, the cash and gold balances,
 * any pending audit amount, an unread-message badge, up to four quick entries, the school entrance
 * and the contact entries. getData sends four MinePresenter requests, and each result comes back
 * through its own MineView callback, which hides the loading state and fills its part of the
 * screen. initData runs that load once and also fetches contact-service data that relabels the
 * join-group and online-service rows. Pull-to-refresh and a successful WeChat bind rerun the same
 * four requests. Click handlers open other screens through QuickManager or ContactServiceHelper,
 * and mSchoolEntrance is the only result kept for later use by a click.
 */
package com.lorreza.push.ui.my.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.kefu.helper.ContactServiceHelper;
import com.hz.wzsdk.nodes.common.ui.kefu.entry.NodesContactServiceBean;
import com.hz.wzsdk.nodes.common.ui.my.ui.MyQuickTopAdapter;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;
import com.lorreza.push.R;
import com.hz.wzsdk.nodes.common.module.mine.presenter.MinePresenter;
import com.hz.wzsdk.nodes.common.module.mine.view.MineView;

import java.util.List;

/**
 * The "My" tab. It shows the user header, balances, message badge, quick entries and the school
 * entrance, and it receives the presenter's results through MineView.
 */
public class KtzMyFragment extends BaseCoreFragment implements MineView {

    @AutoPresenter
    private MinePresenter mPresenter;
    private ImageView mIvAvatar;
    private ColourTextView mCtvUsername;
    private ColourTextView mCtvUid;
    private ColourTextView mCtvLine;
    private ColourTextView mCtvMasterId;
    private ColourTextView mCtvCash;
    private ShapeTextView mTvCashExchange;
    private ColourTextView mCtvGold;
    private ShapeTextView mCtvGoldAmount;
    private ShapeTextView mTvCashExchangeGold;
    private TextView mTvAuditAmount;
    private RelativeLayout mRlJoinGroup;
    private RelativeLayout mRlSchool;
    private TextView mTvSchoolName;
    private TextView mTvSchoolDesc;
    private RelativeLayout mRlBind;
    private RelativeLayout mRlPromotion;
    private RelativeLayout mRlMoneyInfo;
    private RelativeLayout mRlGetMoneyInfo;
    private RelativeLayout mRlWithdrawalRecord;
    private RelativeLayout mRlRecode;
    private RelativeLayout mRlJoinGroup2;
    private RelativeLayout mRlContactService;
    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlProblem;
    private RelativeLayout mRlMessages;
    private ShapeTextView mStvMessages;
    private RelativeLayout mRlSetting;
    private RelativeLayout mRlSubscript;
    private ShapeTextView mStvMessagesNum;
    private RelativeLayout mRlUserInfo;
    private SwipeRefreshLayout mMineSwipe;
    private TextView mTvQuickTop;
    private LinearLayout mLlQuickTop;
    private RecyclerView mRvQuickTop;
    private MyQuickTopAdapter mTopAdapter;
    private TextView mTvJoinGroupTitle1;
    private TextView mTvJoinGroupDesc1;
    private TextView mTvJoinGroupTitle2;
    private TextView mTvOnlineService;

    //我的商学院信息
    private SchoolEntranceBean.SchoolEntranceDetailBean mSchoolEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_ktz_my;
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mCtvUsername = findViewById(R.id.ctv_username);
        mCtvUid = findViewById(R.id.ctv_uid);
        mCtvLine = findViewById(R.id.ctv_line);
        mCtvMasterId = findViewById(R.id.ctv_master_id);
        mCtvCash = findViewById(R.id.ctv_cash);
        mTvCashExchange = findViewById(R.id.tv_cash_exchange);
        mCtvGold = findViewById(R.id.ctv_gold);
        mCtvGoldAmount = findViewById(R.id.ctv_gold_amount);
        mTvCashExchangeGold = findViewById(R.id.tv_cash_exchange_gold);
        mTvAuditAmount = findViewById(R.id.tv_audit_amount);
        mRlJoinGroup = findViewById(R.id.rl_join_group);
        mRlSchool = findViewById(R.id.rl_school);
        mTvSchoolName = findViewById(R.id.tv_school_name);
        mTvSchoolDesc = findViewById(R.id.tv_school_desc);
        mRlBind = findViewById(R.id.rl_bind);
        mRlPromotion = findViewById(R.id.rl_promotion);
        mRlMoneyInfo = findViewById(R.id.rl_money_info);
        mRlGetMoneyInfo = findViewById(R.id.rl_get_money_info);
        mRlWithdrawalRecord = findViewById(R.id.rl_withdrawal_record);
        mRlRecode = findViewById(R.id.rl_recode);
        mRlJoinGroup2 = findViewById(R.id.rl_join_group2);
        mRlContactService = findViewById(R.id.rl_contact_service);
        mRlFeedback = findViewById(R.id.rl_feedback);
        mRlProblem = findViewById(R.id.rl_problem);
        mRlMessages = findViewById(R.id.rl_messages);
        mStvMessages = findViewById(R.id.stv_messages);
        mRlSetting = findViewById(R.id.rl_setting);
        mRlSubscript = findViewById(R.id.rl_subscript);
        mStvMessagesNum = findViewById(R.id.stv_messages_num);
        mRlUserInfo = findViewById(R.id.rl_user_info);
        mMineSwipe = findViewById(R.id.mine_swipe);
        mTvQuickTop = findViewById(R.id.tv_quick_top);
        mLlQuickTop = findViewById(R.id.ll_quick_top);
        mRvQuickTop = findViewById(R.id.rv_quick_top);
        mTvJoinGroupTitle1 = findViewById(R.id.tv_join_group_title1);
        mTvJoinGroupDesc1 = findViewById(R.id.tv_join_group_desc1);
        mTvJoinGroupTitle2 = findViewById(R.id.tv_join_group_title2);
        mTvOnlineService = findViewById(R.id.tv_online_service);
        // The quick-entry row scrolls horizontally, and the decoration below spreads the spare
        // width between its items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQuickTop.setLayoutManager(layoutManager);
        mTopAdapter = new MyQuickTopAdapter();
        mRvQuickTop.setAdapter(mTopAdapter);
        mRvQuickTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no offset, which keeps the first item flush left. It also means
                // a list with a single item returns here before the division by itemCount - 1, so
                // that divisor is never zero.
                int itemPosition = parent.getChildPosition(view);
                if (itemPosition == 0) {
                    return;
                }
                // 剩余宽度平均分配到各条目之间
                // The layout manager's width: the row's own width is still 0 while the row is
                // first measured and laid out.
                int width = parent.getLayoutManager().getWidth();
                // Uses the fixed width from the item's layout params rather than a measured width.
                // The arithmetic assumes every item has that same width.
                int childWidth = view.getLayoutParams().width;
                int itemCount = parent.getAdapter().getItemCount();
                // Each item after the first is shifted left by an equal share of the leftover
                // space. Example: a width of 1000 with four items 200 wide leaves 200, and 200 / 3
                // gives 66 for each of items 1 to 3.
                outRect.left = (width - (childWidth * itemCount)) / (itemCount - 1);
            }
        });
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A MineInfo posted as an event redraws the header and balances directly. This path does
        // not hide the loading state or stop the swipe indicator, unlike getUserInfoResult.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reruns all four requests with isRefresh true. The spinner is stopped
        // only in getUserInfoResult and getMessagePoint.
        mMineSwipe.setOnRefreshListener(() -> refreshData());
        mRlUserInfo.setOnClickListener(this::onUserInfoClick);
        mTvCashExchange.setOnClickListener(this::onCashExchangeClick);
        mTvCashExchangeGold.setOnClickListener(this::onGoldExchangeClick);
        mRlJoinGroup.setOnClickListener(this::onJoinGroupClick);
        mRlSchool.setOnClickListener(this::onSchoolClick);
        mRlBind.setOnClickListener(this::onUserBindClick);
        mRlPromotion.setOnClickListener(this::onPromotionClick);
        mRlMoneyInfo.setOnClickListener(this::onIncomeClick);
        mRlGetMoneyInfo.setOnClickListener(this::onGetMoneyInfoClick);
        mRlWithdrawalRecord.setOnClickListener(this::onWithdrawalDetailClick);
        mRlRecode.setOnClickListener(this::onRecordClick);
        mRlJoinGroup2.setOnClickListener(this::onJoinGroup2Click);
        mRlContactService.setOnClickListener(this::onContactServiceClick);
        mRlFeedback.setOnClickListener(this::onFeedbackClick);
        mRlProblem.setOnClickListener(this::onProblemClick);
        mRlMessages.setOnClickListener(this::onMessagesClick);
        mRlSetting.setOnClickListener(this::onSettingClick);
        // The quick-entry item click has no fast-double-click guard, unlike the view handlers
        // below.
        mTopAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View itemView, FuncInletListBean.FuncInletBean item, int pos) {
                // Records the tap with the entry's title, then opens whatever function the entry's
                // type, option and parameter describe.
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MY_BAR_CLICK.key, item.getTitle());
                QuickManager.INSTANCE.start(getActivity(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
    }

    /**
     * 用户信息点击，跳转到绑定微信页面
     */
    private void onUserInfoClick(View view) {
        // Each view click handler in this class begins with this guard, so a rapid second tap does
        // nothing.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Once the account is authorised, tapping the header does nothing. Only an unauthorised
        // user is sent into the bind flow.
        if (LoginApi.getInstance().isAuth()) {
            return;
        }
        //未授权时跳转绑定微信，成功后刷新数据
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onRewardResult(boolean result) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onSuccess(String message) {
                // After a successful bind, all four requests run again with isRefresh false, and a
                // loading state is shown. The result callbacks hide that loading state.
                showLoading();
                getData(false);
            }

            @Override
            public void onFail(String code, String message) {
                // A failed bind only shows the message it returned; the screen data is left as it
                // was.
                ToastUtils.toast(message);
            }
        });
    }

    /**
     * 消息点击，跳转到消息中心页面
     */
    private void onMessagesClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MESSAGE_SHOW.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "MESSAGE_OFFICIAL_YI");
    }

    /**
     * 提现点击，跳转到提现页面
     */
    private void onCashExchangeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Records the page-show stat with myEntry as its value before opening the withdrawal
        // screen. The gold-exchange handler below does the same.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MONEY_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
    }

    /**
     * 金币兑换点击，跳转到金币兑换页面
     */
    private void onGoldExchangeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
    }

    /**
     * 加入群点击
     */
    private void onJoinGroupClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The entrance code 1 here matches the type 1 items in initData that relabel both
        // join-group rows, so the two join-group handlers open the same entrance.
        ContactServiceHelper.joinContactEntrance(_mActivity, 1);
    }

    /**
     * 加入群点击
     */
    private void onJoinGroup2Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        ContactServiceHelper.joinContactEntrance(_mActivity, 1);
    }

    /**
     * 在线客服按钮点击事件
     */
    private void onContactServiceClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Code 3 matches the type 3 contact item whose button name relabels mTvOnlineService in
        // initData.
        ContactServiceHelper.joinContactEntrance(_mActivity, 3);
    }

    /**
     * 问题反馈点击，跳转到问题反馈页面
     */
    private void onFeedbackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    /**
     * 常见问题点击，跳转到常见问题页面
     */
    private void onProblemClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "COMMON_PROBLEM");
    }

    /**
     * 设置点击，跳转到设置页面
     */
    private void onSettingClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
    }

    /**
     * 零钱详情点击，跳转到收入详情页面
     */
    private void onGetMoneyInfoClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    /**
     * 赚钱明细点击，跳转到赚钱明细H5页面
     */
    private void onIncomeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The URL is the base address from ContentConfig with "/income" appended.
        // ContentConfig.mBaseFinalBean must be loaded before this tap.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/income");
    }

    /**
     * 提现记录点击，跳转到提现记录页面
     */
    private void onWithdrawalDetailClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL");
    }

    /**
     * 兑换记录点击，跳转到金币兑换明细页面
     */
    private void onRecordClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * 我的推广点击，跳转到推广页面
     */
    private void onPromotionClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_KTZ_MY_PROMOTE");
    }

    /**
     * 点击账号绑定
     */
    private void onUserBindClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Same base address as the income page, with the user path and a fromMine=1 query
        // appended.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/user?fromMine=1");
    }

    /**
     * 商学院点击，有地址时打开H5，否则提示并重新请求
     */
    private void onSchoolClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Opens the page only when a school entrance has arrived and its URL is non-empty.
        // Otherwise it shows a toast and asks again for the school entrance only. That answer
        // lands in getSchoolEntranceResult, so the next tap can succeed.
        if (mSchoolEntrance != null && !TextUtils.isEmpty(mSchoolEntrance.getUrl())) {
            QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", mSchoolEntrance.getUrl());
        } else {
            ToastUtils.toast("获取商学院信息失败，请稍后重试");
            mPresenter.loadSchoolEntrance();
        }
    }

    private void refreshData() {
        getData(true);
    }

    /**
     * Sends four independent requests. isRefresh reaches only loadUserInfo, and the results can
     * return in any order through the MineView callbacks below.
     */
    private void getData(boolean isRefresh) {
        //获取用户信息
        mPresenter.loadUserInfo(isRefresh);
        //查询消息红点
        mPresenter.loadMessagePoint();
        //获取我的页面功能入口
        mPresenter.loadMineFuncInlet();
        //请求我的商学院
        mPresenter.loadSchoolEntrance();

    }

    /**
     * 更新商学院入口信息
     */
    @Override
    public void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean entrance) {
        // Stores the entrance even when it is null, which makes onSchoolClick fall back to its
        // retry path. A null result leaves the old title and description on screen.
        hideLoading();
        mSchoolEntrance = entrance;
        if (mSchoolEntrance != null) {
            mTvSchoolName.setText(mSchoolEntrance.getTitle());
            mTvSchoolDesc.setText(mSchoolEntrance.getDescription());
        }
    }

    /**
     * 更新消息小红点显示
     */
    @Override
    public void getMessagePoint(MessagePointBean data) {
        hideLoading();
        // This result and the user-info result both stop the pull-to-refresh spinner, so it stops
        // when the first of the two arrives.
        mMineSwipe.setRefreshing(false);
        // The dot and the number appear only for one or more unread messages. A null result or a
        // count of 0 hides both. Example: a count of 3 shows the dot with "3".
        if (data != null && data.getNoReadCount() >= 1) {
            mStvMessages.setVisibility(View.VISIBLE);
            mStvMessagesNum.setVisibility(View.VISIBLE);
            mStvMessagesNum.setText(String.valueOf(data.getNoReadCount()));
        } else {
            mStvMessages.setVisibility(View.GONE);
            mStvMessagesNum.setVisibility(View.GONE);
        }
    }

    /**
     * 更新我的页面功能入口
     */
    @Override
    public void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList mineFuncInlet) {
        hideLoading();
        // A null result, a null list or an empty list hides the title, the container and the list
        // together. Any entries show all three.
        if (mineFuncInlet == null || mineFuncInlet.getFuncList() == null || mineFuncInlet.getFuncList().size() == 0) {
            mRvQuickTop.setVisibility(View.GONE);
            mTvQuickTop.setVisibility(View.GONE);
            mLlQuickTop.setVisibility(View.GONE);
        } else {
            mRvQuickTop.setVisibility(View.VISIBLE);
            mTvQuickTop.setVisibility(View.VISIBLE);
            mLlQuickTop.setVisibility(View.VISIBLE);
            //最多显示4个
            if (mineFuncInlet.getFuncList().size() > 4) {
                // Only the first four entries are shown. Example: a list of six shows entries 0 to
                // 3. subList returns a view backed by the result's list.
                mTopAdapter.replaceAll(mineFuncInlet.getFuncList().subList(0, 4));
            } else {
                mTopAdapter.replaceAll(mineFuncInlet.getFuncList());
            }
        }
    }

    @Override
    public void getUserInfoResult(MineInfo info) {
        hideLoading();
        mMineSwipe.setRefreshing(false);
        //更新界面显示
        updateMineInfo(info);
    }

    private void updateMineInfo(MineInfo info) {
        // A null info changes nothing, so the header keeps whatever values it showed before.
        if (info != null) {
            GlideUtils.with(mContext, info.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            mCtvUsername.setText(info.getUserName());
            mCtvUid.setText(info.getUserId());
            // An empty or null master id hides both the id and the separator line before it, so no
            // separator is left dangling.
            if (TextUtils.isEmpty(info.getMasterId())) {
                mCtvMasterId.setVisibility(View.GONE);
                mCtvLine.setVisibility(View.GONE);
            } else {
                mCtvMasterId.setVisibility(View.VISIBLE);
                mCtvLine.setVisibility(View.VISIBLE);
                mCtvMasterId.setText(info.getMasterId());
            }

            // The audit badge shows only for a positive check amount. A value of 0 or below hides
            // it.
            if (info.getCheckAmount() > 0.00f) {
                mRlSubscript.setVisibility(View.VISIBLE);
                mTvAuditAmount.setText(String.valueOf(info.getCheckAmount()));
            } else {
                //无审核金额时隐藏
                mRlSubscript.setVisibility(View.GONE);
            }

            mCtvCash.setText(String.valueOf(info.getAmount()));
            mCtvGold.setText(String.valueOf(info.getGold()));
            // Shows gold converted at 10000 per yuan, with 2 passed as the digit count to
            // NumberFormatUtils.format. Example: 25000 gold gives 2.5 before formatting, shown
            // with a leading "≈" and a trailing "元".
            float v = info.getGold() / 10000f;
            mCtvGoldAmount.setText("≈" + NumberFormatUtils.format(String.valueOf(v), 2) + "元");
        }
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        if (!isSupportVisible) {
            getData(true);
        }
    }

    @Override
    protected void initData() {
        // The first load passes isRefresh false. Pull-to-refresh passes true instead.
        getData(false);
        //请求更新客服信息
        ContactServiceHelper.fetchContactBean(new ContactServiceHelper.ContactCallback() {
            @Override
            public void onContactLoaded(NodesContactServiceBean contactServiceBean) {
                // A null response, a null list or an empty list leaves every contact label at its
                // layout text.
                if (contactServiceBean != null && contactServiceBean.getList() != null && contactServiceBean.getList().size() > 0) {
                    List<NodesContactServiceBean.ListBean> list = contactServiceBean.getList();
                    //更新数据
                    for (int i = 0; i < list.size(); i++) {
                        NodesContactServiceBean.ListBean item = list.get(i);
                        // Type 1 items relabel both join-group titles and the first description,
                        // and type 3 items relabel the online-service button. Other types are
                        // ignored, and a later item of the same type overwrites an earlier one.
                        if (item.getType() == 1) {
                            // An empty button name or description is skipped, so the existing text
                            // stays rather than being blanked.
                            if (!TextUtils.isEmpty(item.getBtnName())) {
                                //更新按钮文字
                                if (mTvJoinGroupTitle1 != null) {
                                    mTvJoinGroupTitle1.setText(item.getBtnName());
                                }
                                if (mTvJoinGroupTitle2 != null) {
                                    mTvJoinGroupTitle2.setText(item.getBtnName());
                                }

                            }
                            if (!TextUtils.isEmpty(item.getDesce())) {
                                //更新描述
                                if (mTvJoinGroupDesc1 != null) {
                                    mTvJoinGroupDesc1.setText(item.getDesce());
                                }
                            }
                        } else if (item.getType() == 3) {
                            //更新客服按钮
                            if (mTvOnlineService != null && !TextUtils.isEmpty(item.getBtnName())) {
                                mTvOnlineService.setText(item.getBtnName());
                            }
                        }
                    }
                }
            }
        });
    }
}
