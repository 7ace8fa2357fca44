/*
 * Bottom popup for the read-earn offer that shows a QR code made from a configured URL plus the
 * user's id and token. The host must call refreshQrCode to fill the code image, and that call does
 * nothing while no user info is loaded. Clicking the get button reports a stat for
 * ONE_KEY_READ_EARN, then checks storage permission, asking for it and offering a refusal dialog
 * if denied. Once permission is held, saveQrCodeImage stores a snapshot of the content area as a
 * PNG and then calls launchWeChatScanner. setActivity must precede that click, because the
 * permission requests and the dialog use the weakly held activity.
 */
package com.hz.wzsdk.ui.ui.view;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomWxReadView extends LinearLayout {

    private OneKeyEarnManager.PopActionCallback callback;
    private WeakReference<Activity> activityRef;
    /**
     * Kept in a field so the nested permission callbacks can dismiss the dialog they were shown
     * from; it is reassigned each time a denial shows the dialog.
     */
    private PermissionRefuseDialog permissionDialog;

    private ImageView closeButton;
    private ImageView qrCodeImage;
    private TextView getButton;
    private TextView disinclineText;
    /**
     * The area whose drawing cache becomes the saved image, so everything drawn inside it, not
     * only the QR image, ends up in the PNG.
     */
    private LinearLayout contentLayout;

    public BottomWxReadView(Context context) {
        this(context, null);
    }

    public BottomWxReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_wxread, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        getButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        contentLayout = findViewById(R.id.ll_content);
        getButton.setSelected(true);
        setupListeners();
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickClose();
                }
            }
        });
        disinclineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button starts the save flow, and the permission check waits until the
                // stat report's completion function runs.
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_READ_EARN.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        checkAndSaveQrCode();
                        return null;
                    }
                });
            }
        });
    }

    private void checkAndSaveQrCode() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        // When the permissions are already held, the else branch saves at once without any
        // request.
        if (!PermissionChecker2.hasPermissions(getContext(), permissions)) {
            PermissionChecker2.with(activityRef.get()).permissions(permissions).callback(new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                    saveQrCodeImage();
                }

                @Override
                public void onDenied(List<String> deniedPermissions, boolean shouldShowTips) {
                    // With shouldShowTips false the denial is silent: no dialog is shown and
                    // nothing is saved.
                    if (!shouldShowTips) {
                        return;
                    }
                    permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                            activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！",
                            new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                @Override
                                public void onConfer() {
                                    // Requests again only the permissions that were denied; on a
                                    // grant the dialog is closed before saving, and a second
                                    // denial leaves the dialog open.
                                    PermissionChecker2.requestPermissions(activityRef.get(), deniedPermissions, new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            permissionDialog.dismiss();
                                            saveQrCodeImage();
                                        }

                                        @Override
                                        public void onDenied() {

                                        }
                                    });
                                }

                                @Override
                                public void onIgnore() {
                                    // Choosing to ignore closes the dialog without saving.
                                    permissionDialog.dismiss();
                                }
                            });
                }
            });
        } else {
            saveQrCodeImage();
        }
    }

    private void saveQrCodeImage() {
        // The drawing cache is switched on only if it is off, then rebuilt so the bitmap reflects
        // the current content, including any QR code set by refreshQrCode.
        if (!contentLayout.isDrawingCacheEnabled()) {
            contentLayout.setDrawingCacheEnabled(true);
        }
        contentLayout.buildDrawingCache();
        Bitmap bitmap = contentLayout.getDrawingCache();
        // An empty or null path marks a failed save; only a saved image goes on to launch the
        // scanner, and either case shows a toast.
        String path = ImageUtils.saveFilePng(getContext(), bitmap);
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.toast("图片保存成功!");
            launchWeChatScanner();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds the QR text from the configured read URL and falls back to the constant web URL when
     * the config, its app-in part or its wx-read part is null, or the URL is empty.
     */
    public void refreshQrCode() {
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            StringBuilder url = new StringBuilder();
            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            if (config != null && config.getAppIn() != null && config.getAppIn().getWxRead() != null && !TextUtils.isEmpty(config.getAppIn().getWxRead().getReadUrl())) {
                url.append(config.getAppIn().getWxRead().getReadUrl());
            } else {
                url.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
            }
            // For a base B the text becomes B?readKey=<user chUuid>&token=<token>, with both
            // values appended as they are.
            url.append("?readKey=")
                    .append(UserInfoManager.getInstance().getUserInfo().getChUuid())
                    .append("&token=")
                    .append(com.hz.sdk.core.appid.TokenManager.getToken());
            createQrCode(url.toString());
        }
    }

    public void setCallback(OneKeyEarnManager.PopActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Targets a fixed package and launcher class, with a boolean extra under the scanner shortcut
     * key; FLAG_ACTIVITY_NEW_TASK lets the start work from the view's context even when that
     * context is not an activity.
     */
    public void launchWeChatScanner() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }

    private void createQrCode(String urlStr) {
        // The UTF-8 character set hint lets non-ASCII characters in the text encode correctly.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The side length is the dp_130 dimension in pixels, truncated to int; both sizes read the
        // same resource, so the code is square.
        int outWidth = (int) getResources().getDimension(R.dimen.dp_130);
        int outHeight = (int) getResources().getDimension(R.dimen.dp_130);
        QRCodeWriter multiFormatWriter = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = multiFormatWriter.encode(urlStr, BarcodeFormat.QR_CODE, outWidth, outWidth, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Each module of the BitMatrix becomes one ARGB pixel in row-major order: with a 390-pixel
        // side, x=5, y=2 lands at index 2*390+5=785, opaque black when set and opaque white
        // otherwise.
        int[] pixels = new int[outWidth * outHeight];
        for (int y = 0; y < outWidth; y++) {
            for (int x = 0; x < outHeight; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * outWidth + x] = 0xff000000;
                } else {
                    pixels[y * outWidth + x] = 0xffffffff;
                }
            }
        }
        // ARGB_8888 keeps the full alpha byte written into each pixel above.
        Bitmap bitmap = Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
        qrCodeImage.setImageBitmap(bitmap);
    }

}
