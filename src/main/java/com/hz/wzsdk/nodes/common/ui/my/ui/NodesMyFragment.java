/*
 * Drives the personal page through MinePresenter: getData fires four independent loads (user info,
 * unread messages, quick entries, school entrance), and each arrives through its own MineView
 * callback that fills one area of the screen. Loads start once from initData, then again on
 * pull-to-refresh, on every later return to visibility, and after a successful WeChat bind. Each
 * result callback calls hideLoading, so whichever one arrives first clears a loading indicator
 * started by the bind flow. The school entrance result is kept in a field so a later tap can open
 * its URL. Views and the adapter must be set up in initView before initListener attaches handlers
 * to them.
 */
package com.hz.wzsdk.nodes.common.ui.my.ui;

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
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.module.mine.view.MineView;
import com.hz.wzsdk.nodes.common.module.mine.presenter.MinePresenter;
import com.hz.wzsdk.nodes.common.module.kefu.helper.KefuEntryHelper;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;

/**
 * This is the "My" page. It shows the user profile, the cash and gold balances, quick entries, the
 * school entrance and the unread message badge. Taps on these go through QuickManager or
 * KefuEntryHelper. Every tap handler first drops fast double clicks on the same view.
 */
public class NodesMyFragment extends BaseCoreFragment implements MineView {
    /**
     * Holds at most five quick entries, because onMineFuncInletResult trims longer lists before
     * calling replaceAll.
     */
    private MyQuickTopAdapter mTopAdapter;//快捷入口列表适配器

    /**
     * Never assigned in this class; it is used as soon as initData and openSchool run, so it must
     * be filled in by the time they do.
     */
    @AutoPresenter
    private MinePresenter mPresenter;
    private ImageView mIvAvatar;
    //头像
    private ColourTextView mCtvUsername;
    //用户名
    private ColourTextView mCtvUid;
    //ID
    private ColourTextView mCtvLine;

    private ColourTextView mCtvMasterId;
    //师承人ID
    private ColourTextView mCtvCash;
    //金币可兑现
    private ShapeTextView mTvCashExchange;
    //金币可兑现--去兑换
    private ColourTextView mCtvGold;
    //金币

    private ShapeTextView mCtvGoldAmount;
    //金币额度
    private ShapeTextView mTvCashExchangeGold;
    //金币兑现
    private TextView mTvAuditAmount;
    //正在提现额度
    private RelativeLayout mRlJoinGroup;
    //报名交流群
    private RelativeLayout mRlSchool;
    //商学院
    private TextView mTvSchoolName;

    private TextView mTvSchoolDesc;

    private RelativeLayout mRlBind;
    //绑定我的上级
    private RelativeLayout mRlPromotion;
    //我要推广
    private RelativeLayout mRlMoneyInfo;
    //收益说明
    private RelativeLayout mRlGetMoneyInfo;
    //收益明细
    private RelativeLayout mRlWithdrawalRecord;
    //提现明细
    private RelativeLayout mRlRecode;
    //金币兑换记录
    private RelativeLayout mRlJoinGroup2;
    //报名交流群
    private RelativeLayout mRlContactService;
    //联系客服
    private RelativeLayout mRlFeedback;
    //意见反馈
    private RelativeLayout mRlProblem;
    //常见问题
    private RelativeLayout mRlMessages;

    private ShapeTextView mStvMessages;
    //服角标
    private RelativeLayout mRlSetting;
    //设置

    private RelativeLayout mRlSubscript;
    private ShapeTextView mStvMessagesNum;
    //消息数量
    private RelativeLayout mRlUserInfo;
    //未认证时候的信息提示
    private SwipeRefreshLayout mMineSwipe;
    private TextView mTvQuickTop;
    private LinearLayout mLlQuickTop;
    private RecyclerView mRvQuickTop;
    /**
     * Null until getSchoolEntranceResult delivers a value, and set back to null if that callback
     * receives null; openSchool checks it before using its URL.
     */
    private SchoolEntranceBean.SchoolEntranceDetailBean mSchoolEntrance;

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id looked up in initView, or the casts there receive
        // null.
        return R.layout.frgament_nodes_my;
    }

    @Override
    public void initView() {
        // All view fields are bound here because initListener and the result callbacks dereference
        // them without null checks.
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mCtvUsername = (ColourTextView) findViewById(R.id.ctv_username);
        mCtvUid = (ColourTextView) findViewById(R.id.ctv_uid);
        mCtvLine = (ColourTextView) findViewById(R.id.ctv_line);
        mCtvMasterId = (ColourTextView) findViewById(R.id.ctv_master_id);
        mCtvCash = (ColourTextView) findViewById(R.id.ctv_cash);
        mTvCashExchange = (ShapeTextView) findViewById(R.id.tv_cash_exchange);
        mCtvGold = (ColourTextView) findViewById(R.id.ctv_gold);
        mCtvGoldAmount = (ShapeTextView) findViewById(R.id.ctv_gold_amount);
        mTvCashExchangeGold = (ShapeTextView) findViewById(R.id.tv_cash_exchange_gold);
        mTvAuditAmount = (TextView) findViewById(R.id.tv_audit_amount);
        mRlJoinGroup = (RelativeLayout) findViewById(R.id.rl_join_group);
        mRlSchool = (RelativeLayout) findViewById(R.id.rl_school);
        mTvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        mTvSchoolDesc = (TextView) findViewById(R.id.tv_school_desc);
        mRlBind = (RelativeLayout) findViewById(R.id.rl_bind);
        mRlPromotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        mRlMoneyInfo = (RelativeLayout) findViewById(R.id.rl_money_info);
        mRlGetMoneyInfo = (RelativeLayout) findViewById(R.id.rl_get_money_info);
        mRlWithdrawalRecord = (RelativeLayout) findViewById(R.id.rl_withdrawal_record);
        mRlRecode = (RelativeLayout) findViewById(R.id.rl_recode);
        mRlJoinGroup2 = (RelativeLayout) findViewById(R.id.rl_join_group2);
        mRlContactService = (RelativeLayout) findViewById(R.id.rl_contact_service);
        mRlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlProblem = (RelativeLayout) findViewById(R.id.rl_problem);
        mRlMessages = (RelativeLayout) findViewById(R.id.rl_messages);
        mStvMessages = (ShapeTextView) findViewById(R.id.stv_messages);
        mRlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        mRlSubscript = (RelativeLayout) findViewById(R.id.rl_subscript);
        mStvMessagesNum = (ShapeTextView) findViewById(R.id.stv_messages_num);
        mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);

        mMineSwipe = (SwipeRefreshLayout) findViewById(R.id.mine_swipe);
        mTvQuickTop = (TextView) findViewById(R.id.tv_quick_top);
        mLlQuickTop = (LinearLayout) findViewById(R.id.ll_quick_top);
        mRvQuickTop = (RecyclerView) findViewById(R.id.rv_quick_top);

        //设置快捷入口
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal so up to five quick entries sit in one row; the decoration below spreads them
        // across the list width.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQuickTop.setLayoutManager(layoutManager);
        mTopAdapter = new MyQuickTopAdapter();
        mRvQuickTop.setAdapter(mTopAdapter);

        /*水平居中
         * @desc: 当一行Item未满一屏时，使其水平居中;
         *           直接平分剩余的宽度作为item之间的间距
         */
        mRvQuickTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no left offset, so with a single item the division below, which
                // would divide by zero, is never reached.
                if (parent.getChildPosition(view) == 0) {
                    return;
                }
                int width = parent.getWidth();
                // Uses the layout width of the item as a pixel size, so the item layout must
                // declare a fixed width for this arithmetic to hold.
                int widthItemView = view.getLayoutParams().width;
                int widthItem = widthItemView * parent.getAdapter().getItemCount();
                int unUseSpaceTotal = width - widthItem;
                // Spare width is split evenly into count minus one gaps. For example, a 1080 px
                // list with five items of 180 px each leaves 1080 - 900 = 180 px, and 180 / 4 = 45
                // px becomes the left offset of items 1 to 4. If the items together are wider than
                // the list, the result is negative.
                int unUseSpace = unUseSpaceTotal / (parent.getAdapter().getItemCount() - 1);
                outRect.left = unUseSpace;
            }
        });
    }

    @Override
    protected void initData() {
        // The first load passes false to loadUserInfo; refreshes pass true. The flag only reaches
        // loadUserInfo.
        getData(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reloads all four data sets. The spinner is stopped only in
        // getUserInfoResult and getMessagePoint.
        mMineSwipe.setOnRefreshListener(this::refreshData);
        mRlUserInfo.setOnClickListener(this::openBindWechat);
        mTvCashExchange.setOnClickListener(this::openWithdrawPage);
        mTvCashExchangeGold.setOnClickListener(this::openGoldExchangePage);
        mRlJoinGroup.setOnClickListener(this::openJoinGroupPage);
        mRlSchool.setOnClickListener(this::openSchool);
        mRlBind.setOnClickListener(this::openBind);
        mRlPromotion.setOnClickListener(this::openPromotion);
        mRlMoneyInfo.setOnClickListener(this::openMoneyInfo);
        mRlGetMoneyInfo.setOnClickListener(this::openCashIncomeDetail);
        mRlWithdrawalRecord.setOnClickListener(this::openWithdrawalDetail);
        mRlRecode.setOnClickListener(this::openGoldExchangeDetail);
        mRlJoinGroup2.setOnClickListener(this::openJoinGroup2Page);
        mRlContactService.setOnClickListener(this::openContactServicePage);
        mRlFeedback.setOnClickListener(this::openFeedbackPage);
        mRlProblem.setOnClickListener(this::openCommonProblem);
        mRlMessages.setOnClickListener(this::openMessages);
        mRlSetting.setOnClickListener(this::openSetting);
        // Quick entry taps log a stat keyed by the entry title and then hand the entry's type,
        // operation and parameter straight to QuickManager.start.
        mTopAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean item, int position) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MY_BAR_CLICK.key, item.getTitle());
                QuickManager.INSTANCE.start(getActivity(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
    }

    //********************************* 界面跳转 *********************************
    //微信绑定
    private void openBindWechat(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // An already authorized user gets no action from tapping the info area, so the bind flow
        // is only offered to users who have not authorized.
        if (LoginApi.getInstance().isAuth()) {//当前是认证状态，不进行任何事件
            return;
        }
        // Only onSuccess and onFail react. The ad and video callbacks are left empty because this
        // flow needs nothing from them.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.QuickCallback() {
            @Override
            public void onAdShow(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdClosed(boolean isActiveClose) {

            }

            @Override
            public void onSuccess(String opt) {
                // After a successful bind, the whole page reloads so the new profile shows. The
                // loading indicator shown here is hidden by whichever result callback comes back
                // first.
                showLoading();
                getData(false);
            }

            @Override
            public void onFail(String code, String error) {
                // The error text from the bind flow is shown to the user as is; the page is not
                // reloaded.
                ToastUtils.toast(error);
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    //金币兑换
    private void openGoldExchangePage(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The stat is sent before opening the page and carries the shared myEntry value as its
        // source marker. openWithdrawPage does the same with its own key.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
    }

    //提现
    private void openWithdrawPage(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MONEY_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
    }

    //加入交流群跳第1个入口
    private void openJoinGroupPage(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Both join-group rows open Kefu entrance 1. The contact service row uses entrance 3.
        KefuEntryHelper.openEntrance(_mActivity, 1);
    }

    //加入交流群跳第1个入口
    private void openJoinGroup2Page(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        KefuEntryHelper.openEntrance(_mActivity, 1);
    }

    //商学院
    private void openSchool(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The H5 page opens only when the school data has loaded and has a non-empty URL.
        if (mSchoolEntrance != null && !TextUtils.isEmpty(mSchoolEntrance.getUrl())) {
            QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", mSchoolEntrance.getUrl());
        } else {
            // Shows a toast and requests the school entrance again, so a later tap can succeed
            // once getSchoolEntranceResult stores the data.
            ToastUtils.toast("获取商学院信息失败，请稍后重试");
            mPresenter.loadSchoolEntrance();
        }

    }

    //绑定上级
    private void openBind(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        // Opens a fixed H5 page through the same OPEN_APP_H5 operation the school entry uses,
        // passing the page address as the parameter.
        QuickManager.INSTANCE.startWithAndroid(_mActivity,"OPEN_APP_H5","http://portal.example/#/user?fromMine=1");
    }

    //我要推广
    private void openPromotion(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(_mActivity,"OPEN_KTZ_MY_PROMOTE");
    }

    //收益说明
    private void openMoneyInfo(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        // Fixed H5 page for the income explanation, opened the same way as the bind page.
        QuickManager.INSTANCE.startWithAndroid(_mActivity,"OPEN_APP_H5","http://portal.example/#/income");
    }

    //现金收益明细
    private void openCashIncomeDetail(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        // This handler and the next ones pass getContext() rather than the activity to
        // QuickManager; only the operation name differs between them.
        QuickManager.INSTANCE.startWithAndroid(getContext(),"INCOME_DETAIL_CASH");
    }

    //现金提现账单
    private void openWithdrawalDetail(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(),"WITHDRAWA_DETAIL");
    }

    //金币兑换明细
    private void openGoldExchangeDetail(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(),"GOLD_EXCHANGE_DETAIL");
    }

    //联系客服 第3个入口
    private void openContactServicePage(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        KefuEntryHelper.openEntrance(_mActivity,3);
    }

    //意见反馈
    private void openFeedbackPage(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(),"FEEDBACK");
    }

    //常见问题
    private void openCommonProblem(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(),"COMMON_PROBLEM");
    }

    //消息
    private void openMessages(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        // The stat is sent with an empty value before the messages page opens.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MESSAGE_SHOW.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "MESSAGE_OFFICIAL_YI");
    }

    //设置界面
    private void openSetting(View view){
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
    }
    //********************************* 结束界面跳转 *********************************

    @Override
    public void getUserInfoResult(MineInfo data) {
        // Stops both the loading indicator and the pull-to-refresh spinner before filling the
        // header.
        hideLoading();
        mMineSwipe.setRefreshing(false);
        updateMineInfo(data);
    }

    @Override
    public void getMessagePoint(MessagePointBean data) {
        hideLoading();
        mMineSwipe.setRefreshing(false);
        // The badge and the count are hidden when data is null or the unread count is below 1. For
        // example, a count of 3 shows both views with the text "3".
        if (data == null || data.getNoReadCount() < 1) {
            mStvMessages.setVisibility(View.GONE);
            mStvMessagesNum.setVisibility(View.GONE);
        } else {
            mStvMessages.setVisibility(View.VISIBLE);
            mStvMessagesNum.setVisibility(View.VISIBLE);
            mStvMessagesNum.setText(String.valueOf(data.getNoReadCount()));
        }
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // The first time the page becomes visible is skipped because initData has already loaded
        // everything. Every later return reloads, so balances changed on other pages show up.
        if (!isFirst) {
            refreshData();
        }
    }

    private void refreshData(){
        getData(true);
    }

    /**
     * Issues all four requests at once and does not wait for them. Each result updates only its
     * own part of the page, so a failure in one load does not block the others.
     */
    private void getData(boolean isFirst){
        mPresenter.loadUserInfo(isFirst);
        mPresenter.loadMessagePoint();
        mPresenter.loadMineFuncInlet();
        mPresenter.loadSchoolEntrance();
    }

    //更新界面数据
    private void updateMineInfo(MineInfo mineInfo) {
        // A null MineInfo leaves the views as they were. This matters because onEvent can also
        // call this method.
        if (mineInfo != null) {
            GlideUtils.with(mContext, mineInfo.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            mCtvUsername.setText(mineInfo.getUserName());
            mCtvUid.setText(mineInfo.getUserId());
            // An empty master id hides both the id and its separator line, so no dangling divider
            // is left.
            if (TextUtils.isEmpty(mineInfo.getMasterId())) {
                mCtvMasterId.setVisibility(View.GONE);
                mCtvLine.setVisibility(View.GONE);
            } else {
                mCtvMasterId.setVisibility(View.VISIBLE);
                mCtvLine.setVisibility(View.VISIBLE);
                mCtvMasterId.setText(mineInfo.getMasterId());
            }
            // The pending withdrawal amount and its container are shown only when the amount is
            // greater than zero. The amount is shown as a plain number with no formatting.
            if (mineInfo.getCheckAmount() > 0) {    //待审核的提现金额
                mRlSubscript.setVisibility(View.VISIBLE);
                mTvAuditAmount.setText(String.valueOf(String.valueOf(mineInfo.getCheckAmount())));
            } else {
                mRlSubscript.setVisibility(View.GONE);
            }
            mCtvCash.setText(String.valueOf(mineInfo.getAmount()));
            mCtvGold.setText(String.valueOf(mineInfo.getGold()));
            // Dividing by a float keeps the fraction: 25000 gold gives 2.5, while integer division
            // would give 2. The value is then formatted to two decimal places for display.
            float goldAmount = mineInfo.getGold() / 10000f;//金币额度:服务器端(10000金币 == 1元)
            mCtvGoldAmount.setText("≈" + NumberFormatUtils.format(String.valueOf(goldAmount), 2) + "元");   //设置保留2位
        }
    }

    @Override
    public void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList result) {
        hideLoading();
        // A null result, a null list or an empty list hides the title, the container and the list
        // together.
        if (result == null || result.getFuncList() == null || result.getFuncList().size() == 0){
            mRvQuickTop.setVisibility(View.GONE);
            mTvQuickTop.setVisibility(View.GONE);
            mLlQuickTop.setVisibility(View.GONE);
        }else{
            mRvQuickTop.setVisibility(View.VISIBLE);
            mTvQuickTop.setVisibility(View.VISIBLE);
            mLlQuickTop.setVisibility(View.VISIBLE);
            // Only the first five entries are shown: with seven entries, indices 0 to 4 are passed
            // to the adapter.
            if (result.getFuncList().size() > 5){
                mTopAdapter.replaceAll(result.getFuncList().subList(0,5));
            }else{
                mTopAdapter.replaceAll(result.getFuncList());
            }
        }
    }

    @Override
    public void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean data) {
        hideLoading();
        // The result is stored even when it is null, so openSchool falls back to its toast and a
        // new request.
        mSchoolEntrance = data;
        if (mSchoolEntrance != null){
            // Title and description are only updated for non-null data. Otherwise the views keep
            // whatever they showed before.
            mTvSchoolName.setText(mSchoolEntrance.getTitle());
            mTvSchoolDesc.setText(mSchoolEntrance.getDescription());
        }
    }

    //接受bean的广播
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A MineInfo posted as an event refreshes the header directly without a network request.
        // Other event types only reach the base class.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }
}
