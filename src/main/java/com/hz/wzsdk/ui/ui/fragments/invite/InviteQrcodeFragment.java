/*
 * Shows a QR-code invite page with the app icon, app name, current user id and a QR code built
 * from the share URL, plus optional reward rows for new and old users. On first load it shows a
 * loading state and asks the presenter for two configs. The presenter answers through
 * getInviteShareConfig with the reward amounts and through getShareConfig with the icon, name and
 * URL. Pull-to-refresh re-requests only the reward config, so the QR code stays as first drawn.
 * The share config kept in a field is what the picture-share dialog receives.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.dialog.InvitePictureShareDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;
import com.hz.wzsdk.ui.invite.presenter.InviteSharePresenter;
import com.hz.wzsdk.ui.view.invite.InviteBaseView;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 二维码邀请
 */
public class InviteQrcodeFragment extends MainHeaderFragment implements InviteBaseView {

    @AutoPresenter
    private InviteSharePresenter mInvitePresenter;
    private SwipeRefreshLayout refreshLayout;
    private CustomToolBar toolBar;
    private TextView tv_picture_share;

    private ImageView iv_app_icon;
    private TextView tv_app_name;
    private TextView tv_user_id;
    private ImageView iv_qrcode;

    private TextView tv_newer_scan;
    private TextView tv_newer_scan_money;
    private TextView tv_older_scan;
    private TextView tv_older_scan_money;

    /**
     * Holds the last non-null config from getShareConfig; it stays null until that callback
     * arrives, and it is what the share dialog is given.
     */
    private ShareConfigBean shareConfigBean;
    private String type;

    public static InviteQrcodeFragment newInstance() {
        return new InviteQrcodeFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_invite_qrcode;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once here; the check below hides the reward rows for the value "2", and any other
        // value, including null, shows them.
        type = getSupportArguments().getString("params");
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(this::onBackClick);
        refreshLayout = findViewById(R.id.swiper);
        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_user_id = findViewById(R.id.tv_user_id);
        iv_qrcode = findViewById(R.id.iv_qrcode);

        tv_newer_scan = findViewById(R.id.tv_newer_scan);
        tv_newer_scan_money = findViewById(R.id.tv_newer_scan_money);
        tv_older_scan = findViewById(R.id.tv_older_scan);
        tv_older_scan_money = findViewById(R.id.tv_older_scan_money);

        tv_picture_share = findViewById(R.id.tv_picture_share);
        // A refresh re-requests only the invite reward config, and getInviteShareConfig stops the
        // spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mInvitePresenter.requestInviteShareConfig();
            }
        });
        tv_picture_share.setOnClickListener(this::onSharePicClick);
        if ("2".equals(type)){
            tv_newer_scan.setVisibility(View.GONE);
            tv_newer_scan_money.setVisibility(View.GONE);
            tv_older_scan.setVisibility(View.GONE);
            tv_older_scan_money.setVisibility(View.GONE);
        }else {
            tv_newer_scan.setVisibility(View.VISIBLE);
            tv_newer_scan_money.setVisibility(View.VISIBLE);
            tv_older_scan.setVisibility(View.VISIBLE);
            tv_older_scan_money.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading state is hidden only in getShareConfig, so it stays until the share config
        // callback runs, whichever of the two requests answers first.
        showLoading(null);
        mInvitePresenter.requestInviteShareConfig();
        mInvitePresenter.requestShareConfig();
    }

    @Override
    public void getInviteShareConfig(InviteShareConfigBean inviteShareConfigBean) {
        // Stops the refresh spinner before the null check, so an empty result does not leave it
        // spinning.
        refreshLayout.setRefreshing(false);
        if (inviteShareConfigBean == null) {
            return;
        }
        tv_newer_scan_money.setText(WithdrawalTextUtils.formatAmountWithUnit(inviteShareConfigBean.getMaxReward(),"元"));
        // Old-user reward unit: currency type 2 means 元 and every other value means 金币; the amount
        // is trimmed and the unit appended, while the new-user amount always uses 元.
        String moneyUnit = inviteShareConfigBean.getOldCurrencyType() != 2 ? "金币" : "元";
        String maxReward = WithdrawalTextUtils.formatAmountTrimmed(inviteShareConfigBean.getOldMaxRewardAmount());
        tv_older_scan_money.setText(maxReward+moneyUnit);

    }

    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {
        hideLoading(null);
        if (shareConfigBean == null) {
            // A missing share config shows the error view, since the QR code cannot be built
            // without its URL.
            showErrorView();
            return;
        }
        this.shareConfigBean = shareConfigBean;
        refreshQrcode(shareConfigBean);
    }

    private void refreshQrcode(ShareConfigBean shareConfigBean) {
        if (shareConfigBean == null) {
            return;
        }
        GlideUtils.with(mContext, shareConfigBean.getIconPath(), iv_app_icon, DensityUtils2.dp2px(mContext, 8.0F));
        tv_app_name.setText(shareConfigBean.getShareAppName());
        // The user id comes from the cached user info, not from the share config.
        tv_user_id.setText(UserInfoManager.getInstance().getUserInfo().getUserId());
        // Width and height use the same 142dp value converted to pixels, so the generated bitmap
        // is square.
        int qrWidth = DensityUtils2.dp2px(mContext, 142.0F);
        Bitmap bitmap = ZxingUtils.generateQrcodeBitmap(shareConfigBean.getShareUrl(), qrWidth, qrWidth);
        iv_qrcode.setImageBitmap(bitmap);
    }

    private void onSharePicClick(View view) {
        showInvitePictureShareDialog();
    }

    private void showInvitePictureShareDialog() {
        InvitePictureShareDialog dialog = new InvitePictureShareDialog(_mActivity);
        // Passes whatever getShareConfig stored; before that callback has run, this is still null.
        dialog.setShareConfig(shareConfigBean);
        dialog.show();
    }

    private void onBackClick(ImageView imageView) {
        pop();
    }
}
