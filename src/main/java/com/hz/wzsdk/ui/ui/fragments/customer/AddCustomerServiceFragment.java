/*
 * Shows a customer-service QR code and a password box for a group-join task. On first load it asks
 * the presenter for customer-service config of type 1. customerServiceSuccess loads the returned
 * QR code into ivQrcode, while a null bean or a failure shows the error view. The get button sends
 * a non-empty password for validation with type 2, which ends in a success dialog or a toast. The
 * scan button first makes sure storage permission is granted. saveImageFile then saves a snapshot
 * of the QR frame as a PNG, tries to open WeChat's scanner, and records a throttled stat.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.MultiFissionContract.CustomerServiceContract.CustomerServiceView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.presenter.customer.ServicePresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.List;

/**
 * 微信加群
 */
public class AddCustomerServiceFragment extends MainHeaderFragment implements CustomerServiceView {
    @AutoPresenter
    private ServicePresenter mPresenter;
    private CustomToolBar toolBar;
    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavWxScan;

    private ImageView ivQrcode;
    private FrameLayout frameQrcode;
    /**
     * This prefixes the stat labels. It stays "" when reading the arguments throws.
     */
    String function = "";

    private void onGetClick(View view) {
        // Taps that come in too quickly after the last one are dropped, so validation is not sent
        // twice.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        getPasswordPocket();
    }

    /**
     * This is kept as a field so the dialog's own callbacks can dismiss it.
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;

    private void checkPermission() {
        // If every permission is already granted, saveImageFile runs at once and no prompt is
        // shown.
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionChecker2.isGranted(getContext(), permissions)) {
            PermissionChecker2.with(getContext()).permission(permissions)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            saveImageFile();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Only a permanent denial shows the refuse dialog. An ordinary denial
                            // does nothing, so tapping scan again asks for permission again.
                            if (never) {
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(_mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        // If the permission is granted in settings, the dialog
                                        // closes and the save runs. A denial there leaves the
                                        // dialog open.
                                        PermissionChecker2.openPermissionSettings(_mActivity, permissions, new PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                mPermissionRefuseDialog.dismiss();
                                                saveImageFile();
                                            }

                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                                mPermissionRefuseDialog.show();
                            }
                        }
                    });
        } else {
            saveImageFile();
        }
    }

    private void getPasswordPocket() {
        String password = etPassword.getText().toString();
        // An empty password is rejected locally with a toast, and no request is made. The loading
        // indicator shown next is hidden by validatePasswordSuccess or validatePasswordFail.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast("请输入口令");
        } else {
            showLoading();
            // This uses validation type 2, while GroupPasswordFragment sends type 1 for the same
            // call.
            mPresenter.validatePassword(2, password);
        }
    }

    private void onScanClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        checkPermission();
    }

    public static AddCustomerServiceFragment newInstance() {
        AddCustomerServiceFragment fragment = new AddCustomerServiceFragment();

        return fragment;
    }

    /**
     * 保存图片和跳转
     */
    private void saveImageFile() {
        // The drawing cache must be on before buildDrawingCache. Otherwise getDrawingCache has no
        // bitmap of the frame to save.
        if (!frameQrcode.isDrawingCacheEnabled()) {
            frameQrcode.setDrawingCacheEnabled(true);
        }
        frameQrcode.buildDrawingCache();
        // A non-empty path returned by saveFilePng counts as success. Only then does it try to
        // open WeChat.
        if (!TextUtils.isEmpty(ImageUtils.saveFilePng(getContext(), frameQrcode.getDrawingCache()))) {
            ToastUtils.toast("图片保存成功!");
            toWeChatScanDirect();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }

        // The stat is recorded after every attempt, whether the save worked or not. The helper
        // throttles repeats.
        DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", function + "加微信群口令红包(进入 [二维码])");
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

        // A failed config load ends in both a toast and the error view.
        showErrorView();
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean bean) {
        hideLoading(null);

        //失败
        if (bean == null) {
            // A null bean is treated as a failure, but without a toast.
            showErrorView();
            return;
        }

        hideErrorView();
        //成功
        GlideUtils.with(mContext, bean.getQrCode(), ivQrcode);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_add_customer_service;
    }

    @Override
    protected void initListener() {
        super.initListener();

        //返回
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        //校验口令
        tvGet.setOnClickListener(v -> onGetClick(v));
        //扫描
        lavWxScan.setOnClickListener(v -> onScanClick(v));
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
        lavWxScan = findChildViewById(R.id.lav_wx_scan);
        toolBar = findChildViewById(R.id.tool_bar);


        ivQrcode = findViewById(R.id.iv_qrcode);
        frameQrcode = findViewById(R.id.frame_qrcode);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        // The config load runs only on the first remote load and always asks for type 1.
        showLoading(null);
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
            // The input is cleared after a successful validation. The null check covers a view
            // that has not been bound yet.
            etPassword.getEditableText().clear();
        }
        hideLoading();
        showSuccessDialog();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    /**
     * 打开微信扫一扫界面
     */
    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            // 系统默认的微信启动类
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // NEW_TASK lets the activity start work from any Context. CLEAR_TOP clears the
            // activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("图片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }

    }
}
