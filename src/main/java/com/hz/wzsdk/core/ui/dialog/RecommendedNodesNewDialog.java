/*
 * Shows a recommended app's icon and name in an AdDialog created with 3000L. Building the dialog
 * reports action 7 for the node through RecommendManager. Tapping the try view opens the product
 * detail page for the app id through QuickManager, reports action 8, and dismisses. A null node
 * reports nothing, leaves the views unfilled, and a tap shows a toast instead.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;

public class RecommendedNodesNewDialog extends AdDialog {

    private TextView tryView;

    private ImageView appLogoView;
    private TextView appNameView;

    private RecommendNodesBean.ListBean nodeBean;

    public RecommendedNodesNewDialog(Activity context, RecommendNodesBean.ListBean nodeBean) {
        super(context, 3000L);
        this.nodeBean = nodeBean;
        // Reporting happens at construction, not when the dialog is shown, so a dialog that is
        // built but never shown still counts.
        if(nodeBean != null){
            RecommendManager.getInstance().reportAction(nodeBean.getAppId(), nodeBean.getAppVersionCode(), nodeBean.getAppVersionName(), 7, nodeBean.getPackageName());
        }

    }


    @Override
    protected void bindListeners() {
       // tryView is only assigned in initView, so that must run before this method or the call
       // throws.
       tryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped, so the page is not opened twice and action 8 is
                // not reported twice.
                if(ClickUtils.isFastDoubleClick(v)){
                    return;
                }
                if(nodeBean != null){
                    // The numeric app id is turned into a string by concatenation for the detail
                    // route.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL_NEW", nodeBean.getAppId()+"");
                    RecommendManager.getInstance().reportAction(nodeBean.getAppId(), nodeBean.getAppVersionCode(), nodeBean.getAppVersionName(), 8, nodeBean.getPackageName());
                    dismiss();
                }else {
                    ToastUtils.toast("数据错误");
                }
            }
        });
    }

    @Override
    protected void initView() {
        appLogoView = (ImageView)findViewById(R.id.iv_app_logo);
        appNameView = (TextView)findViewById(R.id.tv_app_name);
        tryView = (TextView)findViewById(R.id.tv_try);
        if(nodeBean != null){
            GlideUtils.with(getContext(), nodeBean.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
            appNameView.setText(nodeBean.getAppName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommended_nodes_new;
    }
}
