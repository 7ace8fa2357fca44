/*
 * Password screen for a QQ-group join task. On first load it asks the presenter for
 * customer-service config of type 1 and, if a bean comes back, keeps it in configBean. The
 * open-group button then starts the JOIN_QQ_GROUP quick route with the bean's URL and records a
 * throttled stat. If there is no bean or no URL, it shows a group-full toast instead. The get
 * button sends a non-empty password for validation with type 1 and shows a success dialog when it
 * passes. Unlike the scan screen, these buttons have no double-click guard.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.MultiFissionContract.CustomerServiceContract.CustomerServiceView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.presenter.customer.ServicePresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 口令交群
 */
public class GroupPasswordFragment extends MainHeaderFragment implements CustomerServiceView {
    @AutoPresenter
    private ServicePresenter mPresenter;
    private CustomToolBar toolBar;
    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavOpenGroup;

    /**
     * This stays null until customerServiceSuccess receives a non-null bean. It also stays null
     * after a failed load.
     */
    private ContactServiceBean configBean;
    private String function = "";

    private void onGetClick(View view) {
        getPasswordPocket();
    }

    private void getPasswordPocket() {
        String password = etPassword.getText().toString();
        // An empty password gets a toast and no request. A sent request ends in
        // validatePasswordSuccess or validatePasswordFail, and both hide the loading indicator.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast("请输入口令");
        } else {
            showLoading();
            // This uses validation type 1, while AddCustomerServiceFragment sends type 2.
            mPresenter.validatePassword(1, password);
        }
    }

    private void onOpenGroupClick(View view) {
        // Two cases give the same group-full toast: no config has loaded yet, or the config has an
        // empty URL.
        if (configBean == null) {
            ToastUtils.toast("QQ群已满，请联系在线客服!");
        } else if (!TextUtils.isEmpty(configBean.getUrl())) {
            //统计
            DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", function + "加QQ群口令红包(进入 [链接地址])");

            QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", configBean.getUrl());
        } else {
            ToastUtils.toast("QQ群已满，请联系在线客服!");
        }
    }

    public static GroupPasswordFragment newInstance() {
        GroupPasswordFragment fragment = new GroupPasswordFragment();

        return fragment;
    }

    private void showSuccessDialog() {
        CommonSuccessTipsDialog successTipsDialog = new CommonSuccessTipsDialog(_mActivity, "校验成功", "任务已完成，请返回任务页领取奖励~");
        successTipsDialog.show();
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    @Override
    public void customerServiceFail(String msg) {
        hideLoading(null);
        ToastUtils.toast(msg);

        showErrorView();
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean bean) {
        hideLoading(null);

        //失败
        if (bean == null) {
            showErrorView();
            return;
        }

        hideErrorView();

        //成功
        this.configBean = bean;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_group_password;
    }

    @Override
    protected void initListener() {
        super.initListener();

        //返回
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        //校验口令
        tvGet.setOnClickListener(v -> onGetClick(v));

        //打开群
        lavOpenGroup.setOnClickListener(v -> onOpenGroupClick(v));
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // newInstance sets no arguments, so getArguments() can be null. The catch then keeps
            // function as "".
            function = getArguments().getString("key_func_param");
        } catch (Exception e) {
            e.printStackTrace();
        }

        etPassword = findChildViewById(R.id.et_password);
        tvGet = findChildViewById(R.id.tv_get);
        lavOpenGroup = findChildViewById(R.id.lav_open_group);
        toolBar = findChildViewById(R.id.tool_bar);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        showLoading(null);
        // The config load runs once, on the first remote load, and asks for type 1.
        mPresenter.loadCustomerService(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void validatePasswordFail(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void validatePasswordSuccess() {
        if (etPassword != null) {
            etPassword.getEditableText().clear();
        }
        // The success dialog is shown before the loading indicator is hidden.
        showSuccessDialog();
        hideLoading();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }
}
