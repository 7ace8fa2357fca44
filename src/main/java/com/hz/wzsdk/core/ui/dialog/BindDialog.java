/*
 * Shows a centered, non-cancelable prompt whose title, reason and button text come from the
 * caller, and reports a tap on that button through an optional BindListener. A tap dismisses first
 * and then calls onConfirm. Any dismiss also asks DialogApi to showActivityChap for the dialog's
 * activity. A separate private helper starts the WeChat binding operation through QuickManager and
 * shows a toast on success or failure.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class BindDialog extends AdDialog {
    Activity activity;
    /**
     * Set through setListener after construction; while it is null a button tap only dismisses.
     */
    BindListener listener;
    TextView titleView;
    TextView reasonView;
    TextView loginView;

    public BindDialog(Activity activity, String title, String reason, String loginText) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        setWindow(Gravity.CENTER, 0.85);
        // The views are looked up and filled in here in the constructor, so findViewById must
        // already find them in the dialog_bind layout when this body runs.
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        reasonView = findViewById(R.id.tv_reason);
        reasonView.setText(reason);
        loginView = findViewById(R.id.tv_login);
        loginView.setText(loginText);


    }

    private void bindWechat(){
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onRewardResult(boolean isReward) {

            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
            }

            @Override
            public void onFail(String ret, String msg) {
                // The failure toast shows only the message; the ret code is dropped.
                ToastUtils.toast(msg);
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind;
    }

    @Override
    protected void bindListeners() {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means showActivityChap, triggered from dismiss, runs before the
                // listener's onConfirm.
                dismiss();
                if(null!=listener){
                    listener.onConfirm();
                }
            }
        });
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    /**
     * Overridden so that any call to dismiss, including the button tap, also triggers
     * showActivityChap for the activity held in activityRef.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {

    }

    public interface BindListener{
        void onConfirm();
    }

}
