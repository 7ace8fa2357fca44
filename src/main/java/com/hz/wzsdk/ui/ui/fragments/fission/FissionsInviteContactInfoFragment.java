/*
 * Shows a fission contact's card: identity, nickname, member id, name, phone, QQ, WeChat and a
 * group QR code, with copy buttons and a save-QR action. initView binds the views and reads
 * "params" from the arguments. initData then shows loading and passes params to the presenter,
 * whose reply in multiFissionContact fills the views and stores the bean in contactBean. Each copy
 * and save handler reads that bean. Saving the QR image goes through a storage-permission check,
 * and a never-ask denial opens a dialog leading to the system permission screen. A contact-service
 * lookup in initView makes the customer-service button visible on success.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.fission.FissionContactPresenter;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.FissionContactView;

import java.util.List;

public class FissionsInviteContactInfoFragment extends BaseCoreFragment implements FissionContactView {


    @AutoPresenter
    FissionContactPresenter presenter;
    private RelativeLayout mRlTitle;
    private ImageView mIvBack;
    private TextView mTvContactService;
    private TextView mTvIdentity;
    private TextView mTvNickName;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvCopyPhone;
    private TextView mTvQq;
    private TextView mTvCopyQq;
    private TextView mTvWx;
    private TextView mTvCopyWx;
    private TextView mTvSaveImage;
    private ImageView mIvQrcode;
    private TextView mTvMemberId;
    /**
     * Read from the "params" argument key and sent unchanged to requestContact. newInstance puts
     * nothing under this key, so Bundle.getString yields null unless a caller adds it.
     */
    private String params;
    /**
     * Holds the last successful reply. It stays null until the presenter answers, and every copy
     * and save handler treats null as no data.
     */
    private MultiFissionContactBean contactBean;
    /**
     * Kept in a field because the dialog's own callbacks, created while it is being built, need it
     * later to dismiss it.
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;
    private RelativeLayout mRlIdentity;

    public static FissionsInviteContactInfoFragment newInstance() {
        Bundle args = new Bundle();

        FissionsInviteContactInfoFragment fragment = new FissionsInviteContactInfoFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_contact_info;
    }

    @Override
    protected void initData() {
        getData();
    }


    @Override
    protected void initListener() {
        super.initListener();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the customer-service group or notifies that the service is busy, then
                // records a throttled stat event for this page.
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "多级裂变推广联系方式页面(进入 [链接地址])");
            }
        });

        mTvCopyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each copy handler checks for a missing bean or an empty value before touching
                // the clipboard. A tap before the reply arrives, or on a blank field, only shows
                // the 暂无数据 toast.
                if (contactBean == null || TextUtils.isEmpty(contactBean.getPhone())) {
                    ToastUtils.toast("暂无数据");
                    return;
                }

                ClipboardUtils.copyText(contactBean.getPhone());

                ToastUtils.toast("复制成功");
            }
        });

        mTvCopyQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean == null || TextUtils.isEmpty(contactBean.getQq())) {
                    ToastUtils.toast("暂无数据");
                    return;
                }
                ClipboardUtils.copyText(contactBean.getQq());

                ToastUtils.toast("复制成功");
            }
        });
        mTvCopyWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean == null || TextUtils.isEmpty(contactBean.getWechat())) {
                    ToastUtils.toast("暂无数据");
                    return;
                }
                ClipboardUtils.copyText(contactBean.getWechat());

                ToastUtils.toast("复制成功");
            }
        });
        mTvSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the QR URL's presence is checked here. What gets saved later is the
                // ImageView's rendered content, not a fresh download of the URL.
                if (contactBean == null || TextUtils.isEmpty(contactBean.getGroupQrCode())) {
                    ToastUtils.toast("暂无数据");
                    return;
                }
                checkPermission();

            }
        });
    }

    @Override
    protected void initView() {
        params = getSupportArguments().getString("params");
        mRlTitle = findViewById(R.id.rl_title);
        mIvBack = findViewById(R.id.iv_back);
        mTvContactService = findViewById(R.id.tv_contact_service);
        mTvIdentity = findViewById(R.id.tv_identity);
        mTvNickName = findViewById(R.id.tv_nickName);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCopyPhone = findViewById(R.id.tv_copy_phone);
        mTvQq = findViewById(R.id.tv_qq);
        mTvCopyQq = findViewById(R.id.tv_copy_qq);
        mTvWx = findViewById(R.id.tv_wx);
        mTvCopyWx = findViewById(R.id.tv_copy_wx);
        mTvSaveImage = findViewById(R.id.tv_save_image);
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mTvMemberId = findViewById(R.id.tv_member_id);
        // The button's visibility changes only when this lookup succeeds. On error it keeps its
        // layout visibility.
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean data) {
                mTvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {

            }
        });
        mRlIdentity = findViewById(R.id.rl_identity);
    }

    private void getData() {
        // Both reply paths call hideLoading, so the loading view clears on success and on failure.
        showLoading(null);
        presenter.requestContact(params);
    }

    @Override
    public void multiFissionContact(MultiFissionContactBean data) {
        hideLoading(null);
        hideEmptyView();
        contactBean = data;
        // With a null reply the views keep their layout text, and contactBean is null, so the copy
        // buttons report no data.
        if (contactBean != null) {
            // An empty identity name hides the whole identity row instead of showing a blank
            // label.
            if(TextUtils.isEmpty(contactBean.getIdentityName())){
                mRlIdentity.setVisibility(View.GONE);
            }else{
                mRlIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText(contactBean.getIdentityName());
            }
            mTvNickName.setText(contactBean.getNickName());
            mTvMemberId.setText(contactBean.getMemberId());
            mTvName.setText(contactBean.getName());
            mTvPhone.setText(contactBean.getPhone());
            mTvQq.setText(contactBean.getQq());
            mTvWx.setText(contactBean.getWechat());

            // The QR code is loaded from its URL into mIvQrcode. saveBitmap later captures this
            // view, so saving before the image arrives stores whatever the view shows then.
            GlideUtils.with(getContext(), contactBean.getGroupQrCode(), mIvQrcode);
        }
    }

    @Override
    public void multiFissionContactFail(String message) {
        // contactBean is left unchanged on failure; only loading is cleared and the message
        // toasted.
        hideLoading(null);
        hideEmptyView();
        ToastUtils.toast(message);
    }

    private void checkPermission() {
        // The storage permission set comes from PermissionUtils for this context. When all are
        // granted the image is saved at once; otherwise they are requested first.
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionChecker2.isGranted(getContext(), permissions)) {
            PermissionChecker2.with(getContext())
                    .permission(permissions)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            // The save runs on any onGranted call, whatever isAllGranted says.
                            saveBitmap();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isNeverAsk) {
                            // A plain denial does nothing, so the next save tap asks again. Only a
                            // never-ask denial shows the refuse dialog, since the system prompt
                            // will no longer appear.
                            if (isNeverAsk) {
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(_mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        // Sends the user to the system permission screen. Granting
                                        // there only dismisses the dialog; the image is not saved
                                        // on this path.
                                        PermissionChecker2.startPermissionActivity(_mActivity, permissions, new PermissionCallback() {
                                            @Override
                                            public void onDenied() {

                                            }

                                            @Override
                                            public void onGranted() {
                                                mPermissionRefuseDialog.dismiss();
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
            saveBitmap();
        }
    }

    private void saveBitmap() {
        // The drawing cache is switched on if needed and rebuilt, so getDrawingCache returns a
        // bitmap of the view as it is now drawn.
        if (!mIvQrcode.isDrawingCacheEnabled()) {
            mIvQrcode.setDrawingCacheEnabled(true);
        }
        mIvQrcode.buildDrawingCache();
        // saveBitmapFile's returned string decides the toast: non-empty means saved, while null or
        // empty means failure.
        if (!TextUtils.isEmpty(ImageUtils.saveBitmapFile(getContext(), mIvQrcode.getDrawingCache()))) {
            ToastUtils.toast("图片保存成功!");
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }
}
