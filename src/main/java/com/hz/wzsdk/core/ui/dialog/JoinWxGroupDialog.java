/*
 * Shows a QR image loaded from a URL, with a step hint, and lets the user save that image and then
 * open another app's scanner screen. imageUrl and stepText are read once in initView, so their
 * setters must be called before that hook runs. The save button checks external-storage
 * permissions first. Once they are granted, it snapshots the ImageView's drawing cache to a PNG,
 * toasts the result and starts the external activity only on success. Closing the dialog makes two
 * DialogApi calls: showActivityChap from the dismiss override and showChap from the dismiss
 * listener registered in initView.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

public class JoinWxGroupDialog extends AdDialog {

    private TextView stepTextView;
    private ImageView qrcodeView;
    private Button saveButton;
    private String imageUrl;
    /**
     * Kept in a field so the nested permission callbacks can dismiss the same refusal dialog they
     * were created with.
     */
    private PermissionRefuseDialog refuseDialog;
    private String stepText;

    public JoinWxGroupDialog(Activity context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        qrcodeView = findViewById(R.id.iv_join_wx_group_img);
        saveButton = findViewById(R.id.btn_join_wx_group_save);
        stepTextView = findViewById(R.id.tv_step_4);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndSave();
            }
        });
        // A null or empty URL leaves the layout's own image in place; otherwise R.dimen.dp_13 in
        // pixels is passed as the last argument to GlideUtils.with.
        if(!TextUtils.isEmpty(imageUrl)){
            GlideUtils.with(getContext(), imageUrl, qrcodeView, (int) ResUtils.getDimens(R.dimen.dp_13));
        }
        if(!TextUtils.isEmpty(stepText)){
            stepTextView.setText(stepText);
        }
        // Registered here, so it runs on every dismissal path, in addition to the showActivityChap
        // call in the dismiss override.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹出章子弹窗
                DialogApi.getInstance().showChap(activityRef.get());
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_join_wx_group;
    }

    @Override
    protected boolean isBannerStyle() {
        return true;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so this dialog is already closing before DialogApi is asked to
        // show its next view.
        super.dismiss();
        //关闭成功，弹出章子显示
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private void checkPermissionAndSave(){
        // The permission set comes from PermissionUtils for this context. If all of it is already
        // held, the image is saved straight away with no prompt.
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());
        if(!PermissionChecker.hasPermissions(getContext(), permission)) {
            PermissionChecker.request(getContext()).permissions(permission)
                    .callback(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> deniedPermissions, boolean quickGrant) {
                            saveImage();
                        }

                        @Override
                        public void onDenied(final List<String> permissions, boolean neverToAsk) {
                            // A denial that is not permanent does nothing here, so the user must
                            // tap save again to be asked again. A permanent denial shows a refusal
                            // dialog saying file read/write permission is required, with an option
                            // to request it again.
                            if(neverToAsk){
                                refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(),
                                        "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                // A grant here only closes the refusal dialog; the
                                                // image is saved only when save is tapped again.
                                                PermissionChecker.requestPermissions(activityRef.get(), permissions, new PermissionCallback() {
                                                    @Override
                                                    public void onGranted() {
                                                        refuseDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onDenied() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onIgnore() {
                                                refuseDialog.dismiss();
                                            }
                                        });
                                refuseDialog.show();
                            }
                        }
                    });
        }else{
            saveImage();
        }
    }


    private void saveImage(){
        // Enabling the drawing cache before buildDrawingCache lets getDrawingCache return a bitmap
        // of whatever the ImageView currently shows.
        if(!qrcodeView.isDrawingCacheEnabled()){
            qrcodeView.setDrawingCacheEnabled(true);
        }
        qrcodeView.buildDrawingCache();
        // A non-empty path from ImageUtils.saveFilePng counts as success; an empty or null result
        // shows the failure toast and skips the scanner.
        if (!TextUtils.isEmpty(ImageUtils.saveFilePng(getContext(), qrcodeView.getDrawingCache()))){
            ToastUtils.toast("图片保存成功!");
            openWechatScanner();
        }else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    public void openWechatScanner() {
        try {
            // The explicit component plus the shortcut extra targets the other app's launcher
            // activity directly. NEW_TASK with CLEAR_TOP starts it in its own task and clears any
            // activities above an existing instance.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("照片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", e + "");
            e.printStackTrace();
        }
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }
}
