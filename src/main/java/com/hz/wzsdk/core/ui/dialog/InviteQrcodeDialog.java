/*
 * Shows an invite card built from a ShareConfigBean. initView finds the views, and onPostInit
 * fills in the app icon, the app name, the current user id and a QR code of the share URL. The
 * config must be set through setShareConfig before onPostInit runs; if it is null, the views keep
 * their layout defaults. Tapping the save button passes the same config to an
 * InvitePictureShareDialog, shows that dialog and then dismisses this one.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

public class InviteQrcodeDialog extends AdDialog {
  private ImageView qrcodeView;
  private ImageView appIconView;
  private TextView appNameView;
  private TextView userIdView;
  private TextView saveButton;

  /**
   * Read only in onPostInit and in the save handler. When it is null nothing is filled in, and the
   * picture dialog receives a null config.
   */
  private ShareConfigBean shareConfig;

  public InviteQrcodeDialog(Activity context) {
    super(context, 0L);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setWindowParams(Gravity.CENTER, 0.85f);
  }

  @Override
  protected void initView() {
      qrcodeView = findViewById(R.id.iv_qrcode);
      appIconView = findViewById(R.id.iv_app_icon);
      appNameView = findViewById(R.id.tv_app_name);
      userIdView = findViewById(R.id.tv_user_id);
      saveButton = findViewById(R.id.tv_save_picture);
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The follow-up dialog is opened on the base class's activity reference before this
          // dialog is dismissed.
          showSharePictureDialog();
          dismiss();
        }
      });
  }

  private void showSharePictureDialog() {
    InvitePictureShareDialog dialog = new InvitePictureShareDialog(activityRef.get());
    dialog.setShareConfig(shareConfig);
    dialog.show();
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
    return false;
  }

  @Override
  protected boolean canLoadAd() {
    return false;
  }

  @Override
  protected void onPostInit() {
    if (shareConfig != null) {
      GlideUtils.with(getContext(), shareConfig.getIconPath(), appIconView, DensityUtils2.dp2px(getContext(), 8));
      appNameView.setText(shareConfig.getShareAppName());
      userIdView.setText(UserInfoManager.getInstance().getUserInfo().getUserId());
      // One value, 142 dp converted to pixels, is used for both the bitmap width and height, so
      // the QR bitmap is square.
      int qrcodeWidth = DensityUtils2.dp2px(getContext(), 142);
      qrcodeView.setImageBitmap(ZxingUtils.generateQrcodeBitmap(shareConfig.getShareUrl(), qrcodeWidth, qrcodeWidth));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_invite_qrcode;
  }

  public void setShareConfig(ShareConfigBean shareConfig) {
    this.shareConfig = shareConfig;
  }
}
