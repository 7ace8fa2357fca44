/*
 * Shows a prompt recommending apps, with its title and subtitle taken from the first entry of
 * RecommendManager's recommendNodesBean, plus a RecommendedNodesView, a confirm button and an
 * optional do-not-remind-today checkbox row. initView fills the text, bumps a daily counter, and
 * shows or hides the checkbox row according to the dynamic config. bindListeners wires the
 * checkbox toggle, the confirm reporting and the dismiss when the nodes view has nothing left.
 * Every report goes through reportNodeAction and describes the first list entry.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

public class RecommendedNodesDialog extends AdDialog {

    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout bottomLayout;
    private ImageView checkIcon;
    private RecommendedNodesView nodesView;
    private View cloudSyncGuide;
    /**
     * Tracks whether the do-not-remind-today row is ticked; it starts unticked for each new
     * dialog, and only the row's click listener changes it.
     */
    private boolean checked = false;

    public RecommendedNodesDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommended_nodes;
    }

    /**
     * 上报推荐节点的操作行为，类型为 6 时不带应用 id
     *
     * @param activeType 操作类型
     */
    private void reportNodeAction(int activeType) {
        // Does nothing when the bean or its list is null or the list is empty, so a report can be
        // silently dropped; otherwise every field comes from the first entry.
        RecommendNodesBean recommendNodesBean = RecommendManager.getInstance().recommendNodesBean;
        if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
            if (activeType == 6) {
                RecommendManager.getInstance().reportAction(0, recommendNodesBean.getList().get(0).getAppVersionCode(),
                        recommendNodesBean.getList().get(0).getAppVersionName(), activeType, recommendNodesBean.getList().get(0).getPackageName());
            } else {
                RecommendManager.getInstance().reportAction(recommendNodesBean.getList().get(0).getAppId(), recommendNodesBean.getList().get(0).getAppVersionCode(),
                        recommendNodesBean.getList().get(0).getAppVersionName(), activeType, recommendNodesBean.getList().get(0).getPackageName());
            }
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        bottomLayout = findViewById(R.id.ll_bottom);
        checkIcon = findViewById(R.id.iv_check);
        nodesView = findViewById(R.id.rnv_nodes);
        cloudSyncGuide = findViewById(R.id.tv_confirm);

        // The bean is read once here; the counter update that follows runs even when the bean is
        // missing, raising limitnum by one per call, for example from 2 to 3.
        RecommendNodesBean recommendNodesBean = RecommendManager.getInstance().recommendNodesBean;

        // With no entries, the title and subtitle keep the layout's text. Otherwise the subtitle
        // is parsed as HTML, and an empty one is cleared rather than left at the layout's text.
        if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
            titleView.setText(recommendNodesBean.getList().get(0).getPopupTitle());
            if (!TextUtils.isEmpty(recommendNodesBean.getList().get(0).getPopupSubtitle())) {
                subTitleView.setText(Html.fromHtml(recommendNodesBean.getList().get(0).getPopupSubtitle()));
            } else {
                subTitleView.setText("");
            }
        }
        // 限制几次
        TodaySpUtils.putInt("limitnum", TodaySpUtils.getInt("limitnum", 0) + 1);

        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // An Isrecommended value of 0 hides the checkbox row and any other value shows it; when
        // the config or either nested object is null, the row keeps the layout's visibility.
        if (newDynamicConfig!= null&& newDynamicConfig.getAppIn() != null&& newDynamicConfig.getAppIn().getPopUpWindow() != null) {
            if (newDynamicConfig.getAppIn().getPopUpWindow().getIsrecommended() == 0) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void bindListeners() {
        // 选择框
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checked){// 如果已经选了，就改为不选的
                    checkIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_unchecked));
                    checked = false;
                }else {
                    checkIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_checked));
                    checked = true;
                }
            }
        });

        cloudSyncGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击上报
                reportNodeAction(1);
                // The type 1 click report is requested first. Only a ticked row then stores
                // todayIsrecommended as false and requests the type 6 report, and the prompt
                // closes in both cases.
                if(checked){// 如果已经选了，不允许弹框 今天
                    TodaySpUtils.putBoolean("todayIsrecommended", false);
                    // 今日不再提醒
                    reportNodeAction(6);
                }
                dismiss();
            }
        });

        nodesView.setListener(new RecommendedNodesView.VisibilityListener() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                // Called when the nodes view hides, so the prompt closes and a toast says no
                // products are left to recommend.
                dismiss();
                ToastUtils.toast("没有可推荐的产品了");
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
