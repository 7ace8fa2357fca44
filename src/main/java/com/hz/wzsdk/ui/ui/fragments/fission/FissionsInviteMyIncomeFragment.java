/*
 * Shows the user's multi-level referral income: the fragment asks its presenter for an income
 * summary, and the presenter answers through `multiFissionMyIncome` or `multiFissionMyIncomeFail`,
 * which fill the header figures or show a toast. `initView` binds the widgets, starts a banner ad,
 * builds a two-tab pager of `FissionsInviteMyIncomeListFragment` pages and asks
 * `ContactServiceManager` whether to show the contact button. `initListener` then wires back
 * navigation, customer service, a help dialog and a search dialog that is offered only on the
 * second tab. The `@AutoPresenter` field and the widget fields are shared state that every
 * callback reads, so widgets must be bound before any listener or presenter result touches them.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.FissionMyIncomePresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.MyIncomeView;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteIncomeDialog;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteSearchDialog;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;

public class FissionsInviteMyIncomeFragment extends BaseCoreFragment implements MyIncomeView {
    /**
     * Child pages backing the pager; final and cleared before refilling in `initView`, so
     * rebuilding the view never stacks duplicate pages.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();

    /**
     * Filled by the base fragment's annotation handling rather than here; `getData` calls it
     * directly, so it must be set before `initData` runs.
     */
    @AutoPresenter
    FissionMyIncomePresenter presenter;

    private ImageView mIvBack;
    private TextView mTvContactService;
    private MultipleTextView mMtvTotalAmount;
    private ImageView mIvProblem;
    private TextView mTvTotalCount;
    private TextView mTvMemberDivideAmt, mTvDirectDivideAmt, mTvInviteNewDivideAmt, mTvRangeDivideAmt,
        mTvInDirectDivideAmt;
    private SlidingTabLayout mTabLayout;
    private TextView mTvSearch;
    private NoScrollViewPager mViewPager;
    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;
    private LinearLayout mLlInviteNewTaskDivideAmt;
    private TextView mTvInviteNewTaskDivideAmt;

    /**
     * Passes an empty Bundle, so the fragment takes no arguments and always starts on the first
     * tab.
     */
    public static FissionsInviteMyIncomeFragment newInstance() {

        Bundle args = new Bundle();

        FissionsInviteMyIncomeFragment fragment = new FissionsInviteMyIncomeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_income;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Fire-and-forget request; the outcome arrives later through one of the two `MyIncomeView`
     * callbacks at the bottom of this class.
     */
    private void getData() {
        presenter.requestMyIncome();
    }

    /**
     * Every listener here uses a field that `initView` assigns, so this must run after `initView`
     * or the `setOnClickListener` calls throw a `NullPointerException`.
     */
    @Override
    protected void initListener() {
        super.initListener();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                // Throttled stat call, so repeated taps on the button are not each recorded.
                DelayPutStatHelper.getInstance()
                    .putStatThrottled("Group_EnterCustomerService",
                        "\u591a\u7ea7\u88c2\u53d8\u63a8\u5e7f\u6211\u7684\u6536\u76ca\u9875\u9762(\u8fdb\u5165 [\u94fe\u63a5\u5730\u5740])");
            }
        });

        mIvProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FissionsInviteIncomeDialog dialog = new FissionsInviteIncomeDialog(_mActivity);
                dialog.show();
            }
        });

        // Only `onPageSelected` matters. It fires on tab changes, not on the first display, so the
        // search button's starting visibility comes from the layout.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the list built with argument 0, which has no search. Any other index,
                // here only 1, offers the search dialog.
                if (i == 0) {
                    mTvSearch.setVisibility(View.GONE);
                } else {
                    mTvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FissionsInviteSearchDialog dialog = new FissionsInviteSearchDialog(_mActivity);
                dialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mMtvTotalAmount = (MultipleTextView) findViewById(R.id.mtv_totalAmount);
        mIvProblem = (ImageView) findViewById(R.id.iv_problem);
        mTvTotalCount = (TextView) findViewById(R.id.tv_totalCount);
        mTvMemberDivideAmt = (TextView) findViewById(R.id.tv_memberDivideAmt);
        mTvDirectDivideAmt = (TextView) findViewById(R.id.tv_directDivideAmt);
        mTvInviteNewDivideAmt = (TextView) findViewById(R.id.tv_inviteNewDivideAmt);
        mTvRangeDivideAmt = (TextView) findViewById(R.id.tv_rangeDivideAmt);
        mTvInDirectDivideAmt = (TextView) findViewById(R.id.tv_inDirectDivideAmt);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_income);
        // Swipe paging is turned off, so pages change only through the tab strip.
        mViewPager.setNoScroll(true);

        mLlAd = (LinearLayout) findViewById(R.id.ll_ad);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        // 加载banner广告
        loadBannerAd();

        // Clearing first keeps exactly two pages even if `initView` runs again on the same
        // instance.
        mFragments.clear();
        mFragments.add(FissionsInviteMyIncomeListFragment.newInstance(0));
        mFragments.add(FissionsInviteMyIncomeListFragment.newInstance(1));
        // Titles are matched to `mFragments` by position, so the array must stay the same length
        // and order as the list above.
        String[] titleList = new String[] {"日账单", "分成明细"};

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count, which is 2, so both list pages stay alive and switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);

        // The contact button is revealed only when a contact is found for id 6. On error it keeps
        // whatever visibility the layout gave it.
        ContactServiceManager.getInstance().fetchContact(6,
            new ContactServiceManager.ContactCallback() {
                @Override
                public void onSuccess2(ContactServiceBean result) {
                    mTvContactService.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String msg) {
                }
            });

        // Bound at the end of `initView`, but still before any presenter result can reach
        // `multiFissionMyIncome`, which toggles these two views.
        mLlInviteNewTaskDivideAmt = (LinearLayout) findViewById(R.id.ll_inviteNewTaskDivideAmt);
        mTvInviteNewTaskDivideAmt = (TextView) findViewById(R.id.tv_inviteNewTaskDivideAmt);
    }

    /**
     * @describe 加载banner广告
     */
    private void loadBannerAd() {
        // Banner slot id comes from the global `ContentConfig` bean. The trailing 0 and every
        // callback except `onAdLoaded` are passed through unused.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer,
            ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_EARNINGS_BANNER(), 0, new WzAdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }

            @Override
            public void onAdShowError(WZAdError adError) {

            }

            @Override
            public void onAdLoadError(WZAdError adError) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {
                // The ad row appears only once an ad has loaded, so a failed load leaves it in its
                // layout state instead of showing an empty frame.
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCountdown(long millisUntilFinished) {

            }

            @Override
            public void onCountdownEnd(long millisUntilFinished) {

            }
        });
    }

    /**
     * A null result is ignored and leaves the previous figures on screen. Otherwise each amount
     * string is copied straight into its view without formatting.
     */
    @Override
    public void multiFissionMyIncome(MultiFissionMyIncomeBean result) {
        if (result != null) {
            mMtvTotalAmount.setContentText(result.getTotalIncome());
            // Concatenating with an empty string turns the count into text. If the count is
            // numeric, passing it bare to `setText` would be read as a string resource id.
            mTvTotalCount.setText("" + result.getTotalCount());
            mTvDirectDivideAmt.setText(result.getDirectDivideAmt());
            mTvInviteNewDivideAmt.setText(result.getInviteNewDivideAmt());
            mTvInDirectDivideAmt.setText(result.getInDirectDivideAmt());
            mTvMemberDivideAmt.setText(result.getMemberDivideAmt());
            mTvRangeDivideAmt.setText(result.getRangeDivideAmt());
            // `TextUtils.isEmpty` is true for both null and "", so the new-task row is hidden
            // whenever the server omits that amount. A value such as "1.50" shows the row with
            // that text.
            if (TextUtils.isEmpty(result.getInviteNewTaskDivideAmt())) {
                mLlInviteNewTaskDivideAmt.setVisibility(View.GONE);
            } else {
                mLlInviteNewTaskDivideAmt.setVisibility(View.VISIBLE);
                mTvInviteNewTaskDivideAmt.setText(result.getInviteNewTaskDivideAmt());
            }
        }
    }

    /**
     * Shows the presenter's message as a toast. The header keeps its current values, and nothing
     * retries the request.
     */
    @Override
    public void multiFissionMyIncomeFail(String msg) {
        ToastUtils.toast(msg);
    }
}
