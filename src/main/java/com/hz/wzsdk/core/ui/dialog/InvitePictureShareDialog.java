/*
 * Renders an invite poster with the app icon, app name, user id and a QR code of the share URL,
 * and lets the user save it or share it to WeChat or QQ. setShareConfig has to supply the config
 * before onPostInit fills the poster. Each option calls checkPermissionAndShare with a mode (0
 * save, 1 WeChat, 2 QQ). That method ensures external storage permission before saveOrShare
 * captures mainContentLayout from its drawing cache, writes it to a file and hands the path to
 * ShareManager. Sharing and failed saves dismiss the dialog; a successful plain save keeps it
 * open.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class InvitePictureShareDialog extends AdDialog {

    private LinearLayout mainContentLayout;
    private LinearLayout wxShareLayout, qqShareLayout, saveShareLayout;
    private ShareConfigBean shareConfig;
    private ImageView qrCodeImage, appIconImage;
    private TextView appNameText, userIdText, cancelText;
    /**
     * Held in a field so its own callbacks can dismiss it; replaced each time a permanent denial
     * shows a new one.
     */
    private PermissionRefuseDialog permissionRefuseDialog;

    public InvitePictureShareDialog(Activity activity) {
        super(activity, 0L);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Anchored to the bottom of the screen, below the poster content.
        setGravityAndDim(Gravity.BOTTOM, 1);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_picture_share;
    }

    @Override
    protected void initView() {
        mainContentLayout = findViewById(R.id.ll_main_content);

        wxShareLayout = findViewById(R.id.ll_share_wx);
        qqShareLayout = findViewById(R.id.ll_share_qq);
        saveShareLayout = findViewById(R.id.ll_share_save);

        qrCodeImage = findViewById(R.id.iv_qrcode);
        appIconImage = findViewById(R.id.iv_app_icon);

        appNameText = findViewById(R.id.tv_app_name);
        userIdText = findViewById(R.id.tv_user_id);

        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 only saves and never dismisses, so the user can still share afterwards.
                checkPermissionAndShare(0);
            }
        });

        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens in saveOrShare, after the poster is captured, whether storage
                // permission is already held or granted later from the permission callback.
                checkPermissionAndShare(1);
            }
        });

        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2; saveOrShare treats any mode other than 0 and 1 as QQ.
                checkPermissionAndShare(2);
            }
        });
    }

    @Override
    protected void onPostInit() {
        // Without a config the poster parts stay as inflated; the user id always comes from
        // UserInfoManager, not from the config.
        if (shareConfig != null) {
            GlideUtils.with(getContext(), shareConfig.getIconPath(), appIconImage, DensityUtils2.dp2px(getContext(), 8.0f));
            appNameText.setText(shareConfig.getShareAppName());
            userIdText.setText(UserInfoManager.getInstance().getUserInfo().getUserId());
            // The QR bitmap is square, 142 dp converted to pixels on both sides.
            int qrCodeImgSize = DensityUtils2.dp2px(getContext(), 142.0f);
            qrCodeImage.setImageBitmap(ZxingUtils.generateQrcodeBitmap(shareConfig.getShareUrl(), qrCodeImgSize, qrCodeImgSize));
        }
    }

    @Override
    protected void bindListeners() {
    }

    private void checkPermissionAndShare(int mode) {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        // When every permission is already held, saveOrShare runs at once without any prompt.
        if (!PermissionChecker2.hasPermissions(getContext(), permissions)) {
            PermissionChecker2.with(getContext()).permissions(permissions).setCallback(new PermissionCallback2() {

                @Override
                public void onGranted(List<String> permissionsList, boolean isAll) {
                    // Continues with the mode the user tapped, whatever isAll reports.
                    saveOrShare(mode);
                }

                @Override
                public void onDenied(final List<String> permissionsList, boolean isNeverAsk) {
                    // A plain denial does nothing; only a permanent one shows the explanation
                    // dialog.
                    if (isNeverAsk) {
                        permissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onConfer() {
                                // A grant from here only closes the prompt and does not call
                                // saveOrShare, so the user has to tap the option again.
                                PermissionChecker2.requestPermissions(activityRef.get(), permissionsList, new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        permissionRefuseDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                });

                            }

                            @Override
                            public void onIgnore() {
                                // Closes only the prompt; the share dialog stays open.
                                permissionRefuseDialog.dismiss();
                            }
                        });

                        permissionRefuseDialog.show();
                    }
                }
            });
        } else {
            saveOrShare(mode);
        }

    }

    private void saveOrShare(int mode) {
        // The cache is enabled once, and buildDrawingCache renders the poster as it looks at click
        // time, including the loaded icon and QR code.
        if (!mainContentLayout.isDrawingCacheEnabled()) {
            mainContentLayout.setDrawingCacheEnabled(true);
        }
        mainContentLayout.buildDrawingCache();

        // An empty path means the save failed. Every mode reports that to the user.
        String filePath = ImageUtils.saveBitmapFile(getContext(), mainContentLayout.getDrawingCache());

        // The save result is only toasted, and the dialog stays open.
        if (mode == 0) {
            if (!TextUtils.isEmpty(filePath)) {
                ToastUtils.toast("图片保存成功!");
            } else {
                ToastUtils.toast("图片保存失败!!!");
            }
        } else if (TextUtils.isEmpty(filePath)) {
            ToastUtils.toast("图片保存失败!!!");
            dismiss();
        } else if (mode == 1) {
            // Shares to WeChat with the media-type value from ContentConfig, then dismisses as
            // soon as the call returns.
            ShareManager.INSTANCE.shareImage(activityRef.get(), filePath, SHARE_MEDIA.WEIXIN, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
            dismiss();
        } else {
            ShareManager.INSTANCE.shareImage(activityRef.get(), filePath, SHARE_MEDIA.QQ, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
            dismiss();
        }
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        // Must be called before onPostInit runs; a later call does not refresh the views.
        this.shareConfig = shareConfig;
    }
}
