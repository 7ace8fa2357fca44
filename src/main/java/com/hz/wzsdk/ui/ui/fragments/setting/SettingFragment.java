/*
 * Settings screen that shows the account's phone, WeChat binding, member id, device id and app
 * version, and links to the agreements, the update check, log feedback and login or logout.
 * Account data comes from getData, which asks the presenter to loadMineInfo; the presenter answers
 * through the MineInfoView callbacks onMineInfoResult or onError, and updateMineInfo fills the
 * rows and caches the result in mineInfo. The phone-row handler reads that cache. getData runs on
 * first load, each time the fragment becomes visible, and after a successful logout, WeChat bind
 * or phone bind. The bottom info-flow ad started in initView is released in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AdConfigHelper;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.user.smscode.LogUploadPresenter;
import com.hz.wzsdk.ui.view.account.MineInfoView;
import com.hz.wzsdk.ui.ui.dialog.LogOutDialog;
import com.hz.wzsdk.ui.ui.dialog.UpdateWxDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

// 设置页面
public class SettingFragment extends MainHeaderFragment implements MineInfoView {


    private CustomToolBar mToolBar;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlWechat;
    private RelativeLayout mRlAgreement;
    private RelativeLayout mRlPrivacy;
    private MultipleTextView mVersion;
    private RelativeLayout mRlVersion;
    private RelativeLayout mRlUpload;
    private ImageView mNewIcon;
    private RelativeLayout mRlExit;
    private ColourTextView mCtvExit;
    private ColourTextView mCtvPhone;
    private ColourTextView mCtvWeChat;
    private FrameLayout adContainer;
    private ColourTextView mCtvUserid;
    private ColourTextView mCtvDevid;

    /**
     * This class never assigns this field, so it must be populated before getData or the upload
     * click runs. It serves both the account-info load and the log upload.
     */
    @AutoPresenter
    private LogUploadPresenter mSettingPresenter;
    /**
     * Holds the last non-null result passed to updateMineInfo and stays null until one arrives.
     * While it is null, onBtnPhoneClick takes the MODIFY_PHONE branch.
     */
    private MineInfo mineInfo;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
        mRlPhone.setOnClickListener(this::onPhoneClick);
        mRlWechat.setOnClickListener(this::onWechatClick);
        mRlAgreement.setOnClickListener(this::onAgreementClick);
        mRlPrivacy.setOnClickListener(this::onPrivacyClick);
        // Of the update-check outcomes, only onNoUpdate does anything here: it queues a
        // LatestVersionDialog. The other callbacks are left empty.
        mRlVersion.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) return;
            DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
                @Override
                public void onUpdate() {

                }

                @Override
                public void onNoUpdate() {
                    LatestVersionDialog dialog = new LatestVersionDialog(getActivity());
                    DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
                }

                @Override
                public void onCancelUpdate() {

                }

                @Override
                public void onCheckFail() {

                }

                @Override
                public void onComplete() {

                }
            });
        });
        mRlExit.setOnClickListener(this::onExitClick);
        mRlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped before the daily limit is checked.
                if (ClickUtils.isFastDoubleClick(view)) return;

                // 今天反馈次数已达上限
                if (TodaySpUtils.getInt("log_upload_count", 0) >= 2) {
                    ToastUtils.toast("今天已经反馈过了");
                    return;
                }

                mSettingPresenter.uploadLog();
                // The thank-you toast appears right after uploadLog is called and does not wait
                // for the upload's result.
                ToastUtils.toast("感谢您的反馈！");
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        mToolBar = findChildViewById(R.id.tool_bar);
        mRlPhone = findChildViewById(R.id.rl_phone);
        mCtvPhone = findChildViewById(R.id.ctv_phone);
        mRlWechat = findChildViewById(R.id.rl_wechat);
        mCtvWeChat = findChildViewById(R.id.ctv_vx);
        mRlAgreement = findChildViewById(R.id.rl_agreement);
        mRlPrivacy = findChildViewById(R.id.rl_privacy);
        mRlVersion = findChildViewById(R.id.rl_version);
        mRlUpload = findChildViewById(R.id.rl_upload);
        mVersion = findChildViewById(R.id.tv_version_num);
        mNewIcon = findChildViewById(R.id.iv_new_icon);

        mRlExit = findChildViewById(R.id.rl_exit);
        mCtvExit = findChildViewById(R.id.ctv_exit);

        adContainer = findChildViewById(R.id.setting_ad_container);

        // Unlike the other rows, these two are looked up with findViewById and cast.
        mCtvDevid = (ColourTextView) findViewById(R.id.ctv_devid);
        mCtvUserid = (ColourTextView) findViewById(R.id.ctv_userid);

        mVersion.setContentText(AdConfigHelper.getVersionName());

        // INVISIBLE rather than GONE keeps the icon's layout space, so the row's layout stays the
        // same whether or not a new version exists.
        if (HttpClient.isHasNewVersion()) {
            mNewIcon.setVisibility(View.VISIBLE);
        } else {
            mNewIcon.setVisibility(View.INVISIBLE);
        }

        mRlContent = findChildViewById(R.id.rl_content);

        // The ad is requested during view setup, before any account data has loaded.
        loadAd();

    }

    private void loadAd() {
        // The ad slot comes from the page_bottom_inner location in ContentConfig's base config.
        // The flow is released by destroyRealTimeInfoFlow in onDestroy.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // This loading state is cleared by either onMineInfoResult or onError.
        showLoading(null);
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the real-time info flow started in loadAd.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    @Override
    public void onMineInfoResult(MineInfo data) {
        // Both hideLoading overloads are called, and a visible error view left by an earlier
        // onError is hidden before the rows are refilled.
        hideLoading(null);
        hideLoading();
        hideErrorView();
        updateMineInfo(data);
    }

    // 点击隐私协议
    private void onPrivacyClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRIVACY_POLICY");
    }

    // 点击用户协议
    private void onAgreementClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "USER_SERVICE_AGREEMENT");
    }

    private void onExitClick(View view) {
        // A logged-in user gets a logout confirmation dialog. Everyone else goes straight to the
        // login flow.
        if (LoginApi.getInstance().isLogin()) {
            // The logout statistic is recorded when the dialog is opened, before the user confirms
            // or cancels.
            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_LOGIN.key, "");
            LogOutDialog dialog = new LogOutDialog(getActivity());
            dialog.setLogOutListener(new LogOutDialog.LogOutListener() {
                @Override
                public void exit() {
                    LoginApi.getInstance().logout(new LoginBaseManager.OnLogoutListener() {
                        @Override
                        public void onFail() {
                            ToastUtils.toast(R.string.hzwz_app_exit_fail);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.toast(R.string.hzwz_app_exit_success);
                            // After logout, the refetched info normally has no mobile, so
                            // updateMineInfo switches the exit row to the login label and clears
                            // the fields.
                            getData();
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);

        } else {
            LoginApi.getInstance().login(getActivity(), new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    // Unlike logout and binding, this refreshes the user info in UserInfoManager and does
                    // not call getData.
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onFail(String errMsg) {

                }

                @Override
                public void onVisitor() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onWechatClick(View view) {
        // Treated as bound only when UserInfoManager has a user whose wxBind is exactly 1, so a
        // missing user counts as unbound. This reads UserInfoManager, whereas the row text comes
        // from MineInfo.
        boolean bind = UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getWxBind() == 1;
        if (!bind) {
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_WECHAT", null, new QuickManager.OperateCallback() {
                @Override
                public void onSuccess(String status) {
                    getData();
                }

                @Override
                public void onRewardResult(boolean reward) {

                }

                @Override
                public void onFail(String status, String desc) {
                    // The failure description from the bind operation is shown to the user as-is.
                    ToastUtils.toast(desc);
                }

                @Override
                public void onAdInfo(WzAdInfo wzAdInfo) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });

        } else {
            // 已绑定
            new UpdateWxDialog(_mActivity).show();
        }
    }

    private void onPhoneClick(View view) {
        onBtnPhoneClick();
    }

    private void onBackClick(ImageView ivBack) {
        // The toolbar back button pops this fragment off the stack.
        pop();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        hideLoading(null);
        // The error view replaces the content until a later successful load calls hideErrorView.
        showErrorView();
    }

    private void getData() {
        mSettingPresenter.loadMineInfo();
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        if (hidden) {
            return;
        }
        getData();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A MineInfo delivered as an event updates the rows directly without a network request.
        // Other event types are ignored here.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    private void updateMineInfo(MineInfo data) {
        // A null result leaves both the displayed values and the cached mineInfo unchanged.
        if (data == null) {
            return;
        }
        mineInfo = data;

        // Whether the mobile is empty decides the logged-in or logged-out layout. With mobile
        // "138…", the exit label, phone, WeChat and member id are filled. With an empty mobile,
        // the label becomes the login text, phone and WeChat are blank, and the user id shows "-".
        if (!TextUtils.isEmpty(data.getMobile())) {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_exit));
            // 手机号
            mCtvPhone.setText(data.getMobile());
            // 微信
            if (data.getWxBind() == 0) {
                // 未绑定
                mCtvWeChat.setText(getResources().getString(R.string.hzwz_text_setting_unbind));
            } else {
                // Any wxBind value other than 0, not only 1, shows the nickname.
                mCtvWeChat.setText(data.getNickName());
            }

            mCtvUserid.setText(data.getMemberId());

        } else {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_login));
            // 手机号
            mCtvPhone.setText("");
            // 微信
            mCtvWeChat.setText("");
            mCtvUserid.setText("-");
        }

        // The device id is set in both branches, so it shows even when logged out.
        mCtvDevid.setText(data.getDevId());
    }

    private void onBtnPhoneClick() {
        // Binding is offered only once info has loaded and has no mobile. A known mobile, or no
        // info yet, leads to the modify-phone page.
        if (mineInfo != null && TextUtils.isEmpty(mineInfo.getMobile())) {
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_PHONE", "", new QuickManager.OperateCallback() {
                @Override
                public void onSuccess(String status) {
                    // After a successful bind, the info is refetched so the phone row and exit
                    // label update.
                    getData();
                }

                @Override
                public void onRewardResult(boolean reward) {

                }

                @Override
                public void onFail(String status, String desc) {
                    ToastUtils.toast(desc);
                }

                @Override
                public void onAdInfo(WzAdInfo wzAdInfo) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
        } else {
            // 更换
            QuickManager.INSTANCE.startWithAndroid(mContext, "MODIFY_PHONE");
        }
    }
}
