/*
 * Shows the user's "mine" page: avatar and ids, cash and gold balances, an unread-message badge, a
 * row of at most four quick-entry shortcuts, a school entry and two contact-service entries.
 * initData, the swipe refresh, onSupportVisible and a successful WeChat bind all go through
 * getData, which asks MinePresenter for four separate loads. Each load answers through one
 * MineView callback that fills its part of the page. mSchoolEntrance is filled by the school
 * result and read by the school click. Most clicks first drop fast double taps, then start a
 * QuickManager target by its string key.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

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
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.kefu.helper.ContactServiceHelper;
import com.hz.wzsdk.nodes.common.module.mine.presenter.MinePresenter;
import com.hz.wzsdk.nodes.common.module.mine.view.MineView;
import com.hz.wzsdk.nodes.common.ui.my.ui.MyQuickTopAdapter;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;

/**
 * Implements MineView so the presenter's results land in the callbacks at the bottom of the class,
 * each of which also ends the loading state it may have started.
 */
public class NodesMineFragment extends BaseCoreFragment implements MineView {

    private MyQuickTopAdapter mTopAdapter;
    private LinearLayout mLlBack;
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
    private TextView mTvJoinGroupTitle1;
    private TextView mTvJoinGroupDesc1;
    private TextView mTvJoinGroupTitle2;
    private TextView mTvOnlineService;

    /**
     * Never assigned in this class, yet getData and onSchoolClick call it, so it must already be
     * set before initData or any refresh runs.
     */
    @AutoPresenter
    private MinePresenter mPresenter;
    /**
     * Last school entry delivered by the presenter; null until the first result arrives, and
     * replaced by every later result, null included.
     */
    private SchoolEntranceBean.SchoolEntranceDetailBean mSchoolEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad_mine;
    }

    @Override
    public void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        // The back row is shown and wired only when the SDK type is 3; for other types it keeps
        // the visibility the layout gives it and has no click handler.
        if (ContentConfig.getWz_sdk_type() == 3) {
            mLlBack.setVisibility(View.VISIBLE);
            mLlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    exitSDK();
                }
            });
        }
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
        mTvJoinGroupTitle1 = (TextView) findViewById(R.id.tv_join_group_title1);
        mTvJoinGroupDesc1 = (TextView) findViewById(R.id.tv_join_group_desc1);
        mTvJoinGroupTitle2 = (TextView) findViewById(R.id.tv_join_group_title2);
        mTvOnlineService = (TextView) findViewById(R.id.tv_online_service);
        // Horizontal list, so the quick-entry shortcuts sit side by side in one row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQuickTop.setLayoutManager(manager);
        mTopAdapter = new MyQuickTopAdapter();
        mRvQuickTop.setAdapter(mTopAdapter);
        // Spreads the shortcuts evenly across the row by putting equal gaps before every item
        // except the first.
        mRvQuickTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);
                // The first item gets no gap; with a single item it is the only child, so the
                // division below is never reached with itemCount - 1 equal to zero.
                if (childPosition == 0) {
                    return;
                }
                int width = parent.getWidth();
                int width1 = view.getLayoutParams().width;
                int itemCount = parent.getAdapter().getItemCount();
                // Free width divided by the number of gaps: a 1000 px row with four 200 px items
                // gives (1000 - 800) / 3 = 66 px before each of items 1 to 3. This relies on the
                // item's layout params holding a fixed pixel width.
                outRect.left = (width - (width1 * itemCount)) / (itemCount - 1);
            }
        });
    }

    @Override
    public void onSupportVisible(boolean arg) {
        super.onSupportVisible(arg);
        if (!arg) {
            getData(true);
        }
    }

    @Override
    protected void initData() {
        getData(false);
        //我的金刚位联系客服
        ContactServiceManager.getInstance().fetchContact(11, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getBtnName())) {
                        // Each text view is null-checked because the answer comes back through a
                        // callback after the request, not during initData.
                        if (mTvJoinGroupTitle1 != null)
                            mTvJoinGroupTitle1.setText(bean.getBtnName());
                        if (mTvJoinGroupTitle2 != null)
                            mTvJoinGroupTitle2.setText(bean.getBtnName());
                    }
                    if (!TextUtils.isEmpty(bean.getDesce())) {
                        if (mTvJoinGroupDesc1 != null)
                            mTvJoinGroupDesc1.setText(bean.getDesce());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        //我的联系客服
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                if (bean != null) {
                    if (mTvOnlineService != null && !TextUtils.isEmpty(bean.getBtnName()))
                        mTvOnlineService.setText(bean.getBtnName());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The four loads are independent and answer in any order; only loadUserInfo receives the
     * openId flag. Callers pass true from refresh and visibility changes, false from initData and
     * after a WeChat bind.
     */
    private void getData(boolean isCheckOpenId) {
        mPresenter.loadUserInfo(isCheckOpenId);
        mPresenter.loadMessagePoint();
        mPresenter.loadMineFuncInlet();
        mPresenter.loadSchoolEntrance();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMineSwipe.setOnRefreshListener(this::onRefresh);
        mRlUserInfo.setOnClickListener(this::onBindWechatClick);
        mTvCashExchange.setOnClickListener(this::onCashExchangeClick);
        mTvCashExchangeGold.setOnClickListener(this::onGoldExchangeClick);
        mRlJoinGroup.setOnClickListener(this::onJoinGroupClick);
        mRlSchool.setOnClickListener(this::onSchoolClick);
        mRlGetMoneyInfo.setOnClickListener(this::onIncomeDetailClick);
        mRlWithdrawalRecord.setOnClickListener(this::onWithdrawalRecordClick);
        mRlRecode.setOnClickListener(this::onGoldDetailClick);
        mRlJoinGroup2.setOnClickListener(this::onJoinGroupTwoClick);
        mRlContactService.setOnClickListener(this::onContactServiceClick);
        mRlFeedback.setOnClickListener(this::onFeedbackClick);
        mRlProblem.setOnClickListener(this::onProblemClick);
        mRlMessages.setOnClickListener(this::onMessagesClick);
        mRlSetting.setOnClickListener(this::onSettingClick);
        // A shortcut tap logs a throttled stat keyed by the item's title, then starts that item's
        // function with its type, option and parameter.
        mTopAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean item, int position) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MY_BAR_CLICK.key, item.getTitle());
                QuickManager.INSTANCE.start(NodesMineFragment.this.getActivity(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
    }

    private void onRefresh() {
        // The spinner started by the swipe is stopped in getUserInfoResult and getMessagePoint.
        getData(true);
    }

    private void onContactServiceClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        //我的联系客服
        ContactServiceHelper.joinGroupEntrance(_mActivity, 6);
    }

    private void onJoinGroupTwoClick(View v) {
        // This row and the first join-group row open the same entrance id 11, whose labels were
        // loaded in initData.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        //我的金刚位联系客服
        ContactServiceHelper.joinGroupEntrance(_mActivity, 11);
    }

    private void onJoinGroupClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        //我的金刚位联系客服
        ContactServiceHelper.joinGroupEntrance(_mActivity, 11);
    }

    private void onSchoolClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Opens the stored school URL with two query parameters appended. If no entry or URL is
        // loaded yet, it shows a toast and asks the presenter again, so a later tap can succeed.
        if (mSchoolEntrance != null && !TextUtils.isEmpty(mSchoolEntrance.getUrl())) {
            QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", mSchoolEntrance.getUrl() + "?source=guanggao&tab=guanggao");
        } else {
            ToastUtils.toast("获取商学院信息失败，请稍后重试");
            mPresenter.loadSchoolEntrance();
        }
    }

    private void onSettingClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
    }

    private void onMessagesClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // The stat is logged before the message page opens, with an empty value.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MESSAGE_SHOW.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "MESSAGE_OFFICIAL_YI");
    }

    private void onProblemClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "COMMON_PROBLEM");
    }

    private void onFeedbackClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    private void onGoldDetailClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    private void onIncomeDetailClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    private void onWithdrawalRecordClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL");
    }

    private void onGoldExchangeClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // The stat value is the shared myEntry string from DelayPutStatHelper, the same one used
        // for the cash page stat.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
    }

    private void onCashExchangeClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.MONEY_PAGE_SHOW.key, DelayPutStatHelper.getInstance().myEntry);
        // The withdrawal page is started with an empty extra argument, unlike the other targets
        // opened here.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
    }


    private void onBindWechatClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        //未认证点击
        if (LoginApi.getInstance().isAuth()) {
            return;
        }
        //绑定微信用户
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String successMsg) {
                // After a successful bind the loading view is shown and all data reloads; the
                // presenter callbacks hide it again.
                showLoading();
                getData(false);
            }

            @Override
            public void onFail(String op_no, String errMsg) {
                // A failed bind only shows the error text; the page data is left as it was.
                ToastUtils.toast(errMsg);
            }

            @Override
            public void onRewardResult(boolean rewarded) {
            }

            @Override
            public void onAdInfo(WzAdInfo info) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
        // Ends both the loading view and the swipe spinner before showing the new profile data.
        hideLoading();
        mMineSwipe.setRefreshing(false);
        updateMineInfo(mineInfo);
    }

    private void updateMineInfo(MineInfo mineInfo) {
        // A null MineInfo is ignored, so the views keep whatever they showed before.
        if (mineInfo != null) {
            // The avatar loads through GlideUtils, with ic_setting_avatar passed as its fallback
            // drawable.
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
            // The pending-audit badge shows only for an amount above zero; zero or below hides it.
            if (mineInfo.getCheckAmount() > 0) {
                mRlSubscript.setVisibility(View.VISIBLE);
                mTvAuditAmount.setText(String.valueOf(mineInfo.getCheckAmount()));
            } else {
                mRlSubscript.setVisibility(View.GONE);
            }
            mCtvCash.setText(String.valueOf(mineInfo.getAmount()));
            mCtvGold.setText(String.valueOf(mineInfo.getGold()));
            // The float divisor keeps the fraction: 5000 gold gives 0.5 instead of 0, and 12345
            // gives 1.2345 before it is formatted with 2 as the digit count.
            float v = mineInfo.getGold() / 10000f;
            mCtvGoldAmount.setText("≈" + NumberFormatUtils.format(String.valueOf(v), 2) + "元");
        }
    }

    @Override
    public void getMessagePoint(MessagePointBean pointBean) {
        hideLoading();
        mMineSwipe.setRefreshing(false);
        // A count of 1 or more shows both the dot and the number; a null bean or a count of 0
        // hides both.
        if (pointBean != null && pointBean.getNoReadCount() >= 1) {
            mStvMessages.setVisibility(View.VISIBLE);
            mStvMessagesNum.setVisibility(View.VISIBLE);
            mStvMessagesNum.setText(String.valueOf(pointBean.getNoReadCount()));
        } else {
            mStvMessages.setVisibility(View.GONE);
            mStvMessagesNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList funcList) {
        hideLoading();
        // A null wrapper, a null list or an empty list hides the row, its title and its container
        // together.
        if (funcList != null && funcList.getFuncList() != null && funcList.getFuncList().size() != 0) {
            mRvQuickTop.setVisibility(View.VISIBLE);
            mTvQuickTop.setVisibility(View.VISIBLE);
            mLlQuickTop.setVisibility(View.VISIBLE);
            // Only the first four entries are shown: a list of six gives entries 0 to 3. Lists of
            // four or fewer go in unchanged.
            if (funcList.getFuncList().size() > 4) {
                mTopAdapter.replaceAll(funcList.getFuncList().subList(0, 4));
            } else {
                mTopAdapter.replaceAll(funcList.getFuncList());
            }
        } else {
            mRvQuickTop.setVisibility(View.GONE);
            mTvQuickTop.setVisibility(View.GONE);
            mLlQuickTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSchoolEntranceResult(SchoolEntranceBean.SchoolEntranceDetailBean schoolEntrance) {
        hideLoading();
        // Stored even when null, so a null result clears an earlier entry and makes the next
        // school tap show the toast and reload. The texts change only for a non-null entry, so old
        // texts stay on screen.
        mSchoolEntrance = schoolEntrance;
        if (mSchoolEntrance != null) {
            mTvSchoolName.setText(schoolEntrance.getTitle());
            mTvSchoolDesc.setText(schoolEntrance.getDescription());
        }
    }
}
