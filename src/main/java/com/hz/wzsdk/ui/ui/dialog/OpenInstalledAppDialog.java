/*
 * Shows a short hand-off screen from this app to an installed app, then launches that app.
 * initView fills both sides, the host's app_name on the source side and the target's icon and name
 * from AppDetailBean, then starts a 2500 ms timer whose tick opens the target package and
 * dismisses. The close, ad and back-press hooks all return false, and with cancel and outside
 * touch also off, the timer is the shown path that closes the dialog.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

/**
 * Describe : 已安装app 跳转弹窗
 */
public class OpenInstalledAppDialog extends AdDialog {
    private ImageView targetIcon;
    private ImageView sourceIcon;
    private TextView sourceAppNameText;
    private TextView targetAppNameText;

    private AppDetailBean appDetail;

    public OpenInstalledAppDialog(Activity activity, AppDetailBean bean) {
        super(activity, 0L);
        appDetail = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        sourceIcon = findViewById(R.id.iv_dialog_open_installed_srcimg);
        sourceAppNameText = findViewById(R.id.tv_dialog_open_installed_srcappname);
        targetIcon = findViewById(R.id.iv_dialog_open_installed_tarimg);
        targetAppNameText = findViewById(R.id.tv_dialog_open_installed_tarappname);

        sourceAppNameText.setText(getContext().getString(R.string.app_name));
        GlideUtils.with(getContext(), appDetail.getAppIcon(), targetIcon, 30, R.drawable.ic_setting_avatar);
        targetAppNameText.setText(appDetail.getAppName());
        // The user sees the hand-off screen for 2500 ms, that is 2.5 seconds; the tick's number
        // argument and onComplete are not used.
        RxTimerUtils.get().timer(2500L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                // The launch comes before dismiss, so getContext is read while the dialog is still
                // showing.
                ActivityUtils.openApp(appDetail.getPackageName(), getContext());
                dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_installed;
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }
}
