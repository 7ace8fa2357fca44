/*
 * Shares images, text and webpages to WeChat chats or Moments through the WeChat Open SDK, and
 * opens WeChat mini programs. Each share call creates its own IWXAPI for the given app id,
 * registers it, builds a WXMediaMessage with a small thumbnail, picks a scene and sends a
 * SendMessageToWX.Req. The helpers download bitmaps, turn them into thumbnail bytes, and can
 * recycle the bitmap they are given. No state is kept between calls. Only shareImageByUrl moves
 * work off the calling thread; the webpage shares download their thumbnail on the caller's thread.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class WeChatShare {

    /**
     * Downloads and shares on a new thread so the caller is not blocked. If the download fails,
     * downloadBitmap returns null and nothing is shared or reported.
     */
    public static void shareImageByUrl(final Context context, final String wechatAppId, final String imageUrl, final boolean toFriend){
        new Thread(new Runnable(){
            @Override
            public void run() {
                Bitmap bmp = downloadBitmap(imageUrl);
                if (bmp != null) {
                    shareImage(context,wechatAppId,bmp,toFriend);
                }
            }
        }).start();
    }

    /**
     * Returns JPEG thumbnail bytes for a remote image, or an empty array when the URL is empty or
     * any Throwable is thrown, so callers always get a non-null array. The decoded image is scaled
     * to 150x150 whatever its aspect ratio, so compressJpeg's square crop keeps the whole
     * thumbnail.
     */
    private static byte[] fetchThumbnail(String imageUrl) throws IOException {
        InputStream inputStream = null;
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                return new byte[0];
            } else {
                URL e = new URL(imageUrl);
                URLConnection connection = e.openConnection();
                inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap,150,150,true);

                // The original bitmap is no longer needed once the scaled copy exists.
                // compressJpeg then recycles the scaled copy because it is passed true.
                if (!bitmap.isRecycled()) {//缩放后原Bitmap未回收则回收
                    bitmap.recycle();
                }
                byte[] bytes = compressJpeg(bitmap2, true);//压缩图片
                Log.i("TAG", "压缩的图片后大小 : " + bytes.length);
                return bytes;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return new byte[0];
        }finally {
            if(inputStream != null)
                inputStream.close();
        }
    }

    /**
     * Appends the current time in milliseconds to the category so requests get distinct ids. For
     * example, "webpage" at 12345 ms gives "webpage12345", and a null category gives just "12345".
     */
    private static String buildTransactionId(String category) {
        return category == null?String.valueOf(System.currentTimeMillis()):category + System.currentTimeMillis();
    }

    /**
     * 分享网页，shareType为"timegroup"时发送给朋友，否则发送到朋友圈
     */
    public static boolean shareWebpage(Context context, String wechatAppId, String imageUrl, String shareType, String title, String url, String description){
        // Holds the result of the first send only. The fallback send below does not change the
        // returned value.
        boolean succ = false;
        try {
            IWXAPI e = WXAPIFactory.createWXAPI(context, wechatAppId,false);
            e.registerApp(wechatAppId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = title;//标题
            msg.description = description;//描述
            byte[] thumb = fetchThumbnail(imageUrl);
            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            // "timegroup" selects a chat session; every other value, including null, selects
            // Moments.
            if ("timegroup".equals(shareType)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            succ = e.sendReq(req);

            // When WeChat rejects the request, the thumbnail is rebuilt from the app's own icon
            // and the same request is sent again.
            if(!succ){
                thumb = compressJpeg(BitmapUtil.compressToSmallJpeg(BitmapUtil.getAppIcon(context)),true);//使用应用本地图标
                msg.thumbData = thumb;
                e.sendReq(req);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return succ;
    }

    /**
     * 截取左上角的正方形区域并压缩为JPEG
     */
    public static byte[] compressJpeg(Bitmap bitmap, boolean recycle) {
        // Both values come out as the shorter side, so the target is a square. For example, a
        // 300x200 bitmap gives 200 and 200, and the top-left 200x200 area is kept.
        int minN = bitmap.getHeight() > bitmap.getWidth()?bitmap.getWidth():bitmap.getHeight();
        int maxN = bitmap.getHeight() > bitmap.getWidth()?bitmap.getWidth():bitmap.getHeight();

        // RGB_565 drops alpha, which JPEG cannot store anyway.
        Bitmap tempb = Bitmap.createBitmap(minN, maxN, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tempb);
        while(true) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, minN, maxN), new Rect(0, 0, minN, maxN), null);
            // The source is recycled only after it has been drawn onto the square copy; recycling
            // it earlier would leave nothing to draw.
            if(recycle) {
                bitmap.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The square copy is freed right after encoding, so the caller gets only the byte
            // array.
            tempb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            tempb.recycle();
            byte[] b = baos.toByteArray();
            try {
                baos.close();
                return b;
            } catch (Exception e) {
                minN = bitmap.getHeight();
                maxN = bitmap.getHeight();
            }
        }
    }

    /**
     * Encodes the whole bitmap as PNG; the quality argument of 100 is ignored for lossless PNG.
     * With recycle true, the caller must not use the bitmap afterwards.
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if(recycle) {
            bitmap.recycle();
        }
        byte[] b = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Uses the two-argument createWXAPI and does not call registerApp, unlike the share methods.
     * The type goes into miniprogramType unchanged.
     */
    public static void launchMiniProgram(String appId,String userName,String miniappurl,int type,Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = miniappurl;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Returns null on any exception, including a malformed URL or a network error, or when the
     * stream does not decode as an image. The stream is closed in the finally block even when
     * decoding fails.
     */
    public static Bitmap downloadBitmap(String url){
        Bitmap bitmap = null;
        try{
            URL urlobj = new URL(url);
            InputStream inputStream = urlobj.openStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 分享图片
     * @param toFriend true发送到朋友圈 false发送给朋友
     */
    public static void shareImage(Context context,String appid,Bitmap bmp,boolean toFriend) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,false);
        api.registerApp(appid);
        // The image object is built from bmp before bmp is recycled further down.
        WXImageObject imageObj = new WXImageObject(bmp);
        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = imageObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int thumbsize = 100;
        // Scales to 100x100 whatever the aspect ratio. This must run before bmp.recycle(), since a
        // recycled bitmap cannot be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbsize, thumbsize, true);
        bmp.recycle();
        // PNG keeps the thumbnail lossless, and passing true frees the scaled bitmap once it is
        // encoded.
        media.thumbData = compressToPng(thumbBmp,true);
        req.transaction = buildTransactionId("imgshareappdata");
        req.message = media;
        if(toFriend == true){
            req.scene=SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene=SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);
    }

    /**
     * 分享文字
     * @param toFriend  true发送到朋友圈 false发送给朋友
     */
    public static void shareText(Context context,String appid,String text,boolean toFriend) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,false);
        api.registerApp(appid);
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The title is a fixed string, while the description repeats the shared text.
        msg.title="分享文字标题";
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;
        if(toFriend == true){
            req.scene=SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene=SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * 分享网页
     * @param toFriend  true发送到朋友圈 false发送给朋友
     */
    public static boolean shareWebpageWithScene(Context context,String appid, String imageUrl, String title, String url, String description, boolean toFriend){
        boolean succ = false;

        try {
            IWXAPI e = WXAPIFactory.createWXAPI(context, appid,false);
            e.registerApp(appid);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = title;//标题
            msg.description = description;//描述
            // Same thumbnail path as shareWebpage. An empty byte array is sent when the download
            // fails, and only a rejected send triggers the app-icon fallback.
            byte[] thumb = fetchThumbnail(imageUrl);
            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            // Here true means Moments and false means a chat session. shareWebpage instead chooses
            // by a string.
            if ( toFriend == true ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            succ = e.sendReq(req);

            if(!succ){
                thumb = compressJpeg(BitmapUtil.compressToSmallJpeg(BitmapUtil.getAppIcon(context)),true);//使用应用本地图标
                msg.thumbData = thumb;
                e.sendReq(req);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return succ;
    }

    /**
     * 解析action中的参数并拉起小程序
     */
    public static void launchMiniProgramFromUrl(String action,Context context){
        // Stops with a short toast before parsing anything if the WeChat package is not installed.
        boolean isInstallWechat = AppUtils2.isAppInstalled(context, "com.tencent.mm");

        if(isInstallWechat == false){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }

        String appId = "";//微信应用appId
        String miniProgramId = "";//小程序id
        String miniProgramUrl = "";//小程序路径

        int type = 0;//打开小程序类型

        // Each key is matched with contains, not startsWith, so a parameter belongs to the first
        // key in this if-chain that appears anywhere in it. A non-numeric jumpType makes parseInt
        // throw a NumberFormatException, which leaves this method.
        String[] params = action.split("&");
        if(params != null && params.length > 0){
            for(String param:params){
                if(param.contains("appId=")){
                    appId = param.replace("appId=","");
                }else if(param.contains("miniProgramId=")){
                    miniProgramId = param.replace("miniProgramId=","");
                }else if(param.contains("jumpurl=")){
                    miniProgramUrl = param.replace("jumpurl=","");
                }else if(param.contains("jumpType=")){
                    String t = param.replace("jumpType=","");
                    type = Integer.parseInt(t);
                }
            }
        }

        // When the marker occurs exactly once, everything after it becomes the path candidate and
        // the jumpurl value is replaced. For example,
        // "type=openMiniProgram&appId=A&miniProgramId=B&jumpType=0&jumpurl=pages%2Fhome" gives
        // "&appId=A&miniProgramId=B&jumpType=0&jumpurl=pages%2Fhome".
        String[] array = action.split("type=openMiniProgram");
        if(array != null && array.length == 2){
            miniProgramUrl = array[1];
        }

        //去除路径中启动小程序所用的参数
        miniProgramUrl = miniProgramUrl.replace("&appId="+appId,"");
        // Continuing the example, removing "&appId=A", "&miniProgramId=B", "&jumpType=0" and
        // "&jumpurl=" leaves "pages%2Fhome". Any other parameters after the marker stay in the
        // path.
        miniProgramUrl = miniProgramUrl.replace("&miniProgramId="+miniProgramId,"");
        miniProgramUrl = miniProgramUrl.replace("&jumpType="+type,"");
        miniProgramUrl = miniProgramUrl.replace("&jumpurl=","");

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId; // 填小程序原始id
        // The one-argument decode turns "pages%2Fhome" into "pages/home" using the platform
        // default charset.
        req.path = URLDecoder.decode(miniProgramUrl);                 //拉起小程序页面的可带参路径
        req.miniprogramType = type;// 小程序版本类型
        api.sendReq(req);
    }
}
