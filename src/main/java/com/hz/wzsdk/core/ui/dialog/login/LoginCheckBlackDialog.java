/*
 * Shows a blocking dialog that cannot be dismissed by the back key or an outside touch, and that
 * displays the current user's identifiers. initView binds the id text and immediately requests
 * user info over HTTP. The request runs on an IO thread and its callbacks run on the main thread,
 * where they write to that text view. A successfully parsed result also updates UserInfoManager.
 * Each failure path shows a toast and a dash placeholder.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginCheckBlackDialog extends AdDialog {
    private TextView idText;
    private Activity activity;

    public LoginCheckBlackDialog(Activity cx) {
        super(cx);
        activity = cx;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);

        // Swallow the back key so the dialog cannot be dismissed
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key, consuming them.
                // Other keys get default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void bindListeners() {

    }

    private void requestUserInfo() {
        CommonObserver<ResultBean> responseListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                // A response flagged as an error is handled the same way as a failed request.
                if (!bean.getError()) {
                    MineInfo mineInfo = bean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        // With a mobile number set and not "0", the id2 string shows both the
                        // device and member ids. Otherwise the device id is shown if it is set and
                        // not "0", and a dash is shown if not.
                        if (!TextUtils.isEmpty(mineInfo.getMobile()) && !mineInfo.getMobile().equals("0")) {
                            idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id2), mineInfo.getDevId(), mineInfo.getMemberId()));
                        } else {
                            if (!TextUtils.isEmpty(mineInfo.getDevId()) && !mineInfo.getDevId().equals("0")) {
                                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), mineInfo.getDevId()));
                            } else {
                                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                            }
                        }
                        // Only a parsed MineInfo is pushed to UserInfoManager. The failure
                        // branches leave the stored user info unchanged.
                        UserInfoManager.getInstance().updateUserInfo(mineInfo);
                    } else {
                        ToastUtils.toast("获取用户信息失败！");
                        idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                    }
                } else {
                    ToastUtils.toast("获取用户信息失败！");
                    idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);

                ToastUtils.toast("获取用户信息失败！");
                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
            }
        };

        // Subscribing on IO and observing on the main thread lets the callbacks set idText
        // directly.
        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).getUserInfo(HttpParamsUtils.buildDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseListener);
    }

    @Override
    protected boolean canLoadAd() {
        // Ads are always allowed to load in this dialog.
        return true;
    }

    @Override
    protected void initView() {
        idText = (TextView) findViewById(R.id.tv_id);
        // The request starts only after idText is bound, since every callback writes to it.
        requestUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_check_black_layout;
    }

    @Override
    protected boolean isCloseEnabled() {
        // Reports the close action to AdDialog as not enabled.
        return false;
    }
}
