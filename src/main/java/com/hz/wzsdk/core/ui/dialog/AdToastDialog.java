/*
 * Shows a centered risk-notice dialog with a tip text and, where the risk flags allow, one app or
 * entry to keep earning from. Setup happens once in initView, which reads RiskManager flags and
 * RecommendManager data. It picks either a random recommended app or an entry from the AdTipsBean
 * list, or hides the recommend row altogether. The choice is stored in recommendItem or
 * enterConfig, and the "make money" click handler later reads it to launch the app or open a page
 * through QuickManager.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdToastDialog extends AdDialog {
    private TextView tvMakeMoney, tvTips, tvEarnType;
    private RelativeLayout rlRecommend;
    private ImageView ivAppLogo;
    private View dividerLine;
    private TextView tvAppName;
    private AdTipsBean adTips;
    private int tipType;
    /**
     * The constructor always overwrites this default, so the value passed by the caller is the one
     * that applies.
     */
    private boolean showContactService = true;
    /**
     * Set by showEnterConfig or the risk branch of initView. When set, the click handler uses it
     * before recommendItem.
     */
    private AdTipsBean.EnterConfigBean enterConfig;
    /**
     * Set only on the recommend-list path of initView. Each pass through initView sets at most one
     * of this field and enterConfig.
     */
    private RecommendNodesBean.ListBean recommendItem;
    private ImageView ivContactService;

    /**
     * The dialog cannot be dismissed by back-cancel or an outside touch, so it closes only through
     * its own buttons or base-class controls. Center gravity and 0.85 go to the base class's
     * window setup.
     */
    public AdToastDialog(Activity context, AdTipsBean adTips, int tipType,boolean showContactService) {
        super(context);
        this.adTips = adTips;
        this.tipType = tipType;
        this.showContactService = showContactService;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowGravity(Gravity.CENTER,0.85f);
    }

    /**
     * Fills the recommend row from the first eligible AdTipsBean entry and hides the row and
     * divider when no entry qualifies. It runs on the normal path when the recommend list is empty
     * or the daily click cap is reached.
     */
    private void showEnterConfig(){
        if(adTips!=null&&adTips.getList()!=null&&!adTips.getList().isEmpty()){
            List<AdTipsBean.EnterConfigBean> showList = new ArrayList<>();
            for (int i = 0; i < adTips.getList().size(); i++) {
                AdTipsBean.EnterConfigBean enterConfigBean = adTips.getList().get(i);
                // An entry qualifies here only if its appId is non-empty and that appId is not
                // disabled by RiskManager. Entries are filtered by appId here, but by funcOpt in
                // the risk branch of initView.
                if (!TextUtils.isEmpty(enterConfigBean.getAppId()) && !RiskManager.getInstance().isAdTypeDisabled(enterConfigBean.getAppId())) {
                    showList.add(enterConfigBean);
                }
            }
            if (showList.size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
                rlRecommend.setVisibility(View.VISIBLE);
                // Takes the first qualifying entry, so the order from the server decides what
                // appears, unlike the random pick in the risk branch.
                enterConfig = showList.get(0);
                GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), ivAppLogo,ScreenUtils.dp2px(getContext(),7));
                tvAppName.setText(enterConfig.getTitle());
            } else {
                dividerLine.setVisibility(View.GONE);
                rlRecommend.setVisibility(View.GONE);
            }
        }else{
            dividerLine.setVisibility(View.GONE);
            rlRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * With a package name, launches the app if it is installed and otherwise opens the
     * PRODUCT_DETAIL page with the entry's appId. Without a package name, it passes the entry's
     * own funcOpt and funcParam to QuickManager.
     */
    private void openEnterConfig(AdTipsBean.EnterConfigBean appConfig){
        String packageFull = appConfig.getAppPackageName();
        if (!TextUtils.isEmpty(packageFull)) {
            if (AppUtils.isInstallApp(packageFull)) {
                AppUtils.launchApp(packageFull);
            } else {
                QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", appConfig.getAppId());
            }
        }else{
            QuickManager.INSTANCE.startWz(activityRef.get(), appConfig.getFuncOpt(), appConfig.getFuncParam());
        }
    }

    @Override
    protected void initView() {
        tvTips = findViewById(R.id.tv_tips);
        tvEarnType = findViewById(R.id.tv_earn_type);
        dividerLine = findViewById(R.id.line);
        ivContactService = findViewById(R.id.tv_contact_service);
        rlRecommend = findViewById(R.id.rl_recommend_risk);
        ivAppLogo = rlRecommend.findViewById(R.id.iv_app_logo);
        tvAppName = rlRecommend.findViewById(R.id.tv_app_name);
        tvMakeMoney = rlRecommend.findViewById(R.id.tv_make_money);
        // The tip text keeps the layout's default unless the bean supplies a non-empty tip word.
        if(adTips!=null&&!TextUtils.isEmpty(adTips.getTipWord())){
            tvTips.setText(adTips.getTipWord());
        }
        // A tipType of 1 selects the general earning prompt. Any other value selects the prompt
        // about other apps for watching ads.
        if (tipType == 1) {
            tvEarnType.setText("您可继续通过以下方式赚钱");
        } else {
            tvEarnType.setText("您可通过以下软件继续看广告赚钱");
        }
        if(showContactService){
            ivContactService.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the rest of the
            // row does not shift.
            ivContactService.setVisibility(View.INVISIBLE);
        }
        // The no-withdraw flag hides the recommend row and leaves both choice fields null, so a
        // tap on the row button would only show the retry toast. The next branch is the normal
        // path and runs only when none of the six risk checks is true.
        if (RiskManager.getInstance().isNoWithdraw()) {
            dividerLine.setVisibility(View.GONE);
            rlRecommend.setVisibility(View.GONE);
        } else if (!RiskManager.getInstance().isAppInOtherAd()
                && !RiskManager.getInstance().isNoInterstitialVideo()
                && !RiskManager.getInstance().checkPlatformDayVideo()
                && !RiskManager.getInstance().isNoRewardVideo()
                && !RiskManager.getInstance().checkPlatformLifeEcpm()
                && !RiskManager.getInstance().checkPlatformDayEcpm()) {
            RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
            // A popupMaxClickNum of 0 or less turns the cap off. For example, with a maximum of 3,
            // either a total clickNum of 3 or today's stored "clickPopopDownload" count of 3
            // switches to the entry list instead of the recommend list.
            if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0
                    && (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum()
                    || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum())) {
                Logger2.debug2("单日推荐点击数大于最大点击上限");
                showEnterConfig();
                return;
            }
            RecommendNodesBean recommendNodesBean = RecommendManager.getInstance().recommendNodesBean;
            if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
                rlRecommend.setVisibility(View.VISIBLE);
                List<RecommendNodesBean.ListBean> recommendList = recommendNodesBean.getList();
                // Picks uniformly at random, so reopening the dialog can show a different app. The
                // size check above guarantees nextInt gets a positive bound.
                recommendItem = recommendList.get(new Random().nextInt(recommendList.size()));
                GlideUtils.with(activityRef.get(), recommendItem.getAppIcon(), ivAppLogo,ScreenUtils.dp2px(getContext(),7));
                tvAppName.setText(recommendItem.getAppName());
            } else {
                showEnterConfig();
            }
        } else {
            // Some risk flag is set, so the recommend list is skipped and only AdTipsBean entries
            // whose funcOpt is non-empty and not disabled are offered.
            if(adTips!=null&&adTips.getList()!=null&&!adTips.getList().isEmpty()){
                List<AdTipsBean.EnterConfigBean> showList = new ArrayList<>();
                for (int i = 0; i < adTips.getList().size(); i++) {
                    AdTipsBean.EnterConfigBean enterConfigBean = adTips.getList().get(i);
                    if (!TextUtils.isEmpty(enterConfigBean.getFuncOpt()) && !RiskManager.getInstance().isAdTypeDisabled(enterConfigBean.getFuncOpt())) {
                        showList.add(enterConfigBean);
                    }
                }
                if (showList.size() > 0) {
                    dividerLine.setVisibility(View.VISIBLE);
                    rlRecommend.setVisibility(View.VISIBLE);
                    // Random pick among the qualifying entries. With three entries, nextInt(3)
                    // returns 0 to 2, each equally likely.
                    enterConfig = showList.get(new Random().nextInt(showList.size()));
                    GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), ivAppLogo,ScreenUtils.dp2px(getContext(),7));
                    tvAppName.setText(enterConfig.getTitle());
                } else {
                    dividerLine.setVisibility(View.GONE);
                    rlRecommend.setVisibility(View.GONE);
                }
            }else{
                dividerLine.setVisibility(View.GONE);
                rlRecommend.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_toast;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {
        tvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Dismisses before opening the target, so the dialog is gone even when nothing can
                // be opened.
                dismiss();
                // Entry config wins over recommendItem. A recommend item with an empty package
                // name does nothing after the dismiss.
                if(enterConfig!=null){
                    openEnterConfig(enterConfig);
                }else if(recommendItem!=null){
                    String packageName = recommendItem.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            // The appId is concatenated with an empty string to turn it into the
                            // String that startWz takes.
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", recommendItem.getAppId()+"");
                        }
                    }
                }else{
                    // Reached when initView chose nothing, for example on the no-withdraw path or
                    // when every entry was filtered out.
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });
        ivContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Throttled clicks reach the contact-service manager and also record a throttled
                // stat event. The dialog stays open.
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService","风控弹窗(进入 [链接地址])");
            }
        });
    }

    /**
     * Returns true, letting the base dialog load an ad for this dialog.
     */
    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
