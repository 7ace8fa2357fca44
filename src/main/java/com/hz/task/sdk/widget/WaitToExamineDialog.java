/*
 * Shows a centred modal dialog with one button that asks the server for a recommended task and
 * sends the user to that task's details screen. The base AdDialog is given the layout through
 * getLayoutId, and the overridden initView and bindListeners hooks find the button and attach its
 * click handler. A click builds a CommonObserver and then starts the request from a worker thread.
 * Every outcome handled by the observer, whether success, server error, empty body, no task or
 * network failure, ends by dismissing the dialog.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.ThreadExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.disposables.Disposable;

public class WaitToExamineDialog extends AdDialog {
    private TextView examineButton;

    public WaitToExamineDialog(Activity context) {
        super(context);
        // With back presses and outside taps both disabled, the outcome of the button's request is
        // the only path that dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.8500000238418579);
    }

    @Override
    protected void initView() {
        // bindListeners uses this field, so the button must be found here first.
        examineButton = (TextView) findViewById(R.id.examine_btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_examine;
    }

    @Override
    protected void bindListeners() {
        examineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // getError true means the server refused the request; its message is
                        // appended to the toast.
                        if (!resultBean.getError()) {
                            RecBean recBean = resultBean.getJavaBean(RecBean.class);
                            if (recBean != null) {
                                // An ad id of 0 means nothing is recommended; a nonzero id such as
                                // 42 is passed as the string "42" with the "TASK_DETAILS" target.
                                if (recBean.getAdId() != 0) {
                                    //领悟推荐，把广告幅id丢入详情接口去获取广告信息
                                    dismiss();
                                    QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(recBean.getAdId()));
                                } else {
                                    ToastUtils.toast("暂无可推荐的任务");
                                    dismiss();
                                }
                            } else {
                                ToastUtils.toast("推荐任务失败:respons is null");
                                dismiss();
                            }
                        } else {
                            ToastUtils.toast("推荐任务失败:" + resultBean.getMsg());
                            dismiss();
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        super.onFail(err);
                        ToastUtils.toast("推荐任务失败:" + err);
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                };
                // The network call is started off the main thread; the observer built above
                // receives its result.
                ThreadExecutor.TaskExecutor.getInstance().runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient httpClient = HttpClient.INSTANCE;
                        httpClient.execute(httpClient.getService(TaskApi.class)
                                .getRecommend(HttpParamsUtils.buildDefaultParams()), observer);
                    }
                });
            }
        });
    }
}
