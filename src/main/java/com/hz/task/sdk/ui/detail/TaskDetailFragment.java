/*
 * Shows one task's detail page: a list header with the task summary, a list of steps the user
 * works through, a favourite toggle, a share button and a bottom action button whose label and
 * behaviour follow memberTaskFastType. getData asks the presenter on a background executor to load
 * the task; the presenter answers through the view callbacks (showInfo, showYadStep,
 * showYadDetailError, grapSuccess, uploadSuccess, finishYadSuccess and the failure callbacks),
 * which update the shared fields and the adapter. Screenshots for steps go through a permission
 * check, a picture picker, compression and upload, and their URLs are collected in waitForUpload
 * until the bottom button submits them with finishYad. A one-second RxJava countdown shows the
 * remaining time on the bottom button and reloads the task when it runs out.
 */
package com.hz.task.sdk.ui.detail;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.TaskDetailAdapter;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.task.sdk.ui.photo.FullScreenActivity;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.core.utils.PictureSelectUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 任务详情
 */
public class TaskDetailFragment extends BaseCoreFragment implements YadDetailContract.YadDetailView, TaskDetailAdapter.OnItemChildClickListener {
    public static final String TAG = "TaskDetailFragment";
    private int adId;
    private TagListView tlv_tags;
    /**
     * Step id and adapter position of the step whose screenshot is being picked; stored here
     * because the picker result arrives later in onActivityResult, which passes both to the
     * upload.
     */
    private int currentUpLoadStepId;
    private int currentUpLoadStepPositon;
    private TextView tv_mgb;
    private TagListView tags;
    private TextView error_msg, error_btn;
    /**
     * Handle of the running countdown; non-null means a countdown is active, which showBtnTime
     * uses to avoid starting a second one and stopBtnTime clears.
     */
    private Disposable timeDis;
    /**
     * tv_ding, tv_tui and tv_bao (and tv_mgb, tlv_tags, tv_app_name, iv_app_icon) belong to the
     * fragment's error layout and are filled by showYadDetailError, while ding, tui, bao and the
     * other header fields below are found in the list header and filled by showInfo.
     */
    private ImageView tv_ding;
    private ImageView tv_tui;
    private ImageView tv_bao;
    private ImageView ding;
    private ImageView tui;
    private ImageView bao;
    private int memberTaskFastType;//1未抢占,2提交验证,3审核中,4重新提交,5审核成功,6重新报名,7名额已满,8提交次数达上限,9报名次数达上限
    /**
     * Remaining countdown time in milliseconds, set from the server in showInfo or grapSuccess and
     * lowered by 1000 on each tick.
     */
    private long time;
    private boolean isTimeTick;
    private TextView bottomBtn;
    /**
     * Label prefix the countdown appends the minutes and seconds to, so each tick rebuilds the
     * full button text from it.
     */
    private String btnText;
    private View mHeaderView;
    private TaskDetailAdapter taskDetailAdapter;
    private CustomRecyclerView recyclerView;
    private ViewGroup mainLayout;
    private ImageView cImg;
    private TextView cTv;
    private ViewGroup cBtnCollection;
    private ImageView icon;
    private TextView appName;
    private TextView mgb;
    private TextView task_description;
    private TextView lastNum;
    private TextView finishNum;
    private TextView lastTime;
    private CustomToolBar toorBar;
    /**
     * Step id to the content or image to submit; seeded in showYadStep, overwritten by
     * uploadSuccess and the content check in onBottomButtonClick, and sent as a whole by
     * finishYad. Entries are never removed here, so they persist across reloads.
     */
    HashMap<Integer, FinishYadBean> waitForUpload = new HashMap<>();
    private SwipeRefreshLayout refresh;
    /**
     * Same list object given to the adapter on every replaceAll; it is cleared and refilled in
     * place rather than replaced.
     */
    private List<YadDetailBean.YadStepListDTO> mYadStepList;
    private ViewGroup ad_container;
    private TextView tv_app_name;
    private ImageView iv_app_icon;
    private RelativeLayout errorView;
    /**
     * Set once a screenshot has been uploaded so that showYadStep keeps the local step list (with
     * its uploaded images) instead of replacing it on the next reload; cleared again when the task
     * is claimed or submitted.
     */
    private boolean mHaveImage = false;
    private int remainingTimes;
    private PermissionRefuseDialog mPermissionRefuseDialog;
    /**
     * Permissions the user denied permanently, kept so the return from the settings screen
     * (request code 1025) can check whether they are now granted.
     */
    private List<String> denyPermissions = new ArrayList<>();
    private FrameLayout task_detail_error_ad_container;

    /**
     * Stop condition for the countdown: the interval keeps emitting only while time is still
     * positive, so the stream completes on the first tick after time reaches zero or below.
     */
    private boolean hasTimeLeft(Long it) throws Exception {
        return time > 0;
    }

    @AutoPresenter
    private TaskDetailPresenter mPresenter;

    /**
     * The selected state of cTv mirrors the current favourite state, so a selected label sends 0
     * to remove the favourite and an unselected one sends 1 to add it; double taps are dropped.
     */
    private void onCollectClick(View view) {
        if (ClickUtils.isFastDoubleClick(view))
            return;
        if (cTv.isSelected()) {
            mPresenter.collectTask(adId, 0);
        } else {
            mPresenter.collectTask(adId, 1);
        }
    }

    private void getData() {
        // Stops any running countdown first; showInfo restarts it from the fresh lastTime when the
        // state needs one, so two timers never count down the same field.
        stopBtnTime();
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.recYad(adId);
            }
        });
    }

    /**
     * Called after a favourite change; nothing happens unless the server accepted it. isit == 1
     * means the task was added: the icon and label switch to the selected look, a success toast
     * shows and a timer bonus dialog is opened with a point string built as "<COLLECT reward
     * points>#<adId>". Any other value switches back to the unselected look. Both cases reload the
     * task.
     */
    @Override
    public void collectionResult(int isit, boolean accept) {
        if (!accept) {
            return;
        }
        getData();
        if (isit == 1) {
            cImg.setImageResource(R.drawable.task_d_collect02);
            cTv.setSelected(true);
            ToastUtils.toast(R.string.hzwz_text_collect_success);
            String point = ContentConfig.mBaseFinalBean.getRewardpoints().getCOLLECT() + "#" + adId;
            DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onSkip() {

                }
            }, 5, point);
        } else {
            ToastUtils.toast(R.string.hzwz_text_uncollect_success);
            cImg.setImageResource(R.drawable.task_d_collect01);
            cTv.setSelected(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    protected void initData() {
        // The task id comes as a string argument "params"; a missing argument yields 0, and a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        adId = Integer.valueOf(getSupportArguments().getString("params", "0"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        cBtnCollection.setOnClickListener(view -> onCollectClick(view));
        toorBar.setOnBackClickListener(view -> onBackClick(view));
        toorBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                // Records a throttled share-click statistic keyed by the task id before opening
                // the share sheet.
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.SHARE_CLICK.key, adId + "");
                ShareManager.INSTANCE.share(getActivity(), ShareLoc.TASK, new HZShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult() {
                        ToastUtils.toast("分享成功!");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.toast("分享取消");
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }
        });
        taskDetailAdapter.setItemChildClicklistener(this);
        bottomBtn.setOnClickListener(view -> {
            onBottomButtonClick(view);
        });
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onRefresh() {
        if (ClickUtils.isFastDoubleClick(refresh))
            return;
        getData();
    }

    /**
     * Acts on the current task state. A guest is sent to login and the tap is consumed, so the
     * user must tap again after logging in. States 1 and 6 claim the task through reportStep,
     * whose answer arrives in grapSuccess; states 2 and 4 validate every step and submit
     * waitForUpload through finishYad. Other states do nothing.
     */
    private void onBottomButtonClick(View view) {
        if (ClickUtils.isFastDoubleClick(view))
            return;
        if (!HZWzLogin.isLoggedIn()) {
            HZWzLogin.login(getActivity(), "", new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onVisitor() {

                }

            });
            return;
        }
        int i = 1;
        switch (memberTaskFastType) {
            case 1:
            case 6:
                // Claiming starts a fresh attempt, so previously uploaded images must no longer
                // freeze the step list in showYadStep.
                mHaveImage = false;
                mPresenter.reportStep(adId, memberTaskFastType);
                showLoading();
                break;
            case 2:
            case 4:
                //重新提交
                showLoading();
                // Walks the steps in order and stops at the first one that fails: a type 5 step
                // needs non-empty content, which is copied into waitForUpload, and a type 4 step
                // needs an uploaded image path already stored for its id. For example, steps [type
                // 5 with content "abc", type 4 with no upload] store the first entry, then hit the
                // empty image path, set i to 0 and show the screenshot message, so finishYad is
                // not called. The break leaves only the for loop.
                for (YadDetailBean.YadStepListDTO dto : mYadStepList) {
                    if (dto.getStepType() == 5) {
                        //这一栏没有填写则不提交
                        if (TextUtils.isEmpty(dto.getContent())) {
                            i = 0;
                            showMessage("还有信息未填写，请按要求填写");
                            hideLoading();
                            break;
                        }
                        FinishYadBean finishYadBean = new FinishYadBean();
                        finishYadBean.setContent(dto.getContent());
                        finishYadBean.setStepId(dto.getStepId());
                        waitForUpload.put(dto.getStepId(), finishYadBean);
                    }
                    if (dto.getStepType() == 4) {
                        //还有截图未提交
                        FinishYadBean finishYadBean = waitForUpload.get(dto.getStepId());
                        if (finishYadBean == null || TextUtils.isEmpty(finishYadBean.getImgPath())) {
                            i = 0;
                            showMessage("还有截图未提交,请提交截图");
                            hideLoading();
                            break;
                        }
                    }
                }
                // i stays 1 only when every step passed the checks above.
                if (i == 1) {
                    mPresenter.finishYad(adId, waitForUpload);
                }
        }

    }

    private void setAdaptation() {
        View space = findViewById(R.id.ic_space);
        // Hides the bottom spacer when the SDK type is 2 and shows it for any other type.
        if (ContentConfig.getWz_sdk_type() == 2) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        mHaveImage = false;
        recyclerView = findViewById(R.id.task_detail_rv);
        mainLayout = findViewById(R.id.task_detail_container);
        toorBar = findViewById(R.id.tool_bar);
        refresh = findViewById(R.id.sw_refresh);
        toorBar.setRightImage(R.drawable.task_share);
        // Pull-to-refresh reloads through onRefresh, which drops double triggers.
        refresh.setOnRefreshListener(() -> onRefresh());
        cImg = findViewById(R.id.task_d_collection_img);
        cTv = findViewById(R.id.task_d_collection_tv);
        cBtnCollection = findViewById(R.id.task_d_collection_btn);
        bottomBtn = findViewById(R.id.task_detail_bottom_btn);
        errorView = findViewById(R.id.yad_detail_error);
        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_ding = findViewById(R.id.tv_ding);
        tv_tui = findViewById(R.id.tv_tui);
        tv_bao = findViewById(R.id.tv_bao);
        tlv_tags = findViewById(R.id.tlv_tags);
        tv_mgb = findViewById(R.id.mgb);
        error_msg = findViewById(R.id.error_msg);
        error_btn = findViewById(R.id.error_btn);
        task_detail_error_ad_container = findViewById(R.id.task_detail_error_ad_container);
        error_btn.setOnClickListener(view -> onErrorRetry(view));
        // The summary is a separate header layout added to the RecyclerView, so it scrolls with
        // the steps; its views are looked up on mHeaderView, not on the fragment layout.
        mHeaderView = View.inflate(getActivity(), R.layout.headview_task_detail, null);
        mYadStepList = new ArrayList<>();
        icon = mHeaderView.findViewById(R.id.iv_app_icon);
        ad_container = mHeaderView.findViewById(R.id.ad_container);
        appName = mHeaderView.findViewById(R.id.tv_app_name);
        mgb = mHeaderView.findViewById(R.id.mgb);
        tags = mHeaderView.findViewById(R.id.tlv_tags);
        task_description = mHeaderView.findViewById(R.id.task_description);
        lastNum = mHeaderView.findViewById(R.id.task_detail_last_num);
        finishNum = mHeaderView.findViewById(R.id.task_detail_finish_num);
        lastTime = mHeaderView.findViewById(R.id.task_detail_last_time);
        ding = mHeaderView.findViewById(R.id.tv_ding);
        tui = mHeaderView.findViewById(R.id.tv_tui);
        bao = mHeaderView.findViewById(R.id.tv_bao);
        taskDetailAdapter = new TaskDetailAdapter();
        // The adapter starts with the empty list and is refilled by replaceAll whenever
        // showYadStep, showEnable, showInfo or uploadSuccess change the steps.
        taskDetailAdapter.replaceAll(mYadStepList);
        // Loading more and the list's own refresh are disabled because the SwipeRefreshLayout
        // around it handles refresh.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addHeaderView(mHeaderView);
        recyclerView.setAdapter(taskDetailAdapter);

        // 实时信息流
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, ad_container, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_centre(), 1, null, 0, null);

        // 底部预留部分
        setAdaptation();
    }

    /**
     * Handles taps inside a step row. States 1, 3 and 6 explain why nothing happens, states 5, 7
     * and 8 ignore the tap silently, and any other state falls through to the view id checks
     * below, which are independent ifs matched against the tapped view.
     */
    @Override
    public void itemChildClick(View view, YadDetailBean.YadStepListDTO dto, int position) {
        if (memberTaskFastType == 1) {
            showMessage("请先抢占任务");
            return;
        }
        if (memberTaskFastType == 3) {
            showMessage("任务正在审核中...");
            return;
        }
        if (memberTaskFastType == 6) {
            showMessage("请重新报名");
            return;
        }
        if (memberTaskFastType == 5 || memberTaskFastType == 7 || memberTaskFastType == 8) return;
        int id = view.getId();
        if (id == R.id.task_step_copy_link) {
            ClipboardUtils.copyText(dto.getUrl());
            SdkToastUtils.toast(getActivity(), "复制成功");
        }
        if (id == R.id.task_step_open_link) {
            try {
                // Opens the step URL in whatever app handles ACTION_VIEW; resolveActivity avoids
                // starting an intent nothing can handle, and exceptions from parsing or launching
                // are printed and swallowed. NEW_TASK is added because the launch goes through
                // mContext.
                Uri uri = Uri.parse(dto.getUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == R.id.task_step_qr_savebtn) {
            // Loads the QR code image with Glide and, once decoded, passes its bitmap to the
            // presenter to store; the toast is shown right after the save call returns.
            Glide.with(mContext)
                    .load(dto.getQrcode())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            mPresenter.saveBitmap(bitmap);
                            showMessage("二维码已保存到相册");
                        }
                    });
        }
        if (id == R.id.task_step_screen_shot_btn || id == R.id.task_step_upload_img) {
            //步骤截图上传
            currentUpLoadStepId = dto.getStepId();
            currentUpLoadStepPositon = position;
            // The storage permissions to ask for come from PermissionUtils for this device; with
            // them already granted the picker opens at once, otherwise the request callback opens
            // it on grant.
            String[] externalStoragePermission = PermissionUtils.getExternalStoragePermission(getContext());
            boolean b = PermissionChecker2.hasPermissions(getContext(), externalStoragePermission);
            if (!b){
                PermissionChecker2
                        .with(this)
                        .permissions(externalStoragePermission)
                        .callback(new PermissionCallback2() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                PictureSelectUtils.startPictureSelectFromFragment(TaskDetailFragment.this);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // A denial that may be asked again does nothing; only a permanent
                                // denial stores the list and offers a dialog that leads to the app
                                // settings, whose return is handled under request code 1025 in
                                // onActivityResult.
                                if(never){
                                    //不再提示的需要进入设置开启
                                    denyPermissions = permissions;
                                    mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(getActivity(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                        @Override
                                        public void onConfer() {
                                            mPermissionRefuseDialog.dismiss();
                                            PermissionChecker2.openAppSettings(getContext(), permissions);
                                        }

                                        @Override
                                        public void onIgnore() {
                                            mPermissionRefuseDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
            }else {
                PictureSelectUtils.startPictureSelectFromFragment(this);
            }



        }
        if (id == R.id.task_step_download_btn) {
            // Same launch as the open-link button: the step URL goes to an ACTION_VIEW intent only
            // when some activity resolves it.
            try {
                Uri uri = Uri.parse(dto.getUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The example image, the QR code and the description image each open full screen by URL.
        if (id == R.id.task_step_scimg) {
            showImgFullScreen(dto.getExampleImgPath());
        }
        if (id == R.id.task_step_copy_content) {
            ClipboardUtils.copyText(dto.getCopyContent());
            ToastUtils.toast("复制成功");
        }
        if (id == R.id.task_step_qrimg) {
            showImgFullScreen(dto.getQrcode());
        }
        if (id == R.id.task_step_graph_description_img) {
            showImgFullScreen(dto.getExampleImgPath());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 is treated as the picture picker result, with the chosen file path in
        // the "picture_result" extra; a null intent is ignored.
        if(requestCode == 21){
            LogUtils2.logDebug("上传图片","onActivityResult:"+requestCode);
            if (data!=null){
                String picturePath = data.getStringExtra("picture_result");
                // The progress dialog stays up until uploadSuccess or uploadFail dismisses it.
                CustomProgressDialog.show(getContext());
                final String str = picturePath;
                // Luban compresses the picture into the task image folder; files under 100 KB are
                // left as they are, and the filter also skips empty paths and GIFs.
                Luban.with(getContext()).load(picturePath)
                        .ignoreBy(100)
                        .setTargetDir(FilePathUtils.getTaskImagePath())
                        .filter(new CompressionPredicate() {

                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                LogUtils2.logDebug("上传图片",file.getAbsolutePath());
                                // Uploads the compressed file for the step recorded when the
                                // picker was opened.
                                mPresenter.grapYad(file.getAbsolutePath() , adId, currentUpLoadStepId, currentUpLoadStepPositon);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // When compression fails the original picture path is uploaded
                                // instead, so the step can still get its image.
                                mPresenter.grapYad(str, adId, currentUpLoadStepId, currentUpLoadStepPositon);
                            }
                        }).launch();
                LogUtils2.logDebug("上传图片","picturePath");
            }
        } else if(requestCode == 1025){
            //跳转权限设置返回
            if (PermissionChecker2.checkPermissions(getContext(), denyPermissions)) {
                //权限允许，关闭提示弹框
                if(mPermissionRefuseDialog != null){
                    mPermissionRefuseDialog.dismiss();
                }
                // 继续选择图片
                PictureSelectUtils.startPictureSelectFromFragment(TaskDetailFragment.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps the interval from ticking into views of a destroyed
        // fragment.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
        stopBtnTime();
    }

    @Override
    public void onFail(String e) {
        hideLoading();
        // Appending "" turns a null message into the text "null" instead of passing null to
        // showMessage.
        showMessage(e + "");
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The load runs on the executor, so the loading overlay on mainLayout is shown right after
        // it is queued and hidden by the result callbacks.
        getData();
        showLoading(mainLayout);
    }

    @Override
    public void recSuccess(int id) {
        hideLoading();
        // Logs a verification statistic with the returned id and then opens the "TASK_DETAILS"
        // page for that id through QuickManager.
        PutStatHelper.getInstance().logDebug(String.valueOf(id), PutStatHelper.PutStatTaskMenu.WZTASK_CHANGETASK_VERIFICATION.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(id));
    }

    public void showBtnTime() {
        // Only one countdown runs at a time; a caller must call stopBtnTime before a new value of
        // time can start another.
        if (timeDis != null) return;
        // Emits every 1000 ms on the io scheduler and delivers to the main thread, where the
        // button text is updated.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(it -> hasTimeLeft(it)).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeDis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        isTimeTick = true;
                        //提示按钮+时间 (分，秒)
                        int minutes = (int) (time / 60000); // 计算分钟数
                        int seconds = (int) ((time % 60000) / 1000); // 计算秒数
                        bottomBtn.setText(btnText + "(" + minutes + "分" + seconds + "秒)");
                        time -= 1000;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        //计时结束了要重新加载数据刷新接口
                        getData();
                    }
                });
    }

    //停止计时
    public void stopBtnTime() {
        // Disposing ends the interval without calling onComplete, so a manual stop does not
        // trigger a reload.
        if (timeDis != null) {
            timeDis.dispose();
            timeDis = null;
        }
    }

    /**
     * Step rows are editable only in states 2 and 4 and read-only in all others; QR codes are
     * enabled for every state except 1 but are never disabled here, so an earlier enable stays. It
     * uses whatever memberTaskFastType was last set by showInfo, grapSuccess or finishYadSuccess.
     */
    public void showEnable() {
        if (memberTaskFastType == 2 || memberTaskFastType == 4) {
            //图片可上传
            for (YadDetailBean.YadStepListDTO dto : mYadStepList) {
                dto.setEnable(true);
            }
        } else {
            for (YadDetailBean.YadStepListDTO dto : mYadStepList) {
                dto.setEnable(false);
            }
        }
        for (YadDetailBean.YadStepListDTO dto : mYadStepList) {
            if (memberTaskFastType != 1) {
                dto.setQREnable(true);
            }
        }
        taskDetailAdapter.replaceAll(mYadStepList);
    }

    public void showImgFullScreen(String url) {
        // The viewer gets the URL in the "imagePath" extra and opens with a fade; requireNonNull
        // throws if the fragment is no longer attached to an activity.
        Intent intent = new Intent(getActivity(), FullScreenActivity.class);
        intent.putExtra("imagePath", url);
        startActivity(intent);
        Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void uploadFail(String msg) {
        LogUtils2.logDebug("上传图片","uploadFail---->"+msg);
        CustomProgressDialog.disMissDialog();
        ToastUtils.toast(msg);
    }

    @Override
    public void grapSuccess(long endTime, int type) {
        // The reload runs on the executor; stopBtnTime inside getData runs before showBtnTime
        // below, so the new countdown is not cancelled by it.
        getData();
        hideLoading();
        showMessage("抢占成功");
        btnText = "";
        if (type == 1) {
            memberTaskFastType = 2;
            btnText = "提交验证";
        }
        if (type == 6) {
            memberTaskFastType = 4;
            btnText = "重新提交";
        }
        bottomBtn.setText(btnText);
        this.time = endTime;
        showBtnTime();
        showEnable();
    }

    @Override
    public void uploadSuccess(String url, int stepId, int stepPosition) {
        LogUtils2.logDebug("上传图片","uploadSuccess---->");
        CustomProgressDialog.disMissDialog();
        mHaveImage = true;
        FinishYadBean finishYadBean = new FinishYadBean();
        finishYadBean.setImgPath(url);
        finishYadBean.setStepId(stepId);
        waitForUpload.put(stepId, finishYadBean);
        mYadStepList.get(stepPosition).setUploadImg(url);
        taskDetailAdapter.replaceAll(mYadStepList);
    }

    @Override
    public void grapFail(String msg) {
        LogUtils2.logDebug("上传图片","grapFail---->");
        hideLoading();
        showMessage("抢占失败:" + msg);
    }

    @Override
    public void finishYadFail() {
        hideLoading();
    }

    @Override
    public void finishYadSuccess() {
        mHaveImage = false;
        showMessage("提交成功");
        hideLoading();
        memberTaskFastType = 3;
        bottomBtn.setText("审核中");
        bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_ff4806);
        stopBtnTime();
        showEnable();
    }

    @Override
    public void showYadDetailError(String msg, YadDetailBean.TaskFastDTO taskFastDTO) {
        //显示详情页的错误界面
        showErrorView(mainLayout);
        hideLoading(mainLayout);
        hideEmptyView(mainLayout);
        refresh.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        //实时信息流
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, task_detail_error_ad_container, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);
        GlideUtils.with(getContext(), taskFastDTO.getIconPath(), iv_app_icon, (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        if (!TextUtils.isEmpty(taskFastDTO.getAdName())) {
            tv_app_name.setText(taskFastDTO.getAdName());
        }
        List<String> tags = taskFastDTO.getTagList();
        if (tags != null) {
            tlv_tags.setData(tags);
        }
        tv_ding.setVisibility(taskFastDTO.getIsTop() == 1 ? View.VISIBLE : View.GONE);
        tv_tui.setVisibility(taskFastDTO.getIsRec() == 1 ? View.VISIBLE : View.GONE);
        tv_bao.setVisibility(taskFastDTO.getIsEnsure() == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(taskFastDTO.getUnit())) {
            // The reward reads "+" followed by the reward and, when present, its unit.
            tv_mgb.setText("+" + taskFastDTO.getReward() + taskFastDTO.getUnit());
        } else {
            tv_mgb.setText("+" + taskFastDTO.getReward());
        }
        if (!TextUtils.isEmpty(msg)) {
            error_msg.setText(msg);
        }
    }

    @Override
    public void showYadError(String msg) {
        // An empty message leaves the screen as it is; otherwise the error view is shown and a
        // running pull-to-refresh is stopped.
        if (!TextUtils.isEmpty(msg)) {
            showErrorView(mainLayout);
            hideLoading(mainLayout);
            hideEmptyView(mainLayout);
            showMessage(msg);
            if (refresh != null)
                refresh.setRefreshing(false);
        }
    }

    @Override
    public void showInfo(YadDetailBean.TaskFastDTO taskFastDTO) {
        // Fills the header from the server data, adopts the server's memberTaskFastType and sets
        // the bottom button label for it. Any running countdown is stopped first, and only states
        // 2 and 4 start a new one from lastTime.
        refresh.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        hideErrorView(mainLayout);
        hideLoading(mainLayout);
        hideErrorView(mainLayout);
        stopBtnTime();
        if (refresh != null)
            refresh.setRefreshing(false);
        GlideUtils.with(getContext(), taskFastDTO.getIconPath(), icon, (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        if (!TextUtils.isEmpty(taskFastDTO.getAdName())) {
            appName.setText(taskFastDTO.getAdName());
        }
        List<String> tags = taskFastDTO.getTagList();
        if (tags != null) {
            this.tags.setData(tags);
        }
        lastNum.setText(taskFastDTO.getShowRemainNum() + "");
        finishNum.setText(taskFastDTO.getFinishNum() + "");
        lastTime.setText(taskFastDTO.getTaskCountdown() + "");
        task_description.setText(taskFastDTO.getDescription());
        ding.setVisibility(taskFastDTO.getIsTop() == 1 ? View.VISIBLE : View.GONE);
        tui.setVisibility(taskFastDTO.getIsRec() == 1 ? View.VISIBLE : View.GONE);
        bao.setVisibility(taskFastDTO.getIsEnsure() == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(taskFastDTO.getUnit())) {
            mgb.setText("+" + taskFastDTO.getReward() + taskFastDTO.getUnit());
        } else {
            mgb.setText("+" + taskFastDTO.getReward());
        }
        // From here on the bottom button, itemChildClick and showEnable all follow the state
        // reported by the server.
        memberTaskFastType = taskFastDTO.getMemberTaskFastType();
        if (taskFastDTO.getFavStatus() == 1) {
            cImg.setImageResource(R.drawable.task_d_collect02);
            cTv.setSelected(true);
        } else {
            cImg.setImageResource(R.drawable.task_d_collect01);
            cTv.setSelected(false);
        }
        taskDetailAdapter.replaceAll(mYadStepList);
        remainingTimes = taskFastDTO.getLastNum();
        // The orange background is applied first and replaced only for states 5, 7, 8 and 9;
        // unknown states keep the previous label with the orange background.
        bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_ff4806);
        switch (memberTaskFastType) {
            case 1:
                bottomBtn.setText("立即抢占任务");
                break;
            case 2:
                time = taskFastDTO.getLastTime();
                btnText = "提交验证";
                bottomBtn.setText("提交验证");
                showBtnTime();
                //抢占成功，开始计时
                break;
            case 3:
                bottomBtn.setText("审核中");
                //审核中,不用操作
                break;
            case 4:
                time = taskFastDTO.getLastTime();
                btnText = "重新提交";
                bottomBtn.setText("重新提交");
                showBtnTime();
                break;
            case 5:
                bottomBtn.setText("审核成功");
                bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_23bc28);
                break;
            case 6:
                // With lastNum 0 the button says the sign-up limit is reached; with lastNum 3 it
                // reads "重新报名(剩余3次）". The tap still goes to reportStep in state 6.
                if (taskFastDTO.getLastNum() == 0) {
                    bottomBtn.setText("报名次数已达上限");
                } else {
                    bottomBtn.setText("重新报名(剩余" + taskFastDTO.getLastNum() + "次）");
                }
                break;
            case 7:
                bottomBtn.setText("名额已满");
                bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_ccc);
                break;
            case 8:
                bottomBtn.setText("提交次数达到上限");
                bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_ccc);
                break;
            case 9:
                bottomBtn.setText("报名次数达到上限");
                bottomBtn.setBackgroundResource(R.drawable.shape_task_td_bottom_bg_radius_7_ccc);
                break;
        }
    }

    @Override
    public void preLoadImg(String imgUrl) {

    }

    @Override
    public void showYadStep(List<YadDetailBean.YadStepListDTO> yadStepList) {
        hideErrorView(mainLayout);
        hideLoading(mainLayout);
        hideErrorView(mainLayout);
        // A null list only swaps in the error view; an empty list is treated as valid and clears
        // the steps.
        if (yadStepList == null) {
            showErrorView();
            return;
        }
        if (refresh != null)
            refresh.setRefreshing(false);
        if (yadStepList != null) {
            errorView.setVisibility(View.GONE);
        }
        refresh.setVisibility(View.VISIBLE);
        // While an uploaded image is pending submission, the reload keeps the current steps so the
        // uploaded screenshot stays visible.
        if (mHaveImage) {
            return;
        }
        //这里就是按照模块显示的
        mYadStepList.clear();
        mYadStepList.addAll(yadStepList);
        // Seeds waitForUpload from the server: type 2 steps store their content and type 4 steps
        // their existing image path, so an image already on the server passes the screenshot check
        // in onBottomButtonClick.
        for (YadDetailBean.YadStepListDTO dto : mYadStepList) {
            if (dto.getStepType() == 2) {
                FinishYadBean finishYadBean = new FinishYadBean();
                finishYadBean.setContent(dto.getContent());
                waitForUpload.put(dto.getStepId(), finishYadBean);
            }
            if (dto.getStepType() == 4) {
                //需要上传的图片
                FinishYadBean finishYadBean = new FinishYadBean();
                finishYadBean.setImgPath(dto.getImgPath());
                waitForUpload.put(dto.getStepId(), finishYadBean);
            }
        }
        showEnable();
    }

    /**
     * Retry shows loading, cancels pending presenter requests and then reloads the data.
     */
    private void onErrorRetry(View view) {
        // Retry from the error layout's button goes through the same getData path as the first
        // load.
        showLoading();
        mPresenter.cancelAll();
        getData();
    }
}
