/*
 * Shows the user's gold balance and total exchanged gold, lets them type or fill an amount to
 * exchange, and submits it through the presenter. onFirstLoadRemoteData shows a loading state and
 * getData asks the presenter for config, user info and records; the results come back through the
 * view callbacks. onExchangePageDataResult must set the exchange rate and minimum before
 * updateMineInfo, because updateMineInfo rounds the input down using that minimum. The text
 * watcher, the fill-all button and submit all read and write the shared fields goldUserHave,
 * minExchangeGold, amountGold and exchangeRate.
 */
package com.hz.wzsdk.ui.ui.fragments.exchange;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.MultiFissionContract.Views.ExchangeView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.transaction.ExchangePresenter;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.dialog.ExchangeFailedDialog;
import com.hz.wzsdk.ui.ui.dialog.ExchangeSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class ExchangeFragment extends MainHeaderFragment implements ExchangeView {

    private CustomToolBar toolBar;//标题栏

    private RollingMultipleTextView rmtGoldShow; //金币余额
    private RollingMultipleTextView rmtExchangedShow;//已兑换总额

    private ColourTextView ctvRuleOne;
    private ColourTextView ctvRuleThree;
    private ColourTextView ctvState;
    private EditText edExchangeNum;
    private ColourTextView ctvAll;
    private Button btnExchange;
    private ViewGroup rlContent;
    private RecyclerView rcvRecord;
    private RelativeLayout rlRecord;
    private TextView tvMore;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    private RelativeLayout mRlCoreGroupMain; //进入铁粉核心群
    private TextView tv_coregroup_boldtitle;
    private TextView tv_coregroup_desc;

    @AutoPresenter
    private ExchangePresenter mPresenter;

    private ImageView ivMore;
    /**
     * 历史记录适配器
     **/
    private GoldExchangeRecordAdapter recordAdapter;
    /**
     * 用户有的金币
     */
    private int goldUserHave;
    /**
     * 用户已经兑换的金币
     */
    private int goldUserExchanged;
    /**
     * 最小兑换金币数量
     */
    private int minExchangeGold = 100;
    /**
     * 当前输入框的金币数量
     */
    private int amountGold;

    /**
     * Gold per displayed unit, used only as a divisor for the preview text. The config replaces
     * it, and non-positive config values fall back to 10000, so 25000 gold previews as 2.5.
     */
    private float exchangeRate = 10000f;

    public ExchangeFragment() {
    }

    /**
     * Fills the input with the largest multiple of the minimum the balance covers. With 1234 gold
     * and a minimum of 100, 1234/100 truncates to 12, so 1200 is written. setText fires the text
     * watcher, which updates amountGold again and the status line.
     */
    private void fillMaxExchangeAmount(View view) {

        // Guards the integer division against a zero minimum.
        if (minExchangeGold > 0) {
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        }else {
            amountGold = 0;
        }
        edExchangeNum.setText(String.valueOf(amountGold));
    }

    /**
     * Opens the same exchange-detail destination as onExchangedShowClick and onMoreDetailClick.
     */
    private void onMoreClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * Reads contact type 3 from the cache that updateMineInfo fills through fetchContact; if
     * nothing is cached yet, the click does nothing.
     */
    private void onCoreGroupClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        ContactServiceBean bean = ContactServiceManager.getInstance().getCachedContact(3);
        if (bean != null) {
            String stat; String content;
            // Entrance type 1 shows a QR-code dialog; any other type opens the contact URL through
            // the "JOIN_QQ_GROUP" route.
            if (bean.getEntranceType() == 1) {
                // 二维码
                showJoinWxGroupDialog(bean);
                stat = "Group_EnterCore";
                content = "二维码";
            } else {
                // 链接地址
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "JOIN_QQ_GROUP", bean.getUrl());
                stat = "Group_EnterCore";
                content = "链接地址";
            }

            // Both branches use the same stat key and differ only in the label inside the
            // brackets; the helper throttles repeated reports.
            DelayPutStatHelper.getInstance().putStatThrottled(stat, "金币兑换-兑换页(进入 [" + content + "])");
        }
    }

    private void onExchangedShowClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    private void onMoreDetailClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * Loads a banner ad into mAdBanner at the configured SDK banner location; only onAdLoaded
     * reacts, so on load or show errors the wrapper keeps its layout visibility.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoadError(WZAdError wzAdError) {
                //广告加载失败
            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {
                //广告播放失败
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                // The outer wrapper is revealed only once an ad has actually loaded.
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCountdown(long time) {

            }

            @Override
            public void onCountdownEnd(long time) {

            }
        });
    }

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    /**
     * 提交兑换 这里判断是否是最小兑换金币数的整数倍
     */
    private void submitExchange(View view) {
        //这里判断是否是最小兑换金币数的整数倍
        if (amountGold >= minExchangeGold && amountGold <= goldUserHave && goldUserHave != 0 && minExchangeGold > 0 && amountGold % minExchangeGold == 0) {
            // Submits only a positive multiple of the minimum within the balance. With a minimum
            // of 100 and 350 gold, 300 passes, 250 fails on the remainder and 400 fails on the
            // balance. The amount goes to the presenter as a decimal string.
            mPresenter.exchangeGold("" + amountGold);
        } else {
            // Any rejected amount, including an empty input read as 0, queues the failure dialog
            // instead of calling the server.
            ExchangeFailedDialog dialog = new ExchangeFailedDialog(getActivity());
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
        }
    }

    /**
     * The QR image URL comes from the contact bean; the dialog is queued rather than shown
     * directly.
     */
    private void showJoinWxGroupDialog(ContactServiceBean bean) {
        JoinWxGroupDialog dialog = new JoinWxGroupDialog(getActivity());
        dialog.setImageUrl(bean.getQrCode());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
    }

    /**
     * Null info is ignored. Otherwise the balances animate to the new values and the input is
     * reset to the largest valid multiple, replacing whatever the user typed.
     */
    private void updateMineInfo(MineInfo info) {
        if (info == null) {
            return;
        }
        goldUserHave = info.getGold();
        goldUserExchanged = info.getExchangeGold();
        rmtGoldShow.runWithAnimation(String.valueOf(goldUserHave));
        rmtExchangedShow.runWithAnimation(String.valueOf(goldUserExchanged));

        if (minExchangeGold > 0) {
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        }else {
            amountGold = 0;
        }
        edExchangeNum.setText(String.valueOf(amountGold));

        // 获取铁粉核心群联系人
        ContactServiceManager.getInstance().fetchContact(3, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                // The core-group entry appears only when the contact sets a positive income
                // threshold and the user's platform reward reaches it. With a threshold of 50, a
                // reward of 50 shows it and 49 does not.
                if (bean.getCoreIncome() > 0 && info.getPlatTotalReward() >= bean.getCoreIncome()) {
                    // 显示"进入铁粉核心群"
                    mRlCoreGroupMain.setVisibility(View.VISIBLE);
                    // Empty button or description text leaves the layout's default wording in
                    // place.
                    if (!TextUtils.isEmpty(bean.getBtnName())) {
                        tv_coregroup_boldtitle.setText(bean.getBtnName());
                    }

                    if (!TextUtils.isEmpty(bean.getDesce())) {
                        tv_coregroup_desc.setText(bean.getDesce());
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Hides the soft keyboard before popping, so it does not stay open over the previous screen.
     */
    private void onBackClick(ImageView view) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The right toolbar action opens the customer-service route with an empty argument.
        toolBar.setOnBackClickListener(this::onBackClick);
        toolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE", "");
            }
        });

        ivMore.setOnClickListener(this::onMoreClick);
        rmtExchangedShow.setOnClickListener(this::onExchangedShowClick);

        // Keeps amountGold in sync with the input box, previews the result and clamps the amount
        // to the balance.
        edExchangeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box counts as 0, which submitExchange then rejects.
                if (TextUtils.isEmpty(s)) {
                    amountGold = 0;
                    return;
                }
                amountGold = Integer.parseInt(s.toString());
                // Strips leading zeros. Typing "0500" parses to 500 and rewrites the box as "500",
                // which re-enters this watcher with the cleaned text.
                if (s.length() > 1 && Integer.parseInt(String.valueOf(s.charAt(0))) == 0) {
                    edExchangeNum.setText(String.valueOf(amountGold));
                }
                if (minExchangeGold <= 0) {
                    return;
                }

                // For a valid multiple, the preview shows the gold amount and amount divided by
                // rate. 20000 at a rate of 10000 shows 2.0; any other amount shows the
                // not-a-multiple hint.
                if (amountGold >= minExchangeGold && exchangeRate > 0 && amountGold % minExchangeGold == 0) {
                    ctvState.setText(String.format(getString(R.string.hzwz_text_exchange_result), amountGold, amountGold / exchangeRate));
                } else {
                    ctvState.setText(R.string.hzwz_text_exchange_not_per);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                //超出输入额，则重新输入兑换额
                if (amountGold > goldUserHave) {
                    // Runs when the typed amount exceeds the balance. With 1234 gold and 5000
                    // typed, the box is reset to 1200, and that setText runs the watcher again
                    // with the clamped value.
                    if (minExchangeGold > 0) {
                        amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
                    } else {

                        amountGold = 0;
                    }
                    edExchangeNum.setText(String.valueOf(amountGold));
                }
            }
        });

        //提交兑换
        btnExchange.setOnClickListener(this::submitExchange);
        //填入最大可兑换数量
        ctvAll.setOnClickListener(this::fillMaxExchangeAmount);

        // The "more" text and the exchanged-total view lead to the same detail destination.
        tvMore.setOnClickListener(this::onMoreDetailClick);

        // The core-group row starts hidden or shown by the layout; updateMineInfo decides whether
        // to reveal it.
        mRlCoreGroupMain.setOnClickListener(this::onCoreGroupClick);
    }


    @Override
    protected void initView() {
        super.initView();

        // Views are bound here before initListener attaches handlers to them.
        toolBar = findChildViewById(R.id.ctb_exchanged);

        rmtGoldShow = findChildViewById(R.id.rmt_gold_show);
        rmtExchangedShow = findChildViewById(R.id.rmt_exchanged_show);
        ivMore = findChildViewById(R.id.iv_more);

        rmtGoldShow.setNumberIndex(1);
        rmtExchangedShow.setNumberIndex(1);

        ctvRuleOne = findChildViewById(R.id.ctv_rule_one);
        ctvRuleThree = findChildViewById(R.id.ctv_rule_three);
        ctvState = findChildViewById(R.id.ctv_state);
        edExchangeNum = findChildViewById(R.id.ed_exchange_num);
        ctvAll = findChildViewById(R.id.ctv_all);
        btnExchange = findChildViewById(R.id.btn_exchange);
        rlContent = findChildViewById(R.id.rl_content);

        rlRecord = findChildViewById(R.id.rl_record);

        tvMore = findChildViewById(R.id.tv_more);

        rcvRecord = findChildViewById(R.id.rcv);

        // The adapter starts empty; onExchangeRecord fills it.
        recordAdapter = new GoldExchangeRecordAdapter(getActivity());
        rcvRecord.setAdapter(recordAdapter);
        rcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        // These headings are looked up with findViewById rather than findChildViewById and are
        // only set to fake bold.
        ColourTextView ctvPleaseInput = findViewById(R.id.ctv_please_input);
        ctvPleaseInput.getPaint().setFakeBoldText(true);

        ColourTextView ctvSoftHit = findViewById(R.id.ctv_soft_hit);
        ctvSoftHit.getPaint().setFakeBoldText(true);

        ColourTextView ctvExRecord = findViewById(R.id.ctv_ex_record);
        ctvExRecord.getPaint().setFakeBoldText(true);

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);

        mRlCoreGroupMain = findChildViewById(R.id.rl_coregroup_main);
        tv_coregroup_boldtitle = findChildViewById(R.id.tv_coregroup_boldtitle);
        tv_coregroup_desc = findChildViewById(R.id.tv_coregroup_desc);

        // Called last, so mLlAdBanner and mAdBanner are assigned before the ad callback touches
        // them.
        loadBannerAd();
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs the three presenter loads in a TaskCenter task; their results return through
     * onExchangePageDataResult or onExchangePageDataError and through onExchangeRecord.
     */
    public void getData() {
        TaskCenter.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {

                mPresenter.loadExchangeConfig();
                mPresenter.loadUserInfo();
                mPresenter.loadExchangeRecords();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases ads held by the record adapter, then asks DialogApi to run showChap with the
        // host activity.
        super.onDestroy();
        if (recordAdapter != null) {
            recordAdapter.destroyAd();
        }
        DialogApi.getInstance().showChap(_mActivity);
    }

    @Override
    public void onEvent(Object msg) {
        super.onEvent(msg);
        if (msg instanceof MineInfo) {
            //余额变化后
            updateMineInfo((MineInfo) msg);
        }
    }

    @Override
    public void onExchangeGold(ExchangeGoldBean exchangeGoldBean) {
        // Shows the server's display amount in a success dialog, refreshes user info so balances
        // can update, and reloads the record list.
        ExchangeSucceededDialog dialog = new ExchangeSucceededDialog(getActivity(), exchangeGoldBean.getShowAmount());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog);
        //更新余额和兑换总金额
        UserInfoManager.getInstance().refreshUserInfo();
        //刷新列表
        mPresenter.loadExchangeRecords();
    }

    @Override
    public void onExchangePageDataError() {
        //请求失败
        hideLoading(rlContent);
        // Both the content-area and the page-level loading are cleared before the error view
        // replaces the content.
        hideLoading();
        showErrorView(rlContent);
    }

    @Override
    public void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean bean) {
        hideLoading(rlContent);
        hideLoading();
        hideEmptyView(rlContent);
        hideErrorView(rlContent);
        // Config values replace the defaults here; non-positive ones fall back to 10000 and 100,
        // so both stay positive from here on.
        exchangeRate = bean.getExcRate();
        minExchangeGold = bean.getMinExcGold();

        // This correction must come before updateMineInfo, which rounds the input using
        // minExchangeGold.
        if (exchangeRate <= 0) {
            exchangeRate = 10000;
        }
        if (minExchangeGold <= 0) {
            minExchangeGold = 100;
        }
        //初始值
        updateMineInfo(mineInfo);
        // The rate is cast to int for the rule text, so a rate of 10000.5 shows as 10000.
        ctvRuleOne.setText(String.format(getString(R.string.hzwz_text_exchange_rule1), (int) exchangeRate));
        ctvRuleThree.setText(String.format(getString(R.string.hzwz_text_exchange_rule3), minExchangeGold));
    }

    @Override
    public void onExchangeRecord(GoldExchangeRecordListBean data) {
        // A null response hides the whole record section; otherwise the list is replaced, not
        // appended.
        if (data == null) {
            rlRecord.setVisibility(View.GONE);
        } else {
            rlRecord.setVisibility(View.VISIBLE);
            recordAdapter.replaceAll(data.getList());
        }
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The content-area loading state stays until a page-data result or error callback clears
        // it.
        showLoading(rlContent);
        getData();
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        if (!visible) {
            getData();
        }
    }
}
