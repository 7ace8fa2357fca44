/*
 * Shows a full-screen, white dialog that asks the user to bind WeChat and displays an identifier
 * line loaded from the server. The constructor builds the window, finds the views, wires the click
 * handlers and records a login-attempt statistic. Finding the views also starts an asynchronous
 * user-info request, and its result fills the ID text. Tapping the login button starts
 * QuickManager's bind operation; a successful bind notifies the caller and closes the dialog, but
 * only when a listener was supplied. Callers must call show() after construction, and the back key
 * and outside touches cannot close the dialog.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ActivityApi.WzApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录弹窗
 */
public class LoginWxDialog {
    private final BaseDialog dialog;
    private final Activity activity;
    private final View rootView;
    private MultipleTextView contactServiceView;
    private TextView btnWxLogin, idText;
    /**
     * May be null; in that case a successful bind neither notifies anyone nor closes the dialog,
     * so it stays on screen.
     */
    private LoginSuccessListener listener;

    public LoginWxDialog(Activity activity, LoginSuccessListener listener) {
        this.activity = activity;
        this.listener = listener;
        dialog = new BaseDialog(activity, R.style.ActionSheetDialogStyle);
        rootView = View.inflate(activity, R.layout.login_wx_full_dialog_layout, null);
        dialog.setContentView(rootView);
        dialog.setupWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        // 拦截返回键，弹窗不可通过返回键关闭
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event, down and up, and lets other keys pass,
                // reinforcing setCancelable(false).
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        // Must run before bindListeners, which uses the view fields assigned here; reversing the
        // order would throw on a null view.
        initViews();
        bindListeners();


        // Sent on every construction; any rate limiting is up to the helper's throttled method.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");
    }

    private void bindListeners() {
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the customer-service action is not triggered twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "微信授权弹窗(进入 [链接地址])");
            }
        });

        btnWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so two bind operations are not started at once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                startWechatBind();
            }
        });
    }

    private void startWechatBind() {
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String data) {
                // Dismissal sits inside the null check, so without a listener the dialog stays
                // open after success.
                if (listener != null) {
                    listener.onLoginSuccess();
                    dismiss();
                }
            }

            @Override
            public void onFail(String code, String errMsg) {
                // The dialog stays open on failure, so the user can tap the button again.
                ToastUtils.toast(errMsg);
            }

            // The ad and reward callbacks are left empty because this flow only reacts to success
            // or failure.
            @Override
            public void onAdInfo(WzAdInfo data) {
            }


            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isReward) {

            }
        });

    }

    private void initViews() {
        btnWxLogin = rootView.findViewById(R.id.btn_wx_login);
        idText = rootView.findViewById(R.id.tv_id);
        contactServiceView = rootView.findViewById(R.id.mtv_contact_service);
        // Only starts the request; the ID text stays unset until the response arrives on the main
        // thread.
        loadUserInfo();
    }


    /**
     * 获取用户信息
     */
    private void loadUserInfo() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                // Picks the text in order: if mobile is "138…" (non-empty and not "0"), it shows
                // devId and memberId. If mobile is "0" but devId is "123", it shows only "123". If
                // both are empty or "0", it shows "-".
                if (!result.getError()) {
                    final MineInfo data = result.getJavaBean(MineInfo.class);
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getMobile()) && !data.getMobile().equals("0")) {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id2), data.getDevId(), data.getMemberId()));
                        } else if (!TextUtils.isEmpty(data.getDevId()) && !data.getDevId().equals("0")) {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), data.getDevId()));
                        } else {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                        }

                        // Stores the parsed info even when the text fell back to "-"; it is
                        // skipped when parsing returned null or an error was reported.
                        UserInfoManager.getInstance().updateUserInfo(data);

                    } else {
                        ToastUtils.toast("获取用户信息失败！");
                        idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                    }
                } else {
                    ToastUtils.toast("获取用户信息失败！");
                    idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Keeps the base observer's own failure handling before showing the toast and the
                // "-" placeholder.
                super.onFail(errMsg);
                ToastUtils.toast("获取用户信息失败！");
                idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
            }
        };


        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // which is required because the callbacks modify idText.
        HttpClient.INSTANCE.getService(WzApi.class)
                .getMineInfo(HttpParamsUtils.buildDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 收起输入法,关闭弹窗。
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(activity);
        // Hides the keyboard in every case but dismisses only a dialog that is showing, so
        // repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Invoked once per successful bind, just before the dialog closes.
     */
    public interface LoginSuccessListener {
        void onLoginSuccess();
    }
}
