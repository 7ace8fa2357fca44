/*
 * Answers the novel reader's callbacks, mostly with empty bodies or fixed results. The working
 * paths pass URLs and JSON commands to SdkInitializer's dispatchers, send download records to the
 * host's story download manager, and supply a share script for the web view. handleScheme does the
 * routing: swan links go to ActivityStack, custom-scheme links go through a fresh SchemeDispatcher
 * and then NovelUtils.openUri, and anything else reaches dispatchUrl only when SdkInitializer
 * recognises it as a novel URL. No instance state is kept; the static debug flag is the only
 * shared value.
 */
package app.cache.bridge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.ad.inner.AdStatsEvents;
import app.device.SdkInitializer;
import app.browse.api.ActionCallback;
import app.cache.common.AdCache;
import app.cache.common.SchemeConstants;
import app.cache.common.SchemeDispatcher;

import app.context.AppContext;
import app.cookie.CookieBridge;
import app.novel.detail.NovelListener;
import app.core.novel.feature.task.base.NovelUtils;

import org.json.JSONObject;

import base.app.activity.util.ActivityStack;

public class NovelBridge implements NovelListener {
    /**
     * Same value as SdkInitializer.DEBUG, since "& true" does not change it. It gates the error log
     * in handleScheme.
     */
    public static final boolean isDebug = SdkInitializer.DEBUG & true;


    /**
     * Callbacks with empty bodies, like this one, ignore their arguments and have no effect here.
     */
    public void onInit() {
    }

    public void onCreate(Activity activity) {
    }

    /**
     * Always reports the bridge as enabled; nothing in this class can switch it off.
     */
    public boolean isEnabled() {
        return true;
    }

    /** A story download record (the offline download's ranges at the url str) goes to the host's download manager. */
    public void onSaveRecord(Context context, ContentValues contentValues, String str, String str2, String str3, String str4, String str5, long value) {
        com.baidu.searchbox.download.StoryDownloadManager.insertStory(contentValues, str);
    }

    public void onStatsEvent(LightBrowserWebView lightBrowserWebView, AdStatsEvents events, int i) {
    }

    /**
     * No database helper or cookie bridge is supplied; callers get null from this method and from
     * getCookieBridge.
     */
    public SQLiteOpenHelper getDatabaseHelper(Context context) {
        return null;
    }

    public void attachWebView(LightBrowserWebView lightBrowserWebView) {
    }

    public CookieBridge getCookieBridge(boolean flag, boolean otherFlag) {
        return null;
    }

    /**
     * The string goes to dispatchUrl unchanged with a null third argument, and its answer is
     * returned as is.
     */
    public boolean handleUrl(Context context, String jsonUri) {
        return SdkInitializer.dispatchUrl(context, jsonUri, null);
    }

    public void handleJson(Context context, JSONObject json) {
        SdkInitializer.dispatchJson(context, json, null, null, false);
    }

    /**
     * Returns true for any swan link. For a custom-scheme link the dispatcher accepts, it returns
     * what openUri gives. Anything else returns dispatchUrl's answer for novel URLs, or false.
     */
    public boolean handleScheme(Context context, String jsonUri, boolean inside) {
        // The label is chosen by the inside flag and is passed to both AdCache and openUri.
        String entryType = inside ? "inside" : "outside";
        // Null or empty input is rejected here, before trim, which would throw on null.
        if (TextUtils.isEmpty(jsonUri)) {
            if (isDebug) {
                Log.e("NovelContext", "Scheme / Command is empty");
            }
            return false;
        }
        String trim = jsonUri.trim();
        String zidingyi = SchemeConstants.SCHEME_PREFIX;
        // This check comes before the prefix test, so a swan link on the same scheme never reaches
        // SchemeDispatcher. contains matches the marker anywhere in the trimmed string, not only
        // at its start.
        if (trim.contains(zidingyi + "://swan/")) {
            ActivityStack.openSwanUrl(context, jsonUri);
            return true;
        }
        if (jsonUri.trim().startsWith(zidingyi)) {
            Uri parse = Uri.parse(jsonUri);
            // The context falls back from the argument to the current app context, then to the
            // static application context, so the dispatcher gets the first of these that is
            // non-null.
            Context currentContext = context != null ? context : AppContext.getCurrentContext();
            if (currentContext == null) {
                currentContext = SchemeConstants.APP_CONTEXT;
            }
            Context context2 = currentContext;
            SchemeDispatcher schemeDispatcher = new SchemeDispatcher();
            AdCache adCache2 = new AdCache(parse, entryType);
            adCache2.handled = true;
            // If the dispatcher declines, control drops to the fallback below instead of returning
            // false here.
            if (schemeDispatcher.handle(context2, adCache2, null)) {
                return NovelUtils.openUri(context, parse, entryType);
            }
        }
        // Falls back to the generic dispatcher when the custom scheme was not handled.
        return SdkInitializer.isNovelUrl(context, jsonUri) ? SdkInitializer.dispatchUrl(context, jsonUri, null) : false;
    }

    /**
     * Each call returns a new empty object, so callers can fill it without affecting one another.
     */
    public JSONObject createJson() {
        return new JSONObject();
    }

    public void onFinish(Activity activity) {
    }

    public void onHandleIntent(Intent intent, String scheme) {
    }

    /**
     * When window.BoxShareData is absent or has no options object, the script builds share options
     * from the page. These are mediaType "all", the document URL and title, the first non-empty
     * meta description, and the first image over 299 pixels in both natural dimensions. It stops
     * early if there is no URL. Otherwise it uses BoxShareData as given, with missing callbacks
     * set to empty. Either way it calls the native share bridge or, without one, sends the same
     * call as prefixed JSON through window.prompt.
     */
    public String getShareScript() {
        return "var BoxApi=function(){ return{ shareClick:function(){ var c={options:{}, successcallback:\"\",errorcallback:\"\" }, a=window.BoxShareData; if(\"undefined\"===typeof a||\"object\"!==typeof a.options) { a = new Object(); if (!a.hasOwnProperty(\"options\")){a[\"options\"] = new Object(); } if (!a.options.hasOwnProperty(\"mediaType\")) { a.options[\"mediaType\"] = \"all\"; } if (!a.options.hasOwnProperty(\"linkUrl\")) { var _webUrl = document.URL; if(!_webUrl){return null;} a.options[\"linkUrl\"] = _webUrl; } if (!a.options.hasOwnProperty(\"title\")){a.options[\"title\"] = document.title;} if (!a.options.hasOwnProperty(\"content\")) { var _boxShareContentArray = document.querySelectorAll('meta[name=\"description\"]'); if (_boxShareContentArray) { for (var i = 0; i < _boxShareContentArray.length; i++) { var _tmpContent = _boxShareContentArray[i].content; if (_tmpContent && _tmpContent.length > 0) { a.options[\"content\"] = _tmpContent; break;}}}} if (!a.options.hasOwnProperty(\"iconUrl\")) { var _boxShareImgArray = document.querySelectorAll('img'); if (_boxShareImgArray) { for (var i = 0; i < _boxShareImgArray.length; i++) { var _tmpImg = _boxShareImgArray[i]; if (_tmpImg.naturalWidth > 299 && _tmpImg.naturalHeight > 299) { a.options[\"iconUrl\"] = _tmpImg.src; break;}}}} if (!a.hasOwnProperty(\"successcallback\")) { a[\"successcallback\"] = \"\"; } if (!a.hasOwnProperty(\"errorcallback\")) { a[\"errorcallback\"] = \"\"; } if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]})) } } else { for(var b in c) a.hasOwnProperty(b)||(a[b]=c[b]); if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]}))}}}}}(); BoxApi.shareClick();";
    }

    public void onJsonEvent(String event, JSONObject json) {
    }

    /** The reader went on to another chapter. */
    public void onChapterSwitched() {
    }

    public void onPageFinished(LightBrowserWebView lightBrowserWebView, AdStatsEvents events, ActionCallback target) {
    }

    public void onPause() {
    }

}
