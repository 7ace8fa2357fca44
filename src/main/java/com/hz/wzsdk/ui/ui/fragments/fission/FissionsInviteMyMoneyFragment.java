/*
 * Shows the fission invitation wallet summary. initView binds the views, starts a banner ad and a
 * contact lookup. initData then asks the presenter for the amounts behind a loading indicator. The
 * presenter answers through multiFissionMyMoney or multiFissionMyMoneyFail, and both clear the
 * loading and empty views. On each later return to visibility the data is requested again without
 * the indicator. The click handlers and async callbacks all assume initView has already filled the
 * view fields.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.MultiFissionMyMoneyPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.MultiFissionView;

//裂变邀请页面-我的钱
public class FissionsInviteMyMoneyFragment extends BaseCoreFragment implements MultiFissionView {

    /**
     * Never assigned in this class, yet getData and onSupportVisible call it directly, so it has
     * to be set before initData runs.
     */
    @AutoPresenter
    MultiFissionMyMoneyPresenter presenter;

    private TextView mTvWithdrawRecord;
    private TextView mTvYesterdayAmount;
    private TextView mTvTodayAmount;
    private TextView mTvTotalAmount;
    private TextView mTvAvailableWithdrawal;
    private TextView mTvSendWithdraw;

    private ImageView mIvBack;
    private TextView mTvContactService;
    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;

    /**
     * The indicator shown here is hidden only by the two presenter callbacks, so a request that
     * never calls back leaves it on screen.
     */
    private void getData() {
        showLoading(null);
        presenter.multiFissionMyMoney();
    }


    /**
     * The banner goes into mAdContainer at the wallet-banner location from ContentConfig, and only
     * a successful load reveals the mLlAd wrapper; every other callback is empty, so on failure
     * the wrapper keeps whatever visibility the layout gives it.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_WALLET_BANNER(), 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {
                //微赚广告-加载成功
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadError(WZAdError error) {
                //微赚广告-加载失败

            }

            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                //微赚广告-广告信息回传
            }

            @Override
            public void onAdShow() {
                //微赚广告-曝光成功

            }

            @Override
            public void onAdShowError(WZAdError error) {
                //微赚广告-曝光失败

            }

            @Override
            public void onAdClicked() {
                //微赚广告-广告被点击
            }

            @Override
            public void onAdClosed() {
                //微赚广告-广告被关闭
            }

            @Override
            public void onCountdown(long millis) {
                //微赚广告-倒计时
            }

            @Override
            public void onCountdownEnd(long millis) {
                //微赚广告-倒计时完毕
            }
        });

    }

    /**
     * The bundle is empty and nothing in this class reads arguments, so every instance starts the
     * same way.
     */
    public static FissionsInviteMyMoneyFragment newInstance() {

        Bundle bundle = new Bundle();

        FissionsInviteMyMoneyFragment fragment = new FissionsInviteMyMoneyFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_money;
    }

    /**
     * The first request happens here, which is why onSupportVisible skips its own request when
     * isFirst is true, avoiding two calls on first display.
     */
    @Override
    protected void initData() {
        getData();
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

        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic goes through the throttled helper, so rapid repeated taps do not
                // each record an event.
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "多级裂变推广我的钱包页面(进入 [链接地址])");
            }
        });

        //发起提现
        mTvSendWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal and withdrawal-record screens are reached by string key through
                // QuickManager rather than by opening a fragment here.
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL");
            }
        });
        //提现记录
        mTvWithdrawRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL_RECORD");
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvWithdrawRecord = findViewById(R.id.tv_withdraw_record);
        mTvYesterdayAmount = findViewById(R.id.tv_yesterdayAmount);
        mTvTodayAmount = findViewById(R.id.tv_todayAmount);
        mTvTotalAmount = findViewById(R.id.tv_totalAmount);
        mTvAvailableWithdrawal = findViewById(R.id.tv_availableWithdrawal);
        mTvSendWithdraw = findViewById(R.id.tv_send_withdraw);
        mTvContactService = findViewById(R.id.tv_contact_service);

        mLlAd = findViewById(R.id.ll_ad);
        mAdContainer = findViewById(R.id.ad_container);
        loadBannerAd();

        // The contact entry stays hidden as the layout defines it unless this lookup succeeds;
        // errors are ignored and leave it hidden.
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
                mTvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * Yesterday and today get a leading plus sign, so a yesterday value of 1.20 shows as +1.20,
     * while total and available amounts are shown unchanged. A null bean only clears the loading
     * and empty views and leaves the previous text in place.
     */
    @Override
    public void multiFissionMyMoney(MultiFissionMyMoneyBean multiFissionMyMoneyBean) {
        hideLoading(null);
        hideEmptyView();
        if (multiFissionMyMoneyBean != null) {
            mTvYesterdayAmount.setText("+" + multiFissionMyMoneyBean.getYesterdayAmount());
            mTvTodayAmount.setText("+" + multiFissionMyMoneyBean.getTodayAmount());
            mTvTotalAmount.setText(multiFissionMyMoneyBean.getTotalAmount());
            mTvAvailableWithdrawal.setText(multiFissionMyMoneyBean.getAvailableWithdrawal());
        }
    }

    @Override
    public void multiFissionMyMoneyFail(String msg) {
        // The failure message is not shown; the fields keep their earlier values, or the layout
        // text on first load.
        hideLoading(null);
        hideEmptyView();
    }

    /**
     * Later visits refresh silently through the presenter, so amounts changed while another screen
     * was on top are picked up without the loading indicator.
     */
    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst) {
            presenter.multiFissionMyMoney();
        }
    }
}
