/*
 * Shows a centred, non-cancelable dialog that recommends another app, using the name and icon from
 * a WithdrawalRecommendBean. Its withdraw text starts the "PRODUCT_DETAIL" quick operation for
 * that app and then closes the dialog. A null bean leaves the layout's default name and logo in
 * place, and the click then only dismisses.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;

public class WithdrawalFailedRecommendDialog extends AdDialog {

    private ImageView ivAppLogo;
    private TextView tvAppName;
    private TextView tvWithdraw;

    private WithdrawalRecommendBean recommendBean;

    public WithdrawalFailedRecommendDialog(Activity activity, WithdrawalRecommendBean recommendBean) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
        this.recommendBean = recommendBean;
    }

    @Override
    protected void initView() {
        ivAppLogo = findViewById(R.id.iv_app_logo);
        tvAppName = findViewById(R.id.tv_app_name);
        tvWithdraw = findViewById(R.id.tv_withdraw);

        if (recommendBean != null) {
            tvAppName.setText(recommendBean.getAppShowName());
            // The last argument is 7dp converted to pixels for the current screen density.
            GlideUtils.with(getContext(), recommendBean.getAppIconPath(), ivAppLogo, ScreenUtils.dp2px(getContext(), 7));
        }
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
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_failed_recommend;
    }

    @Override
    protected void bindListeners() {
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendBean != null) {
                    // The extra argument is the app id with "auto" appended, e.g. id 42 gives
                    // "42auto". Unlike the bind dialogs, this starts the operation before
                    // dismissing and uses getContext() rather than the activity reference.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", recommendBean.getAppId() + "auto");
                }
                dismiss();
            }
        });
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
