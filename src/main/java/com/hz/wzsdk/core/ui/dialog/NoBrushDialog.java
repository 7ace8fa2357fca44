/*
 * Builds a centered, dimmed dialog that the user cannot cancel with the system back action or by
 * touching outside it. It shows the user's ID line, a tip text, and either the time the
 * restriction is lifted or a prompt to contact support. It also shows one of two recommendation
 * areas: the recommended-nodes view, or a single randomly picked entry from the tips bean.
 * initView finds every view and decides which area shows, so it must run before bindListeners. The
 * money button reads the entry that showRandomAd stores in enterConfig.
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
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

import java.util.Random;

/**
 * 防刷弹窗
 */
public class NoBrushDialog extends AdDialog {

    private TextView tipsView;

    private TextView solutionView;

    private TextView idView;
    private ImageView contactServiceView;
    private ImageView closeView;

    private ImageView appLogoView;

    private TextView appNameView;

    private TextView makeMoneyView;

    private RecommendedNodesView nodesView;

    private MultipleTextView tips2View;

    /**
     * Input that drives the dialog's text and its random entries; it may be null, and initView
     * checks it before each read.
     */
    private AdTipsBean adTipsBean;

    /**
     * Entry picked by showRandomAd. It stays null when the recommended-nodes view is shown or the
     * list is empty, and then the money button does nothing.
     */
    private AdTipsBean.EnterConfigBean enterConfig;

    private View recommendLayout;

    /**
     * Used for string resources and image loading; the click handlers use the parent's activityRef
     * instead.
     */
    private Activity activity;

    private RelativeLayout recommendRiskLayout;

    public NoBrushDialog(Activity activity, AdTipsBean adTipsBean) {
        super(activity);
        this.adTipsBean = adTipsBean;
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Centers the window and sets the dim to 0.85.
        setGravityAndDim(Gravity.CENTER, 0.85f);
    }

    /**
     * With no entries, the whole recommendLayout is hidden, covering both the nodes view and the
     * single-entry card. Otherwise the card is shown instead of the nodes view. For a list of 3,
     * nextInt(3) yields an index from 0 to 2.
     */
    private void showRandomAd() {
        if (adTipsBean == null || adTipsBean.getList() == null || adTipsBean.getList().size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        nodesView.setVisibility(View.GONE);
        recommendRiskLayout.setVisibility(View.VISIBLE);
        int random = new Random().nextInt(adTipsBean.getList().size());
        enterConfig = adTipsBean.getList().get(random);
        // The icon loads with a 7dp radius, converted to pixels for the current screen density.
        GlideUtils.with(activity,enterConfig.getIconPath(),appLogoView,ScreenUtils.dp2px(getContext(),7));
        appNameView.setText(enterConfig.getTitle());
    }

    @Override
    protected void initView() {

        idView = (TextView) findViewById(R.id.tv_id);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tips2View = (MultipleTextView) findViewById(R.id.tv_tips2);
        contactServiceView = (ImageView) findViewById(R.id.tv_contact_service);
        closeView = (ImageView) findViewById(R.id.iv_close);
        nodesView = (RecommendedNodesView) findViewById(R.id.rnv_nodes);
        recommendLayout = findViewById(R.id.ll_recommend);
        solutionView = (TextView) findViewById(R.id.tv_solution);

        recommendRiskLayout = (RelativeLayout) findViewById(R.id.rl_recommend_risk_brush);
        appLogoView = (ImageView) recommendRiskLayout.findViewById(R.id.iv_app_logo);
        appNameView = (TextView) recommendRiskLayout.findViewById(R.id.tv_app_name);
        makeMoneyView = (TextView) recommendRiskLayout.findViewById(R.id.tv_make_money);

        // The solution button is shown only when a non-empty reason exists, so its click handler
        // has text to pass on.
        if(adTipsBean != null && !TextUtils.isEmpty(adTipsBean.getBrushTipReason())){
            solutionView.setVisibility(View.VISIBLE);
        }else{
            solutionView.setVisibility(View.GONE);
        }

        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // A mobile number that is not empty and not "0" picks the two-argument format, which
            // shows both the device ID and the member ID. Otherwise a valid device ID fills the
            // one-argument format. With neither, or with no user info at all, "-" is shown.
            if (!TextUtils.isEmpty(userInfo.getMobile()) && !userInfo.getMobile().equals("0")) {
                String string = activity.getResources().getString(R.string.hzwz_diaolog_login_id2);
                idView.setText(String.format(string, userInfo.getDevId(), userInfo.getMemberId()));
            } else if (!TextUtils.isEmpty(userInfo.getDevId()) && !userInfo.getDevId().equals("0")) {
                String string = activity.getResources().getString(R.string.hzwz_diaolog_login_id);
                idView.setText(String.format(string, userInfo.getDevId()));
            } else {
                String string = activity.getResources().getString(R.string.hzwz_diaolog_login_id);
                idView.setText(String.format(string, "-"));
            }
        } else {
            String string = activity.getResources().getString(R.string.hzwz_diaolog_login_id);
            idView.setText(String.format(string, "-"));
        }

        // 防刷弹窗文案
        if (adTipsBean != null && !TextUtils.isEmpty(adTipsBean.getTipWord())) {
            tipsView.setText(adTipsBean.getTipWord());
        }

        // 防刷弹窗解除时长
        if (adTipsBean != null && adTipsBean.getBrushRelieveTime() > 0) {
            tips2View.setContentText(DateUtils.millis2String(adTipsBean.getBrushRelieveTime(), "yyyy-MM-dd HH:mm"));
            tips2View.setSuffixText("后自动解除风险");
        } else {
            tips2View.setContentText("如有疑问，请联系客服！");
            tips2View.setSuffixText("");
        }

        // 推荐点击数达到弹窗点击上限时, 显示风险弹窗推荐内容
        RecommendNodesCfgBean recommendNodesCfgBean = RecommendManager.getInstance().recommendNodesCfg;
        // A popupMaxClickNum of 0 turns this limit check off. Example: with a max of 5, a clickNum
        // of 3 and a daily "clickPopopDownload" count of 5, the check 5 >= 5 holds, so the random
        // entry is shown. The return then skips the nodes branch.
        if (recommendNodesCfgBean != null &&
                recommendNodesCfgBean.getPopupMaxClickNum() > 0 &&
                (recommendNodesCfgBean.getClickNum() >= recommendNodesCfgBean.getPopupMaxClickNum() ||
                        TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfgBean.getPopupMaxClickNum())) {
            LogUtils2.debug2("单日推荐点击数大于最大点击上限");
            showRandomAd();
            return;
        }
        // 未被封禁且节点资源不为空时显示推荐节点
        RecommendNodesBean bean = RecommendManager.getInstance().recommendNodesBean;
        // The nodes view needs all three ban flags at 0, a non-empty node list, and at least one
        // of the two ecpm checks passing or frontEndRec set to 1. Any other case falls back to the
        // random entry.
        if (QuickManager.INSTANCE.banAd == 0 &&
                QuickManager.INSTANCE.banVideo == 0 &&
                QuickManager.INSTANCE.banWithdraw == 0 &&
                bean != null &&
                bean.getList() != null &&
                bean.getList().size() > 0 &&
                (RecommendManager.getInstance().checkRewardEcpm() ||
                        RecommendManager.getInstance().checkFullEcpm() ||
                        FlowPolicyManager.getInstance().frontEndRec == 1)) {
            nodesView.setVisibility(View.VISIBLE);
            recommendRiskLayout.setVisibility(View.GONE);
        } else {
            showRandomAd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_brush;
    }

    @Override
    protected void bindListeners() {
        // Repeated fast clicks are ignored. The dialog is dismissed before navigating. With no
        // package name, the entry's function option and parameter are opened. An installed package
        // is launched directly. An app that is not installed opens its product detail page by app
        // ID.
        makeMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (enterConfig != null) {
                    String appPackageName = enterConfig.getAppPackageName();
                    dismiss();
                    if (TextUtils.isEmpty(appPackageName)) {
                        QuickManager.INSTANCE.startWz(activityRef.get(), enterConfig.getFuncOpt(), enterConfig.getFuncParam());
                    } else {
                        if (AppUtils.isInstallApp(appPackageName)) {
                            AppUtils.launchApp(appPackageName);
                        } else {
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", enterConfig.getAppId());
                        }
                    }
                }
            }
        });
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps return early, so support is not contacted twice and the
                // throttled stat is not posted twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "防刷弹窗(进入 [链接地址])");
            }
        });

        // 关闭
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 热门应用设置
        nodesView.setListener(new RecommendedNodesView.VisibilityListener() {

            @Override
            public void show() {

            }

            @Override
            public void hide() {
                recommendLayout.setVisibility(View.GONE);
            }
        });


        // Closes this dialog first, then opens a separate dialog that shows the brush tip reason.
        solutionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new SolutionTipsDialog(activityRef.get(),adTipsBean.getBrushTipReason()).show();
            }
        });
    }

    /**
     * This flag, along with the back-press and ad-loading flags below, is returned to the AdDialog
     * parent, which decides how each one is used.
     */
    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
