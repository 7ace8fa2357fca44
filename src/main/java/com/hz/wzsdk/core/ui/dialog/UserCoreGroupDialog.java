/*
 * Shows a non-cancelable dialog that invites the user into a core user group, using the entry from
 * a ContactServiceBean supplied through setContactService. When the entrance type is 1, the dialog
 * shows a QR code, and the join button saves a snapshot of the layout as a PNG, asking for storage
 * permission first, then opens the WeChat scanner. Any other type hides the QR code, and the
 * button opens the bean's URL through QuickManager. Both join paths close the dialog and call
 * OnDialogCompleteListener only on success, while the no-remind link stores a flag under showKey
 * and closes without the callback.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

import java.util.List;

public class UserCoreGroupDialog extends AdDialog {
    /**
     * Written as true through TodaySpUtils by the no-remind link; this class never reads it.
     */
    public static String showKey = "USER_CORE_GROUP_DIALOG_SHOW";
    private       Activity                 activity;
    private       TextView                 noRemindersView;
    private       ImageView                qrCodeView;
    private       TextView                 descView;
    private       TextView                 addServiceView;
    private       RelativeLayout           mainLayout;
    private       LinearLayout             addLayout;
    /**
     * Must be set through setContactService before initView runs; while it is null, the layout
     * keeps its default content and the join button does nothing.
     */
    private       ContactServiceBean       contactService;
    /**
     * Kept in a field so the refusal dialog's callbacks can dismiss the same instance that was
     * shown.
     */
    private       PermissionRefuseDialog   permissionRefuseDialog;
    /**
     * Notified only after a join path finishes: either a successful image save or the delayed
     * close after the URL is opened.
     */
    private OnDialogCompleteListener callback5;

    public UserCoreGroupDialog(Activity context, OnDialogCompleteListener callback) {
        super(context);
        activity = context;
        setCanceledOnTouchOutside(false);
        callback5 = callback;
        setCancelable(false);
        setWindowSize(Gravity.CENTER, 0.85);
    }

    /**
     * Asks for the storage permissions reported by PermissionUtils only when they are missing; if
     * they are already granted, the image is saved at once.
     */
    private void requestStoragePermissionAndSave() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionChecker2.hasPermissions(getContext(), permissions)) {
            PermissionChecker2.with(getContext())
                    .permissions(permissions)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            saveQrCodeImage();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean never) {
                            // Only a permanent refusal shows the explanation dialog; an ordinary
                            // denial leaves this dialog open with nothing else done, so the user
                            // can tap join again.
                            if (never) {
                                permissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        permissionRefuseDialog.dismiss();
                                        // Opens the system app settings for the denied
                                        // permissions, because after a permanent refusal the app
                                        // can no longer ask for them itself.
                                        PermissionChecker2.openAppSettings(getContext(), deniedPermissions);
                                    }

                                    @Override
                                    public void onIgnore() {
                                        permissionRefuseDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
        } else {
            saveQrCodeImage();
        }
    }

    /**
     * 今日不再显示
     */
    private void onNoRemindClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        TodaySpUtils.putBoolean(showKey, true);
        dismiss();
    }

    private void onJoinClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // With no contact service set, the tap is ignored.
        if (contactService != null) {
            if (contactService.getEntranceType() == 1) {
                requestStoragePermissionAndSave();
            } else {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", contactService.getUrl());
                // The close and the callback are delayed by 2000 ms through the view's message
                // queue, so they run on the UI thread after startWithAndroid has returned.
                addLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (callback5 != null) {
                            callback5.onComplete();
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Renders the whole main layout through its drawing cache, not just the QR image view, and
     * writes the bitmap as a PNG through ImageUtils; an empty returned path counts as failure. On
     * failure only a toast appears, and the dialog stays open so the user can retry.
     */
    private void saveQrCodeImage() {
        if (!mainLayout.isDrawingCacheEnabled()) {
            mainLayout.setDrawingCacheEnabled(true);
        }
        mainLayout.buildDrawingCache();
        String imagePath = ImageUtils.saveFilePng(getContext(), mainLayout.getDrawingCache());
        if (!TextUtils.isEmpty(imagePath)) {
            ToastUtils.toast("图片保存成功!");
            // The scanner is opened before dismiss, and openWeChatScanner catches its own
            // failures, so the dialog still closes and the callback still fires.
            openWeChatScanner();
            dismiss();
            if (callback5 != null) {
                callback5.onComplete();
            }
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }


    @Override
    protected void initView() {
        qrCodeView = findViewById(R.id.iv_user_core_group_qrcode);
        mainLayout = findViewById(R.id.rl_user_core_group_main);
        addLayout = findViewById(R.id.ll_user_core_group_add);
        noRemindersView = findViewById(R.id.tv_user_core_group_noreminders);
        descView = findViewById(R.id.tv_desc);
        addServiceView = findViewById(R.id.tv_add_service);
        if (contactService != null) {
            // Type 1 loads the bean's QR code image; any other type hides the image, replaces the
            // description text and clears the button's compound drawables, matching the URL path
            // in onJoinClick.
            if (contactService.getEntranceType() == 1) {
                GlideUtils.with(getContext(), contactService.getQrCode(), qrCodeView);
            } else {
                qrCodeView.setVisibility(View.GONE);
                descView.setText("点击按钮进入核心用户群,解锁更多赚钱技巧,提现审核优先到账~");
                addServiceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }



    public void setContactService(ContactServiceBean contactService) {
        this.contactService = contactService;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group;
    }

    @Override
    protected void bindListeners() {
        addLayout.setOnClickListener(view -> onJoinClick(view));
        noRemindersView.setOnClickListener(view -> onNoRemindClick(view));
    }


    /**
     * Starts WeChat's launcher activity by explicit component with the scanner extra. Any
     * exception, such as WeChat not being installed, is caught and turned into a toast and a log
     * entry, so callers never see a failure.
     */
    public void openWeChatScanner() {
        try {
            // 创建Intent对象
            Intent intent = new Intent();
            // 设置要启动的微信类名和包名
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            // 设置Intent的Extras指示启动扫描
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // 设置Intent的标志使其在新的任务中启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 设置Intent的行为为视图操作
            intent.setAction(Intent.ACTION_VIEW);
            // 尝试启动微信扫描页面
            getContext().startActivity(intent);
        } catch (Exception e) {
            // 如果捕获到异常，显示一个提示
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            // 记录异常信息到日志
            Log.e("pgaipc669", "" + e);
            // 打印异常堆栈跟踪
            e.printStackTrace();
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
    protected boolean canLoadAd() {
        return true;
    }

    public interface OnDialogCompleteListener {
        void onComplete();
    }
}
