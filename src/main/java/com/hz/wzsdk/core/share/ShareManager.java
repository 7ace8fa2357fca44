/*
 * Runs the sharing flow: it fetches a share config from the server, shows a share dialog and sends
 * the chosen option to a clipboard copy, a QR code screen or a Umeng social share, and it also
 * posts a share statistic. An activity lifecycle callback registered once at construction guesses
 * the outcome of external shares. A pause of the tracked activity stamps a start time. A resume
 * within 5 seconds counts as a cancel, and a later one counts as a success and opens the timer
 * bonus dialog. The share methods and that callback communicate only through the singleton's
 * fields: tracked activity, start time, listener and chosen media type.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.share.ShareUtils;
import com.hz.wzsdk.common.umeng.share.media.WebMedia;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.ui.dialog.InviteQrcodeDialog;
import com.hz.wzsdk.core.ui.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * desc 分享融合管理
 */
public enum ShareManager {
    /**
     * The single enum constant gives one process-wide instance, and its constructor runs once on
     * first access.
     */
    INSTANCE;
    /**
     * Activity whose pause and resume mark leaving for and returning from a share target. It is
     * held weakly so this singleton does not keep it alive.
     */
    private WeakReference<Activity> mCurActivity;
    /**
     * Set when the tracked activity pauses and reset to 0 after each resume or dialog cancel;
     * onResumed measures time away from it.
     */
    private long mShareStartTime;
    /**
     * Listener of the current share flow; it is cleared on resume and on dialog cancel, so a later
     * flow replaces it.
     */
    HZShareListener mShareListener;
    /**
     * Media type chosen last, compared against the type codes in ContentConfig. Only a dialog
     * cancel resets it to 0; a resume leaves it as is.
     */
    int shareType = 0;

    ShareManager() {
        // Registering here means the lifecycle hooks exist before any share method can set the
        // tracked fields.
        init();
    }

    private void init() {
        // Only onPaused and onResumed act; the other hooks are empty.
        XUtil.getActivityLifecycleHelper().addTask("share", new ActivityLifecycleHelper.ActivityLifeCallback() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onStarted(Activity activity) {
            }

            @Override
            public void onResumed(Activity activity) {
                // Nothing is tracked, or the tracked activity has been collected, so this resume
                // is unrelated to sharing.
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                // Matches by class name rather than by instance, so any activity of the same class
                // also counts as the return from sharing.
                if (!TextUtils.equals(activity.getClass().getName(), mCurActivity.get().getClass().getName())) {
                    return;
                }
                long curTime = System.currentTimeMillis();
                // Only the URL copy and the WeChat or Moments choices are judged by time away; QQ
                // and QZone results come from the Umeng callbacks instead. Example: paused at
                // t=1000 and resumed at t=4000 gives 3000 < 5000, which is a cancel. Resumed at
                // t=7000 gives a success and the bonus. If no pause was stamped, the start time is
                // 0, the difference is large, and the branch counts as success.
                if (shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url() || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat() || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                    if ((curTime - mShareStartTime) < 5000) {
                        if (mShareListener != null) {
                            mShareListener.onCancel();
                        }
                    } else {
                        if (mShareListener != null) {
                            mShareListener.onResult();
                        }
                        // Opens the bonus dialog with 5 and a parameter of the form "<share reward
                        // points>#<SDK app id>"; all three callbacks are empty, so the outcome is
                        // ignored here.
                        DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail(String msg) {
                            }

                            @Override
                            public void onSkip() {

                            }
                        }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + TokenManager.getSdkAppId());
                    }
                }
                // Runs after every resume of the tracked class, whatever the share type, ending
                // tracking so that a later resume does not fire again.
                mCurActivity = null;
                mShareStartTime = 0;
                mShareListener = null;
            }

            @Override
            public void onPaused(Activity activity) {
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                if (!TextUtils.equals(activity.getClass().getName(), mCurActivity.get().getClass().getName())) {
                    return;
                }
                // A pause of the tracked activity is taken as the moment the user left for the
                // share target.
                mShareStartTime = System.currentTimeMillis();
                if (mShareListener != null) {
                    mShareListener.onStart();
                }
            }

            @Override
            public void onStopped(Activity activity) {
            }

            @Override
            public void onDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 复制到粘贴板
     *
     * @param activity activity
     * @param s        tip
     * @param s2       url
     */
    public void setClipboardData(Activity activity, String s, String s2) {

        // Any failure here, including a missing clipboard service, is swallowed without notice.
        try {
            // Only fills the tracked activity when none is set; an existing reference is kept even
            // if its activity was collected.
            if (mCurActivity == null) {
                mCurActivity = new WeakReference<>(activity);
            }
            // Marks the URL type so that the next resume of the tracked activity is judged by the
            // 5-second rule.
            shareType = ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String value = !TextUtils.isEmpty(s) ? s + " " + s2 : s2;
            ClipData mClipData = ClipData.newPlainText("text", value);
            clipboard.setPrimaryClip(mClipData);
            ToastUtils.toast(("内容已复制，赶紧去分享吧！"), 0);
        } catch (Throwable ex) {
        }
    }

    /**
     * 分享到三方
     *
     * @param activity
     * @param shareListener
     */
    public void share(Activity activity, HZShareListener shareListener) {
        // Same as the location-aware overload with ShareLoc.UNKNOWN.
        share(activity, ShareLoc.UNKNOWN, shareListener);
    }

    public void shareImage(Activity activity, String path, SHARE_MEDIA shareToPlatform, int mediaType) {
        // Overwrites the tracked activity and type unconditionally but leaves the listener as it
        // was, so onResumed may notify a listener from an earlier flow.
        mCurActivity = new WeakReference<>(activity);
        shareType = mediaType;
        try {
            // The same file serves as both image and thumbnail.
            UMImage umImage = new UMImage(activity, new File(path));
            umImage.setThumb(new UMImage(activity, new File(path)));
            new ShareAction(activity)
                    .withMedia(umImage)
                    .setPlatform(shareToPlatform)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.d("huwei", "onCancel ===>" + share_media);
                            // Only a successful QQ share grants the bonus here; other platforms
                            // rely on onResumed if the media type matches one it checks.
                            if (share_media == SHARE_MEDIA.QQ) {
                                DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail(String msg) {
                                    }

                                    @Override
                                    public void onSkip() {

                                    }
                                }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + TokenManager.getSdkAppId());
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.d("huwei", "onError ===>" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.d("huwei", "onCancel ===>" + share_media);
                        }
                    })
                    .share();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports that a share was opened at a location for a target app; it runs on the TaskExecutor
     * and ignores the server's answer.
     */
    public void shareStat(ShareLoc loc, int targetAppId) {
        TaskExecutor.getInstance()
                .submit(new Task() {
                    @Override
                    public void work(Object... params) {
                        Map<String, Object> params_map = new HashMap<>();
                        params_map.put("loc", loc.indexOf());
                        // The value 1 is fixed for every report sent from here.
                        params_map.put("opt", 1);
                        params_map.put("targetAppId", targetAppId);
                        // Parameters are signed before the request is built.
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).reportAppShareStat(HttpParamsUtils.signParams(params_map)), new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(ResultBean bean) {

                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                });
    }

    /**
     * 显示分享弹框
     */
    public void share(final Activity activity, final ShareLoc loc, final HZShareListener shareListener) {
        // Shares on behalf of the SDK's own app id.
        share(activity, TokenManager.getSdkAppId(), loc, shareListener);
    }

    /**
     * Fetches the share config off the caller's thread. A missing config, a server error and a
     * network failure all reach the listener as the same onError message.
     */
    public void share(final Activity activity, String shareAppId, final ShareLoc loc, final HZShareListener shareListener) {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void work(Object... params) {
                Map<String, Object> params_map = new HashMap<>();
                params_map.put("shareAppId", shareAppId);
                params_map.put("loc", loc.indexOf());
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                        .fetchShareConfig(HttpParamsUtils.signParams(params_map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        // A false error flag is success; the config is parsed from the result
                        // before the dialog is shown.
                        if (!bean.getError()) {
                            ShareConfigBean shareConfigBean = bean.getJavaBean(ShareConfigBean.class);
                            if (shareConfigBean != null) {
                                share(activity, loc, shareConfigBean, shareListener);
                            } else {
                                if (shareListener != null) {
                                    shareListener.onError("未获取到分享配置");
                                }
                            }
                        } else {
                            // The server's own message is shown to the user, and the listener gets
                            // the generic message.
                            ToastUtils.toast(bean.getMsg());
                            if (shareListener != null) {
                                shareListener.onError("未获取到分享配置");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (shareListener != null) {
                            shareListener.onError("未获取到分享配置");
                        }
                    }
                });
            }
        });
    }

    /**
     * Null config or activity returns without telling the listener.
     */
    public void share(final Activity activity, final ShareLoc loc, final ShareConfigBean shareConfigBean, final HZShareListener shareListener) {
        if (shareConfigBean == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Tracking state is set before the URL checks, so an early return below leaves these
        // fields set.
        mCurActivity = new WeakReference<>(activity);
        this.mShareListener = shareListener;
        String url = "";
        // The statistic is posted before the URL is validated, so it is sent even when the method
        // returns below.
        shareStat(loc, shareConfigBean.getAppId());
        if (shareConfigBean.getShareUrl().contains("?")) {
            String[] urls = shareConfigBean.getShareUrl().split("\\?");
            if (TextUtils.isEmpty(urls[0]) || "null".equals(urls[0])) {
                return;
            }
            url = shareConfigBean.getShareUrl() + "&loc=" + loc.indexOf();
        } else {
            if (TextUtils.isEmpty(shareConfigBean.getShareUrl()) || "null".equals(shareConfigBean.getShareUrl())) {
                return;
            }
            url = shareConfigBean.getShareUrl() + "?loc=" + loc.indexOf();
        }
        // Writes the URL back into the bean, so the loc parameter reaches the clipboard, QR and
        // web shares. Reusing the same bean in another call appends a second loc.
        shareConfigBean.setShareUrl(url);
        String title = shareConfigBean.getShareTitle();
        String desc = shareConfigBean.getShareDesc();
        if (!TextUtils.isEmpty(desc)) {
            // Turns literal backslash-n sequences from the config text into real line breaks for
            // the dialog.
            desc = desc.replace("\\n", "\n");
        }
        final ShareDialog shareDialog = new ShareDialog(activity, title, desc);
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareMedia(int shareMediaType) {
                // Stored before branching so the lifecycle callback knows which rule applies on
                // return.
                shareType = shareMediaType;
                if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url()) {
                    setClipboardData(activity, shareConfigBean.getDesc(), shareConfigBean.getShareUrl());
                } else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode()) {
                    // Invitation and Fission open the quick entry with "1" or "2"; any other
                    // location shows the QR dialog with this config.
                    if (loc == ShareLoc.Invitation) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "1");
                    } else if (loc == ShareLoc.Fission) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "2");
                    } else {
                        InviteQrcodeDialog inviteQrcodeDialog = new InviteQrcodeDialog(activity);
                        inviteQrcodeDialog.setShareConfig(shareConfigBean);
                        inviteQrcodeDialog.show();
                    }
                } else {
                    WebMedia webMedia = new WebMedia();
                    webMedia.title = shareConfigBean.getTitle();
                    webMedia.iconPath = shareConfigBean.getIconPath();
                    webMedia.description = shareConfigBean.getDesc();
                    webMedia.url = shareConfigBean.getShareUrl();
                    // WEIXIN is the fallback for any type code that matches none of the branches
                    // below.
                    SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                    if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()) {
                        share_media = SHARE_MEDIA.WEIXIN;
                    } else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    } else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq()) {
                        share_media = SHARE_MEDIA.QQ;
                    } else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone()) {
                        share_media = SHARE_MEDIA.QZONE;
                    }
                    ShareUtils.shareWeb(activity, share_media, webMedia, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // The dialog closes as soon as Umeng starts the platform share.
                            Log.d("huwei", "onStart ===>" + share_media);
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Bonus parameter of the form "<share reward points>#<config app id>",
                            // tied to the app being shared rather than the SDK's app id.
                            final String sharePara = ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + shareConfigBean.getAppId();
                            Log.d("huwei", "onResult ===>" + sharePara + " --- " + loc);
                            // The GAME location only notifies the listener and grants no bonus
                            // here.
                            if (loc == ShareLoc.GAME) {
                                if (mShareListener != null) {
                                    Log.d("huwei", "onResult ===>" + ActivityTracker.getTopHolder().getActivity().getClass().getName());
                                    Log.d("huwei", "cur activity ===>" + activity.getClass().getName());
                                    mShareListener.onResult();
                                }
                            } else {
                                // WeChat and Moments get no bonus here because onResumed grants it
                                // by the 5-second rule.
                                if (SHARE_MEDIA.WEIXIN == share_media || SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                                    //微信单独判断
                                } else {
                                    DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onFail(String msg) {
                                        }

                                        @Override
                                        public void onSkip() {

                                        }
                                    }, 5, sharePara);
                                }
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.d("huwei", "onError ===>" + share_media + " throwable ===>" + throwable.getMessage());
                            // Picks the toast by platform family so the hint names the app whose
                            // login to check.
                            if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media) || SHARE_MEDIA.WEIXIN_FAVORITE.equals(share_media)) {
                                ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
                            } else if (SHARE_MEDIA.QZONE.equals(share_media) || SHARE_MEDIA.QQ.equals(share_media)) {
                                ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
                            } else {
                                ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.d("huwei", "onCancel ===>" + share_media);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // Cancelling clears every tracked field, including the media type, so a later
                // resume does nothing.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                mCurActivity = null;
                mShareStartTime = 0;
                mShareListener = null;
                shareType = 0;
            }
        });
        // The dialog is queued through DialogQueueManager rather than shown directly, so it may
        // wait behind other dialogs.
        DialogQueueManager.INSTANCE.addTask(activity, shareDialog, true);
    }
}
