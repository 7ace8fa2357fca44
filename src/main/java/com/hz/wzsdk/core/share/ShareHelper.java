/*
 * Wraps the Umeng social SDK so callers can share text, images and web pages, open a share board
 * with an extra copy button, and run WeChat authorization verify, delete and profile lookups.
 * Public entry points take an integer platform code, which is compared with the values in the
 * share media type config held by ContentConfig.mBaseFinalBean. toShareMedia turns that code into
 * a SHARE_MEDIA for the four share platforms, while toWechatMedia lets only the WeChat code
 * through for the authorization and query calls. Each Umeng callback is logged and then forwarded
 * to the caller's HZShareListener or ShareCallback, and every listener call is guarded against
 * null. Authorization callbacks carry an operation number: 0 for verify, 1 for delete and 2 for
 * profile lookup. The host Activity forwards its result, saved state and teardown to the SDK
 * through handleActivityResult, saveInstanceState and release.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.display.DrawableUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

/**
 * 分享组件，友盟分享框架二次封装
 */
public class ShareHelper {

    // 分享: 文本
    public static void shareText(Activity activity,
                                 int shareMediaTypeCode,
                                 String content,
                                 HZShareListener listener) {
        // The integer code is mapped by toShareMedia. A code that matches none of the four
        // configured values becomes null and is passed on to shareTextByMedia as the platform.
        // Exceptions thrown while building or starting the share are caught there and reported
        // through listener.onError.
        shareTextByMedia(activity, toShareMedia(shareMediaTypeCode), content, listener);
    }

    // 分享: 图片
    public static void shareImage(Activity activity,
                                  int shareMediaTypeCode,
                                  String imageUrl,
                                  String thumbUrl,
                                  HZShareListener listener) {
        // The image and thumbnail are given as strings and handed unchanged to UMImage. The code
        // is converted the same way as in shareText, so an unknown code reaches shareImageByMedia
        // as a null platform.
        shareImageByMedia(activity, toShareMedia(shareMediaTypeCode), imageUrl, thumbUrl, listener);
    }

    // 分享: 网页
    public static void shareWeb(Activity activity,
                                int shareMediaTypeCode,
                                String url,
                                String thumbUrl,
                                String title,
                                String description,
                                HZShareListener listener) {
        // The target is the public shareWebByMedia, which the share board also calls directly with
        // the SHARE_MEDIA it receives, bypassing the integer mapping.
        shareWebByMedia(activity, toShareMedia(shareMediaTypeCode), url, thumbUrl, title, description, listener);
    }

    // 分享面板
    public static void shareBoard(Activity activity,
                                  String title,
                                  String description,
                                  String url,
                                  String thumbUrl,
                                  HZShareListener listener) {
        // The board lists WeChat, WeChat Moments, QQ and QZone plus a custom copy button. The null
        // branch reports an error to the listener and returns without opening anything.
        ShareAction action = buildShareAction(activity);
        if (action == null) {// 分享组件出错
            if (listener != null) {
                listener.onError("share action is null!!!");
            }
            return;
        }
        // Wiring the click callback and opening the board both happen inside a task handed to
        // TaskCenter. The captured action, activity, texts and listener are used later, when a
        // platform is tapped.
        TaskCenter.getInstance().runTask(new Task(new Object[0]) {
            @Override
            public void work(Object... args) {
                // 设置微信、QQ等分享平台点击回调
                action.setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        // 复制链接
                        if (snsPlatform.mShowWord.equals("复制内容")) {
                            // The custom button is recognised only by its show word, so that word
                            // must stay identical to the label given to addButton in
                            // buildShareAction. On a match, description and url go to the
                            // clipboard instead of any platform, and the handler returns before
                            // shareWebByMedia runs.
                            copyLink(activity, description, url, listener);
                            return;
                        }
                        // 其它的网页链接分享
                        shareWebByMedia(activity, shareMedia, url, thumbUrl, title, description, listener);
                    }
                });
                // A fresh config is created each time the board opens. It only sets the menu item
                // background to a circle.
                final ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                action.open(config);
            }
        });
    }

    // 删除授权（回调操作类型 1）
    public static void deleteOauth(Activity activity, int shareMediaTypeCode, ShareCallback callback) {
        // Only a code equal to the configured WeChat value passes toWechatMedia. Any other code
        // gives null, so this call reports an error with operation 1 and never contacts the SDK.
        SHARE_MEDIA shareMedia = toWechatMedia(shareMediaTypeCode);
        // Both guards share one error path, and the throwable's message names the failed check.
        // The activity is tested first, so a null activity combined with an unsupported code
        // produces "activity is null".
        if (activity == null || shareMedia == null) {
            Logger2.warn("[Share] deleteOauth, platform not support, platformType: " + shareMediaTypeCode);
            if (callback != null) {
                callback.onShareError(
                        shareMediaTypeCode,
                        1,
                        new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }
        // The SDK instance is obtained from the application context, while the Activity itself
        // drives the flow. Each of the four callbacks logs and then forwards to the caller with
        // operation 1 and the original integer code, not the SHARE_MEDIA.
        UMShareAPI.
                get(activity.getApplicationContext()).
                deleteOauth(activity, shareMedia, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + share_media);
                        if (callback != null) {
                            callback.onShareProgress(shareMediaTypeCode, 1);
                        }
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        Logger2.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        if (callback != null) {
                            // The SDK's result map is forwarded unchanged; this method neither
                            // inspects nor stores it.
                            callback.onShareResult(shareMediaTypeCode, 1, map);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        Logger2.errorWithThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + share_media + ", ACTION: " + action, throwable);
                        if (callback != null) {
                            callback.onShareError(shareMediaTypeCode, 1, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        Logger2.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        if (callback != null) {
                            callback.onShareCancel(shareMediaTypeCode, 1);
                        }
                    }
                });
    }

    // 验证授权（回调操作类型 0）
    public static void verifyOauth(Activity activity, int shareMediaTypeCode, ShareCallback callback) {
        // This uses the same gate as deleteOauth: only the configured WeChat code is accepted, and
        // rejected input is reported with operation 0.
        SHARE_MEDIA shareMedia = toWechatMedia(shareMediaTypeCode);
        if (activity == null || shareMedia == null) {
            Logger2.warn("[Share] doOauthVerify, platform not support, platformType: " + shareMediaTypeCode);
            if (callback != null) {
                callback.onShareError(
                        shareMediaTypeCode,
                        0,
                        new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }
        // doOauthVerify's callbacks map one-to-one onto onShareProgress, onShareResult,
        // onShareError and onShareCancel, each tagged with operation 0.
        UMShareAPI.
                get(activity.getApplicationContext()).
                doOauthVerify(activity, shareMedia, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + share_media);
                        if (callback != null) {
                            callback.onShareProgress(shareMediaTypeCode, 0);
                        }
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        Logger2.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        if (callback != null) {
                            callback.onShareResult(shareMediaTypeCode, 0, map);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        Logger2.errorWithThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + share_media + ", ACTION: " + action, throwable);
                        if (callback != null) {
                            callback.onShareError(shareMediaTypeCode, 0, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        Logger2.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        if (callback != null) {
                            callback.onShareCancel(shareMediaTypeCode, 0);
                        }
                    }
                });
    }

    // 获取第三方平台用户资料（回调操作类型 2）
    public static void getPlatformInfo(Activity activity, int shareMediaTypeCode, ShareCallback callback) {
        // Profile lookups are also limited to the WeChat code. Here the error callback fires
        // before the warning is logged, and rejected input is reported with operation 2.
        SHARE_MEDIA shareMedia = toWechatMedia(shareMediaTypeCode);
        if (activity == null || shareMedia == null) {
            if (callback != null) {
                callback.onShareError(
                        shareMediaTypeCode,
                        2,
                        new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            Logger2.warn("[Share] getPlatformInfo, platform not support, platformType: " + shareMediaTypeCode);
            return;
        }
        UMShareAPI.
                get(activity.getApplicationContext()).
                getPlatformInfo(activity, shareMedia, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + share_media);
                        if (callback != null) {
                            callback.onShareProgress(shareMediaTypeCode, 2);
                        }
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        Logger2.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        // saveUserInfo runs before the caller is notified and catches its own
                        // throwables, so nothing it does can stop onShareResult from receiving the
                        // same map.
                        saveUserInfo(shareMediaTypeCode, map);
                        if (callback != null) {
                            callback.onShareResult(shareMediaTypeCode, 2, map);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        Logger2.errorWithThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + share_media + ", ACTION: " + action, throwable);
                        if (callback != null) {
                            callback.onShareError(shareMediaTypeCode, 2, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        Logger2.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + share_media + ", ACTION: " + action);
                        if (callback != null) {
                            callback.onShareCancel(shareMediaTypeCode, 2);
                        }
                    }
                });
    }

    // 是否第三方平台已授权
    public static boolean isAuthorized(Activity activity, int shareMediaTypeCode) {
        // A null activity or an unsupported code answers false. The return value therefore cannot
        // tell "not authorized" from "not supported"; only the warning log shows the difference.
        SHARE_MEDIA shareMedia = toWechatMedia(shareMediaTypeCode);
        if (activity == null || shareMedia == null) {
            Logger2.warn("[Share] isAuthorize, platform not support, platformType: " + shareMediaTypeCode);
            return false;
        }
        // The answer comes directly from the SDK's isAuthorize for the WeChat platform.
        return UMShareAPI.get(activity.getApplicationContext()).isAuthorize(activity, shareMedia);
    }

    // 是否已安装该平台
    public static boolean isInstalled(Activity activity, int shareMediaTypeCode) {
        // As in isAuthorized, any code other than the configured WeChat value returns false
        // without asking the SDK.
        SHARE_MEDIA shareMedia = toWechatMedia(shareMediaTypeCode);
        if (activity == null || shareMedia == null) {
            Logger2.warn("[Share] isInstalled, platform not support, platformType: " + shareMediaTypeCode);
            return false;
        }
        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity, shareMedia);
    }

    // 处理回调
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Call this from the host Activity's onActivityResult. It hands requestCode, resultCode
        // and data to the SDK instance fetched with the Activity itself rather than its
        // application context.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    // 存本地实例状态
    public static void saveInstanceState(Activity activity, Bundle outState) {
        // Call this from the host Activity's onSaveInstanceState. It passes outState to the SDK's
        // onSaveInstanceState.
        UMShareAPI.get(activity).onSaveInstanceState(outState);
    }

    // 卸载
    public static void release(Activity activity) {
        // Calls release on the SDK instance returned for this activity. Later calls in this class
        // obtain an instance again through UMShareAPI.get.
        UMShareAPI.get(activity).release();
    }

    // =============================================================================================
    // 转换分享渠道媒介类型值
    private static int toMediaTypeCode(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle();
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq();
        } else if (shareMedia == SHARE_MEDIA.QZONE) {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone();
        } else {
            return 0;
        }
    }

    // 转换分享渠道媒介
    private static SHARE_MEDIA toShareMedia(int shareMediaTypeCode) {
        // Codes are compared in a fixed order (WeChat, Moments, QQ, QZone) against config values
        // read on every call, so the first equal value wins. For example, if the config held 1 for
        // both WeChat and QQ, code 1 would always map to WEIXIN.
        if (
                shareMediaTypeCode ==
                        ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()) {
            return SHARE_MEDIA.WEIXIN;
        } else if (shareMediaTypeCode ==
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (shareMediaTypeCode ==
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq()) {
            return SHARE_MEDIA.QQ;
        } else if (shareMediaTypeCode ==
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone()) {
            return SHARE_MEDIA.QZONE;
        } else {
            // A code matching none of the four entries gives null, and the public share methods
            // pass that null on. toWechatMedia never receives it, because it delegates only after
            // its own equality check.
            return null;
        }
    }

    // 转换微信分享渠道媒介
    private static SHARE_MEDIA toWechatMedia(int shareMediaTypeCode) {
        // This works as a filter: only the configured WeChat code is converted, and through the
        // first branch of toShareMedia it always yields WEIXIN. Every other code returns null,
        // which limits all authorization and query methods to WeChat.
        if (shareMediaTypeCode ==
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()) {
            return toShareMedia(shareMediaTypeCode);
        } else {
            return null;
        }
    }

    // 构建分享面板媒介
    private static ShareAction buildShareAction(Activity activity) {
        // The display list fixes the order of the four platforms on the board. addButton appends
        // the copy entry, whose show word is the string checked in the board click handler; the
        // last two arguments name the same icon resource.
        ShareAction action = new ShareAction(activity).
                setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .addButton("复制内容", "复制内容", "umeng_socialize_copyurl", "umeng_socialize_copyurl");
        return action;
    }

    // =============================================================================================
    // 复制链接
    static void copyLink(Activity activity, String content, String url, HZShareListener listener) {
        // The copy path follows the same onStart then onResult or onError sequence as a real
        // share. The clipboard lookup and the copy are inside the try, so any failure arrives as
        // onError with the throwable's message.
        try {
            // 1. 开始
            if (listener != null) {
                listener.onStart();
            }
            // 2. 复制
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // The clip text is the description, one space, then the link. For example, content
            // "Join now" and url "page" give "Join now page", and a null content appears as the
            // text "null" through string concatenation.
            ClipData mClipData = ClipData.newPlainText("text", content + " " + url);
            cm.setPrimaryClip(mClipData);
            // 3. 结果
            if (listener != null) {
                listener.onResult();
                // The confirmation toast sits inside the listener check, so it appears only when a
                // listener was supplied.
                ToastUtils.toast("链接已复制，赶紧去分享吧！", 0);
            }
        } catch (Throwable throwable) {
            // 4. 失败
            if (listener != null) {
                // The message can be null if the throwable carries none, and it is passed to the
                // listener as is.
                listener.onError(throwable.getMessage());
            }
        }
    }

    // =============================================================================================
    // 分享: 文本
    public static void shareTextByMedia(Activity activity,
                                        SHARE_MEDIA shareMedia,
                                        String content,
                                        HZShareListener listener) {
        // Building and starting the share sit in one try, so an exception thrown synchronously is
        // caught, logged and reported once through onError. Failures reported later by the SDK
        // arrive through the UMShareListener instead.
        try {
            // The UMShareListener turns each SDK event into the matching HZShareListener call,
            // dropping the SHARE_MEDIA argument after logging it.
            new ShareAction(activity).
                    withText(content).
                    setPlatform(shareMedia).
                    setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareText, share onStart(): " + share_media);
                            if (listener != null) {
                                listener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareText, share onResult(): " + share_media);
                            if (listener != null) {
                                listener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Logger2.errorWithThrowable("[Share] shareText, share onError(): " + share_media, throwable);
                            if (listener != null) {
                                // Only the throwable's message is forwarded; the stack trace
                                // survives only in the error log.
                                listener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareText, share onCancel(): " + share_media);
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }).
                    share();
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("[Share] shareText, share fail", throwable);
            if (listener != null) {
                listener.onError(throwable.getMessage());
            }
        }
    }

    // 分享: 图片(传网络地址)
    private static void shareImageByMedia(Activity activity,
                                           SHARE_MEDIA shareMedia,
                                           String imageUrl,
                                           String thumbUrl,
                                           HZShareListener listener) {
        try {
            // Both UMImage objects are built from the given strings before the ShareAction exists,
            // so a failing constructor lands in the catch below.
            UMImage umImage = new UMImage(activity, imageUrl);
            // The thumbnail is a separate UMImage attached to the main image rather than shared on
            // its own.
            umImage.setThumb(new UMImage(activity, thumbUrl));
            new ShareAction(activity).
                    withMedia(umImage).
                    setPlatform(shareMedia).
                    setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareImageNet, share onStart(): " + share_media);
                            if (listener != null) {
                                listener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareImageNet, share onResult(): " + share_media);
                            if (listener != null) {
                                listener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Logger2.errorWithThrowable("[Share] shareImageNet, share onError(): " + share_media, throwable);
                            if (listener != null) {
                                listener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareImageNet, share onCancel(): " + share_media);
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }).
                    share();
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("[Share] shareImageNet, share fail", throwable);
            if (listener != null) {
                listener.onError(throwable.getMessage());
            }
        }
    }

    // 分享: 网页
    public static void shareWebByMedia(Activity activity,
                                       SHARE_MEDIA shareMedia,
                                       String url,
                                       String thumbUrl,
                                       String title,
                                       String description,
                                       HZShareListener listener) {
        try {
            // Title and description are set as given, even when null or empty; only the thumbnail
            // has a fallback.
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setDescription(description);
            // A null or empty thumbUrl switches to the app's own icon, converted to a bitmap, so a
            // web share always carries a thumbnail.
            if (!TextUtils.isEmpty(thumbUrl)) {// 使用传过来的图片
                umWeb.setThumb(new UMImage(activity, thumbUrl));
            } else {// 缩略图，用自己的图标
                umWeb.setThumb(new UMImage(activity, DrawableUtils.toBitmap(AppUtils.getAppIcon())));
            }
            // This is the same pipeline as text and image: the web object is attached with
            // withMedia, the platform is set, and the listener forwards start, result, error and
            // cancel to the caller.
            new ShareAction(activity).
                    withMedia(umWeb).
                    setPlatform(shareMedia).
                    setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareWebUrl, share onStart(): " + share_media);
                            if (listener != null) {
                                listener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareWebUrl, share onResult(): " + share_media);
                            if (listener != null) {
                                listener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Logger2.errorWithThrowable("[Share] shareWebUrl, share onError(): " + share_media, throwable);
                            if (listener != null) {
                                listener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Logger2.debug2("[Share] shareWebUrl, share onCancel(): " + share_media);
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }).
                    share();
        } catch (Throwable throwable) {
            // This catch is reached for exceptions during setup of UMWeb, the thumbnail or the
            // ShareAction, including the app icon conversion. The listener receives only the
            // message.
            Logger2.errorWithThrowable("[Share] shareWebUrl, share fail", throwable);
            if (listener != null) {
                listener.onError(throwable.getMessage());
            }
        }
    }

    // 保存用户信息
    private static void saveUserInfo(int shareMediaTypeCode, Map<String, String> map) {
        // This is called after every successful profile lookup, but it acts only for the WeChat
        // code with a non-empty map; anything else returns at once. When it does act, it writes
        // only the map's key set to the debug log and stores nothing.
        try {
            if (shareMediaTypeCode !=
                    ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()
                    || map == null || map.size() <= 0) {
                return;
            }
            // 只记录字段名，不输出令牌等敏感值
            Logger2.debug2("save local user info: " + map.keySet());
        } catch (Throwable throwable) {
            // Any throwable is logged and swallowed, so the profile result still reaches the
            // caller's onShareResult.
            Logger2.errorWithThrowable("save local user info fail", throwable);
        }
    }

}
