/*
 * Shows and edits the user's team profile: name, phone, qq, wechat, group QR code, nickname and
 * avatar. initData loads the saved profile through the presenter, and multiFissionContact fills
 * the fields and keeps the stored image URLs. Tapping an image sets type, checks storage
 * permission and opens a picker. The result comes back in onActivityResult, which checks the file,
 * compresses it and passes it to uploadFile. uploadSuccess then uses type to store the returned
 * URL as the QR code or the avatar. Save sends every value to the presenter, and a successful save
 * closes the page.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.lib.xui.widget.popupwindow.easypopup.EasyPopup;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.utils.PictureSelectUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.MultiFissionProfilePresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.MultiFissionView3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 多级裂变我的资料页面
 */
public class FissionsInviteMyInfoFragment extends BaseCoreFragment implements MultiFissionView3 {

    private ImageView ivBack;

    private TextView tvContactService;

    private EditText etName;
    private EditText etPhone;
    private EditText etQq;
    private EditText etWechat;
    private ImageView ivQrcode;
    private TextView tvSave;

    /**
     * 昵称
     */
    private EditText mEtNickname;
    /**
     * 头像
     */
    private ImageView mIvAvatar;

    /**
     * 头像描述
     */
    private ImageView mIvAvatarProblem;
    /**
     * 昵称描述
     */
    private ImageView mIvNicknameProblem;

    /**
     * 权限对话框
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;

    private List<String> denyPermissions = new ArrayList<>();

    /**
     * Marks which image the next upload belongs to: 1 is the group QR code and 2 is the avatar.
     * The value stays at the last tap, and uploadSuccess reads it to route the returned URL. While
     * it is still 0, a successful upload only dismisses the dialog and shows a toast.
     */
    private int type=0;

    @AutoPresenter
    MultiFissionProfilePresenter presenter;
    /**
     * Path of the first picked image. The compression error callback uploads this path instead, so
     * it must keep the picked path until compression finishes.
     */
    private String picturePath = "";// 图片的路径
    /**
     * 保存的头像
     */
    private String avatar;
    /**
     * 保存的群二维码
     */
    private String qrcode;

    /**
     * The query is made only when user info exists. Otherwise the form stays blank and no message
     * is shown.
     */
    private void getData() {
        if (UserInfoManager.getInstance().getUserInfo()!=null){
            presenter.queryContact(UserInfoManager.getInstance().getUserInfo().getMemberId());
        }
    }

    public static FissionsInviteMyInfoFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMyInfoFragment fragment = new FissionsInviteMyInfoFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_info;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        // The base listener setup runs first, before the handlers below are attached.
        super.initListener();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService",
                        "多级裂变推广我的资料页面(进入 [链接地址])");
            }
        });

        //点击上传二维码
        ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be set before selectPic so that uploadSuccess later writes the URL to
                // qrcode rather than avatar.
                type = 1;
                selectPic();
            }
        });

        //点击保存
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are trimmed, so a field holding only spaces counts as empty in the check
                // below.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String qq = etQq.getText().toString().trim();
                String wechat = etWechat.getText().toString().trim();
                String nickName = mEtNickname.getText().toString().trim();
                // Save is refused only when all seven values are empty. If any one is filled,
                // every value is sent, empty ones included. For example, entering only phone "123"
                // sends "" for name, qq, wechat and nickname, along with whatever qrcode and
                // avatar currently hold.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) &&
                        TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat) &&
                        TextUtils.isEmpty(qrcode) && TextUtils.isEmpty(nickName) &&
                        TextUtils.isEmpty(avatar)
                ) {
                    ToastUtils.toast("请填写资料");
                } else {
                    presenter.submitMyInfo(name, phone, qq, wechat, qrcode, nickName,avatar);
                }
            }
        });
        //昵称描述
        mIvNicknameProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescPop(mIvNicknameProblem, "团队昵称仅在我的团队中展示时使用，不影响玩赚平台的信息");
            }
        });
        //头像描述
        mIvAvatarProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescPop(mIvAvatarProblem, "团队头像仅在我的团队中展示时使用，不影响玩赚平台的信息");
            }
        });

        //相册选择
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This selects the avatar as the upload target, the counterpart of type 1 for the
                // QR code.
                type = 2;
                selectPic();
            }
        });


    }

    /**
     * With permission already granted, the picker opens at once. Otherwise permission is
     * requested, and onGranted opens the picker whether or not every permission was granted. A
     * denial that is not permanent does nothing. A permanent denial shows a dialog that can open
     * the app's permission settings.
     */
    private void selectPic() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionChecker2.isGranted(getContext(), permissions)) {
            //检测文件读写权限
            PermissionChecker2.with(this).permission(permissions)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            PictureSelectUtils.selectPictureWithPicker(FissionsInviteMyInfoFragment.this);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                denyPermissions = permissions;
                                // The dialog is kept in a field so that both of its callbacks can
                                // dismiss it.
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(getActivity()
                                        , "请打开文件读写权限，否则将无法使用此功能！"
                                        , new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                mPermissionRefuseDialog.dismiss();
                                                PermissionChecker2.startPermissionActivity(getContext(), permissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                mPermissionRefuseDialog.dismiss();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            PictureSelectUtils.selectPictureWithPicker(this);
        }
    }

    /**
     * Each tap builds a new popup from the desc layout with the given text. It is sized by the
     * dp_180 and dp_78 dimensions and can be closed by touching outside it. It appears below the
     * anchor, shifted left by dp_164 and down by dp_5.
     */
    private void showDescPop(View view, String descStr) {
        EasyPopup yt_pop = new EasyPopup(_mActivity);
        LayoutInflater inflater = LayoutInflater.from(_mActivity);
        View contentView = inflater.inflate(R.layout.layout_fissions_desc_pop, null);
        TextView tvDesc = contentView.findViewById(R.id.tv_desc);
        tvDesc.setText(descStr);

        yt_pop.setContentView(contentView)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_180))
                .setHeight(getResources().getDimensionPixelSize(R.dimen.dp_78))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .createPopup();

        yt_pop.showAsDropDown(view, -getResources().getDimensionPixelSize(R.dimen.dp_164),
                getResources().getDimensionPixelSize(R.dimen.dp_5));
    }


    /**
     * Sends a picked or compressed image to the presenter. The size limit uses integer division,
     * so a file is refused only at 4 MiB or more. For example, 3.9 MiB divides to 3, which is not
     * greater than 3, so it passes, while 4,194,304 bytes divides to 4 and is refused. Each early
     * return dismisses the progress dialog that onActivityResult showed.
     */
    private void uploadFile(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        if (file.length() / (1024 * 1024) > 3) {
            CustomProgressDialog.disMissDialog();
            ToastUtils.toast("图片异常，请重新选择请选择图片！");
            return;
        }
        final int targetSdkVersion = XUtil.getContext().getApplicationInfo().targetSdkVersion;
        // The content-Uri upload is used only when both the app's target SDK and the device are at
        // API 29 or above. If either is lower, the raw file is sent as a multipart part named
        // "file".
        if (targetSdkVersion >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils2.d("上传图片", "Android>10");
            Uri uri = FileUtils.getImageContentUri(filePath);
            // If no content Uri can be found for the path, nothing is uploaded.
            if (uri == null) {
                CustomProgressDialog.disMissDialog();
                ToastUtils.toast("图片异常，请重新选择请选择图片！");
                return;
            }
            presenter.uploadImage(uri, fileName);
        } else {
            LogUtils2.d("上传图片", "Android 10 以下");
            RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
            presenter.uploadFile(part);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 21 are handled. Among those, a null intent or an empty
        // "select_result" list is ignored.
        if (requestCode == 21) {
            LogUtils2.d("上传图片", "onActivityResult:" + requestCode);
            if (data == null) {
                return;
            }
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                // Only the first selected path is used, even if several are returned.
                picturePath = list.get(0);
                File file = new File(picturePath);
                final String fileName = file.getName();
                // 判断文件
                if (!file.exists()) {
                    ToastUtils.toast("文件异常，请重新选择文件！");
                    return;
                }

                // This check matches only ".gif" and ".GIF". The compression filter below
                // lowercases the path, so it also excludes names such as ".Gif".
                if (fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                    ToastUtils.toast("文件格式不支持，请重新选择文件！");
                    return;
                }

                // The dialog shown here stays up until uploadSuccess, uploadFail or a failure
                // branch in uploadFile dismisses it.
                CustomProgressDialog.show(getContext());
                // Luban skips compressing files under 100 KB and writes compressed output to the
                // task image directory.
                Luban.with(getContext())
                        .load(picturePath)
                        .ignoreBy(100)
                        .setTargetDir(FilePathUtils.getTaskImagePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                //如果是gif格式，不进行压缩
                                return !TextUtils.isEmpty(path) &&
                                        !path.toLowerCase().endsWith(".gif");
                            }
                        }).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils2.d("上传图片", file.getAbsolutePath());
                        uploadFile(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original uncompressed file is uploaded, and it
                        // still goes through the size check.
                        uploadFile(picturePath);
                    }
                }).launch();
                LogUtils2.d("上传图片", "picturePath");
            }
        }


    }

    @Override
    protected void initView() {
        // Every view used by the listeners and callbacks is bound here, so this must run before
        // initListener and the presenter callbacks.
        ivBack = findViewById(R.id.iv_back);
        tvContactService = findViewById(R.id.tv_contact_service);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etQq = findViewById(R.id.et_qq);
        etWechat = findViewById(R.id.et_wechat);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvSave = findViewById(R.id.tv_save);
        mEtNickname = findViewById(R.id.et_nickname);
        mIvNicknameProblem = findViewById(R.id.iv_nickname_problem);
        mIvAvatarProblem = findViewById(R.id.iv_avatar_problem);
        mIvAvatar = findViewById(R.id.iv_avatar);
        // The contact service button is made visible only when this fetch succeeds. On error it
        // keeps the visibility the layout gives it.
        ContactServiceManager.getInstance().fetchContact(
                6,
                new ContactServiceManager.ContactCallback() {
                    @Override
                    public void onSuccess2(ContactServiceBean serviceBean) {
                        tvContactService.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }
        );
    }

    @Override
    public void preLoadImg(String string) {

    }

    @Override
    public void multiFissionContact(MultiFissionContactBean bean) {
        if (bean!=null){
            etName.setText(bean.getName());
            etPhone.setText(bean.getPhone());
            etQq.setText(bean.getQq());
            etWechat.setText(bean.getWechat());
            if  (!TextUtils.isEmpty(bean.getGroupQrCode())){
                GlideUtils.with(getContext(),bean.getGroupQrCode(),ivQrcode);
            }
            qrcode = bean.getGroupQrCode();

            if  (!TextUtils.isEmpty(bean.getAvatar())){
                GlideUtils.with(getContext(),bean.getAvatar(),mIvAvatar);
            }
            avatar = bean.getAvatar();

            mEtNickname.setText(bean.getNickName());


        }
    }

    @Override
    public void multiFissionContactFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * A successful save shows a toast and leaves the page.
     */
    @Override
    public void multiFissionMyInfo() {
        ToastUtils.toast("保存成功");
        pop();
    }

    @Override
    public void multiFissionMyInfoFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void uploadSuccess(String img) {
        CustomProgressDialog.disMissDialog();
        //判断类型
        if (type==1){
            qrcode = img;
            GlideUtils.with(getContext(),img,ivQrcode);
        }else if (type == 2){
            avatar = img;
            GlideUtils.with(getContext(),img,mIvAvatar);
        }
        ToastUtils.toast("上传成功");
    }

    @Override
    public void uploadFail(String msgContent) {
        // This dismisses the dialog shown in onActivityResult and shows the server's message.
        CustomProgressDialog.disMissDialog();
        ToastUtils.toast(msgContent);
    }
}
