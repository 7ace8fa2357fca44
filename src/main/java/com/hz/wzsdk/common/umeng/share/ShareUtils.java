/*
 * Wraps the Umeng share SDK so a caller can share text, images, web links, music, video or WeChat
 * and QQ mini programs to one given platform in a single call. Most public methods turn the
 * caller's media object into the matching Umeng media through a private build helper, then chain
 * platform, media and listener onto a new ShareAction and call share(), so results come back
 * through the supplied UMShareListener. The build helpers run inside the chain and throw
 * IllegalArgumentException on null input before share() is reached. openShareBoard instead opens
 * the SDK's share panel and lets the user pick the platform. Every member is static and no state
 * is kept between calls.
 */
package com.hz.wzsdk.common.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.umeng.share.media.ImageMedia;
import com.hz.wzsdk.common.umeng.share.media.MusicMedia;
import com.hz.wzsdk.common.umeng.share.media.VideoMedia;
import com.hz.wzsdk.common.umeng.share.media.WxMinMedia;
import com.hz.wzsdk.common.umeng.share.media.TextMedia;
import com.hz.wzsdk.common.umeng.share.media.ImageMediaItem;
import com.hz.wzsdk.common.umeng.share.media.QQMiniMedia;
import com.hz.wzsdk.common.umeng.share.media.WebMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareUtils {

    /**
     * Copies MusicMedia into a UMusic built from music.url. The thumb string goes to the UMImage
     * string constructor, and targetUrl is set through setmTargetUrl.
     */
    private static UMusic buildMusic(Context context, MusicMedia music) {
        if (music == null) {
            throw new IllegalArgumentException("MusicMedia is null");
        }
        UMusic result = new UMusic(music.url);
        result.setTitle(music.title);
        result.setThumb(new UMImage(context, music.thumb));
        result.setDescription(music.description);
        result.setmTargetUrl(music.targetUrl);
        return result;
    }

    /**
     * buildVideo is evaluated while the chain is being built, so a null videoMedia throws before
     * share() runs and the listener is never called.
     */
    public static void shareVideo(Activity activity, SHARE_MEDIA shareMedia, VideoMedia videoMedia,
                                  UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildVideo(activity, videoMedia))
                .setCallback(listener)
                .share();
    }

    /**
     * Sends plain text with no media attached. The text is passed through without any check.
     */
    public static void shareText(Activity activity, SHARE_MEDIA shareMedia, String text,
                                 UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText(text)
                .setCallback(listener)
                .share();
    }

    /**
     * Returns exactly one UMImage, chosen from whichever source the ImageMedia carries, or throws
     * if it carries none.
     */
    private static UMImage buildImage(Context context, ImageMedia image) {
        if (image == null) {
            throw new IllegalArgumentException("ImageMedia is null");
        }
        UMImage result = null;
        // Sources are tried in a fixed order: non-empty url, then non-zero resId, then file, then
        // bitmap, and the first match wins. Each ImageMedia constructor sets only one source. For
        // example, new ImageMedia("") fails the url test, has resId 0 and null file and bitmap,
        // and so reaches the throw below, as does new ImageMedia(0).
        if (!TextUtils.isEmpty(image.getUrl())) {
            result = new UMImage(context, image.getUrl());
        } else if (image.getResId() != 0) {
            result = new UMImage(context, image.getResId());
        } else if (image.getFile() != null) {
            result = new UMImage(context, image.getFile());
        } else if (image.getBitmap() != null) {
            result = new UMImage(context, image.getBitmap());
        } else {
            throw new IllegalArgumentException("ImageMedia data is invalid");
        }
        return result;
    }

    /**
     * Maps url, title, thumb and description onto a UMWeb built from web.url. The thumb string is
     * wrapped in a UMImage.
     */
    private static UMWeb buildWeb(Context context, WebMedia web) {
        if (web == null) {
            throw new IllegalArgumentException("WebMedia is null");
        }
        UMWeb result = new UMWeb(web.url);
        result.setTitle(web.title);
        result.setThumb(new UMImage(context, web.thumb));
        result.setDescription(web.description);
        return result;
    }

    /**
     * Shares the image together with the item's label as accompanying text. The label is read
     * before the image is built.
     */
    public static void shareImageItem(Activity activity, SHARE_MEDIA shareMedia, ImageMediaItem image,
                                      UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText(image.getLabel())
                .withMedia(buildImage(activity, image))
                .setCallback(listener)
                .share();
    }

    /**
     * Builds a UMVideo from video.url and copies the title, the description and a UMImage made
     * from the thumb string.
     */
    private static UMVideo buildVideo(Context context, VideoMedia video) {
        if (video == null) {
            throw new IllegalArgumentException("VideoMedia is null");
        }
        UMVideo result = new UMVideo(video.url);
        result.setTitle(video.title);
        result.setThumb(new UMImage(context, video.thumb));
        result.setDescription(video.description);
        return result;
    }

    public static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, WebMedia web,
                                UMShareListener listener) {
        // A null or empty url shows a toast saying the share info is wrong and returns without
        // calling the listener, so the caller gets no callback in that case.
        if (TextUtils.isEmpty(web.url)) {
            ToastUtils.toast("分享信息有误，请稍后重试");
            return;
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildWeb(activity, web))
                .setCallback(listener)
                .share();
    }

    public static void shareMusic(Activity activity, SHARE_MEDIA shareMedia, MusicMedia music,
                                  UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildMusic(activity, music))
                .setCallback(listener)
                .share();
    }

    /**
     * Builds a UMMin from wxmin.url, then copies the thumb as a UMImage along with the title,
     * description, path and userName.
     */
    private static UMMin buildWxMin(Context context, WxMinMedia wxmin) {
        if (wxmin == null) {
            throw new IllegalArgumentException("WxMinMedia is null");
        }
        UMMin result = new UMMin(wxmin.url);
        result.setThumb(new UMImage(context, wxmin.thumb));
        result.setTitle(wxmin.title);
        result.setDescription(wxmin.description);
        result.setPath(wxmin.path);
        result.setUserName(wxmin.userName);
        return result;
    }

    /**
     * Builds a UMQQMini from qqmini.url, then copies the thumb, title and description, plus the
     * miniAppId and path.
     */
    private static UMQQMini buildQQMini(Context context, QQMiniMedia qqmini) {
        if (qqmini == null) {
            throw new IllegalArgumentException("QQMiniMedia is null");
        }
        UMQQMini result = new UMQQMini(qqmini.url);
        result.setThumb(new UMImage(context, qqmini.thumb));
        result.setTitle(qqmini.title);
        result.setDescription(qqmini.description);
        result.setMiniAppId(qqmini.miniAppId);
        result.setPath(qqmini.path);
        return result;
    }

    /**
     * 打开分享面板
     */
    public static void openShareBoard(Activity activity, SHARE_MEDIA[] displayList, UMShareListener listener) {
        // No platform is set here. The panel lists the entries in displayList, and the share goes
        // to whichever one the user picks.
        ShareAction shareAction = new ShareAction(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        // Places the share board at the bottom of the screen.
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        // The shared content is a fixed web link whose fields are assigned here rather than taken
        // from the caller.
        WebMedia openWeb = new WebMedia();
        openWeb.url = "https://image.baidu.com/";
        openWeb.title = "百度图片";
        openWeb.description = "asfasf a";
        openWeb.thumb = "https://image.baidu.com/search/albumsdetail?tn=albumsdetail&word=%E6%B8%90%E5%8F%98%E9%A3%8E%E6%A0%BC%E6%8F%92%E7%94%BB&fr=albumslist&album_tab=%E8%AE%BE%E8%AE%A1%E7%B4%A0%E6%9D%90&album_id=409&rn=30";
        // open(config) shows the panel instead of calling share(). The listener receives the
        // result for the platform the user chooses.
        shareAction
                .setDisplayList(displayList)
                .withMedia(buildWeb(activity, openWeb))
                .setCallback(listener)
                .open(config);
    }

    /**
     * Shares a QQ mini program built by buildQQMini, which throws on a null qqMiniMedia.
     */
    public static void shareQQMini(Activity activity, SHARE_MEDIA shareMedia, QQMiniMedia qqMiniMedia,
                                   UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildQQMini(activity, qqMiniMedia))
                .setCallback(listener)
                .share();
    }

    /**
     * Shares a single image. buildImage throws if the ImageMedia is null or has no usable source.
     */
    public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, ImageMedia image,
                                  UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildImage(activity, image))
                .setCallback(listener)
                .share();
    }

    /**
     * Shares a WeChat mini program built by buildWxMin, which throws on a null wxmin.
     */
    public static void shareWxMin(Activity activity, SHARE_MEDIA shareMedia, WxMinMedia wxmin,
                                  UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(buildWxMin(activity, wxmin))
                .setCallback(listener)
                .share();
    }

    /***
     * 分享文字
     */
    public static void shareTextMedia(Activity activity, SHARE_MEDIA shareMedia, TextMedia textMedia,
                                      UMShareListener listener) {
        // Checked here because there is no build helper for text. Without this check, reading
        // textMedia.text would throw NullPointerException instead of the IllegalArgumentException
        // the other paths use.
        if (textMedia == null) {
            throw new IllegalArgumentException("TextMedia is null");
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText(textMedia.text)
                .setCallback(listener)
                .share();
    }
}
