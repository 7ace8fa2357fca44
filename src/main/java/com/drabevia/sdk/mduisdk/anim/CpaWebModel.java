/*
 * Turns task links tapped in an H5 page, given as a Uri with query parameters, into Android
 * actions. It can open CpaWebActivity for H5 trial tasks, open an ASO page, fire an intent: URL or
 * quick-app link, or build a CpaTaskBean and pass it to AppConfig.startCpaTask. Results go back to
 * the page through callH5Action, which runs a JavaScript call on the UI thread. Download progress
 * reaches the page as refreshCpaProgress(pkg, percent) calls from a listener that openCpa sets on
 * AppConfig before the task starts. Query values are read through the getQuery helpers, which map
 * a missing or empty parameter to "" or 0.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.ProgressListener;
import com.drabevia.sdk.mduisdk.bean.CpaTaskBean;
import com.drabevia.sdk.mduisdk.util.AppConfigStore;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CpaWebModel {

    /**
     * Serves as the context for preferences and intents and as the target of runOnUiThread, so it
     * must be a live Activity.
     */
    private Activity activity;
    /**
     * The day-level pattern with a trailing dash is only compared for equality, so the time of day
     * never affects the daily reset.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");

    /**
     * When the stored KEY_LAST_DATE differs from today's string, including when none is stored
     * yet, today is stored and KEY_DAILY_COUNT is set to 0. A second model created on the same day
     * leaves the count alone.
     */
    public CpaWebModel(Activity activity) {
        this.activity = activity;
        String dateTime = dateFormat.format(new Date());
        //判断日期是否一致
        if (!dateTime.equals(AppConfigStore.getInstance(this.activity).getString(PrefKeys.KEY_LAST_DATE))) {
            AppConfigStore.getInstance(this.activity).putString(PrefKeys.KEY_LAST_DATE, dateTime);
            AppConfigStore.getInstance(this.activity).putInt(PrefKeys.KEY_DAILY_COUNT, 0);
        }
    }

    /**
     * A missing or empty parameter gives 0, and "1.5" gives 1.5. Text that is not a number makes
     * Double.valueOf throw NumberFormatException, which is not caught. Unlike getQueryString, the
     * value is not decoded a second time.
     */
    private double getQueryDouble(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return TextUtils.isEmpty(value) ? 0 : Double.valueOf(value);
    }

    /**
     * isRepeatedClick runs first, so rapid repeat taps do nothing. The type "H5" is matched
     * case-sensitively, and every other type, including an empty one, takes the native task path.
     */
    public void openCpa(Uri uri, String url, final WebView mWebView) {
        if (AppUtils2.isRepeatedClick()){
            return;
        }
        String type = getQueryString(uri, "type");//注意h5试玩站的跳转需区分他的试玩时长等
        if("H5".equals(type)){
            Intent intent = new Intent(activity, CpaWebActivity.class);
            // The intent carries download_link as the URL to load and the full raw link as "uri".
            // It also carries duration as an int (0 when missing), price as a string and the fixed
            // taskType 4.
            intent.putExtra(AsoWebViewActivity.EXTRA_URL, getQueryString(uri, "download_link"));
            intent.putExtra("uri", url);
            intent.putExtra("isH5DetailPage", true);
            intent.putExtra("taskTime", getQueryInt(uri, "duration"));
            intent.putExtra("taskReward", getQueryString(uri, "price"));
            intent.putExtra("taskType", 4);
            activity.startActivity(intent);
        }else {
            //下载进度监听
            AppConfig.getInstance(activity)
                    .setProgressListener(new ProgressListener() {
                        @Override
                        public void onStart(String packageName) {
                        }

                        @Override
                        public void onProgress(String packageName, int percent) {
                            // For package "com.a.b" at 42 percent this builds
                            // refreshCpaProgress("com.a.b",42). Quoting the name through
                            // toJsString keeps quotes or backslashes in it from breaking the
                            // script.
                            String action = "refreshCpaProgress(" + toJsString(packageName) + "," + percent + ")";
                            CpaWebModel.this.callH5Action(mWebView, action);
                            Log.e("CpaWebModel", "refreshCpaProgress pkg:" + packageName + "   progress:" + percent);
                        }

                        @Override
                        public void onError(String db) {
                        }

                        @Override
                        public void onComplete(String db) {
                        }
                    });
            // The progress listener is set before the task starts, so progress from this task is
            // routed to this mWebView.
            openCpaTask(uri);
        }
    }

    public void openAsoPage(String url, Uri uri) {
        String downloadLink = url;
        String[] split = downloadLink.split("pageUrl=");
        if (split.length > 1) {
            downloadLink = split[1];
        }
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(AsoWebViewActivity.EXTRA_URL, downloadLink);
        // The title extra is only added when the parameter is present and non-empty, and its value
        // goes through getQueryString's extra decoding.
        if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
            intent.putExtra(AsoWebViewActivity.EXTRA_TITLE, "" + getQueryString(uri, "title"));
        }
        activity.startActivity(intent);
    }

    /**
     * 获取int
     *
     * @param uri
     * @param name
     * @return
     */
    public int getQueryInt(Uri uri, String name) {
        // A missing or empty parameter gives 0. A value like "1.5" or "abc" makes Integer.valueOf
        // throw NumberFormatException, which is not caught.
        String value = uri.getQueryParameter(name);
        return TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
    }

    public void openIntentUrl(String url) {
        // The URL must contain "url=" exactly once with text after it. String.split drops trailing
        // empty strings, so a URL ending in "url=" splits into one part and is ignored.
        String[] split = url.split("url=");
        if (split == null || split.length != 2) {
            return;
        }
        try {
            // Any exception from parsing or from startActivity, such as no matching activity, is
            // only printed.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // The BROWSABLE category and the cleared component and selector mean the parsed intent
            // can only resolve implicitly, to browsable activities. Parse errors and missing
            // handlers are swallowed.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same fields as openCpaTask from the same parameters, except the guide image,
     * button name and auto-download flag. It starts nothing. Activities come from sign_activities
     * when isSignType is exactly "1", otherwise from activities.
     */
    public CpaTaskBean buildCpaBean(Uri uri) {
        CpaTaskBean data = new CpaTaskBean();
        if ("1".equals(getQueryString(uri, "isSignType"))) {
            data.setActivities(getQueryString(uri, "sign_activities"));
        } else {
            data.setActivities(getQueryString(uri, "activities"));
        }
        data.setName(getQueryString(uri, "name"));
        data.setIsUpdateInstall(getQueryInt(uri, "is_update_install"));
        data.setDuration(getQueryInt(uri, "duration"));
        data.setSignDuration(getQueryInt(uri, "sign_duration"));
        data.setPrice(getQueryString(uri, "price"));
        data.setUprice(getQueryDouble(uri, "uprice"));
        data.setTime(getQueryString(uri, "time"));
        data.setExdw(getQueryString(uri, "exdw"));
        data.setDownloadType(getQueryString(uri, "downloadType"));
        data.setUsignPriceTotal(getQueryDouble(uri, "usign_price_total"));
        data.setSignPriceTotalExdw(getQueryString(uri, "sign_price_total_exdw"));
        data.setUpriceAll(getQueryDouble(uri, "uprice_all"));
        data.setDownloaded(getQueryInt(uri, "downloaded"));
        data.setExchange(getQueryDouble(uri, "exchange"));
        data.setPriceAllExdw(getQueryString(uri, "price_all_exdw"));
        data.setFrom(getQueryString(uri, "from"));
        data.setId(getQueryString(uri, "id"));
        data.setDescription(getQueryString(uri, "description"));
        data.setLogo(getQueryString(uri, "logo"));
        data.setDownloadLink(getQueryString(uri, "download_link"));
        data.setSize(getQueryString(uri, "size"));
        data.setPackageName(getQueryString(uri, "package_name"));
        data.setType(getQueryString(uri, "type"));
        data.setPriceDeep(getQueryString(uri, "price_deep"));
        data.setActivities(getQueryString(uri, "1".equals(getQueryString(uri, "isSignType")) ? "sign_activities" : "activities"));
        return data;
    }

    /**
     * Builds the task bean from the link's parameters, logs it, and starts the task with a mode
     * argument chosen below.
     */
    public void openCpaTask(Uri uri) {
        CpaTaskBean cpaTaskBean = new CpaTaskBean();
        if ("1".equals(getQueryString(uri, "isSignType"))) {
            cpaTaskBean.setActivities(getQueryString(uri, "sign_activities"));
        } else {
            cpaTaskBean.setActivities(getQueryString(uri, "activities"));
        }
        cpaTaskBean.setName(getQueryString(uri, "name"));
        cpaTaskBean.setIsUpdateInstall(getQueryInt(uri, "is_update_install"));
        cpaTaskBean.setDuration(getQueryInt(uri, "duration"));
        cpaTaskBean.setSignDuration(getQueryInt(uri, "sign_duration"));
        cpaTaskBean.setPrice(getQueryString(uri, "price"));
        cpaTaskBean.setUprice(getQueryDouble(uri, "uprice"));
        cpaTaskBean.setTime(getQueryString(uri, "time"));
        cpaTaskBean.setExdw(getQueryString(uri, "exdw"));
        cpaTaskBean.setDownloadType(getQueryString(uri, "downloadType"));
        cpaTaskBean.setUsignPriceTotal(getQueryDouble(uri, "usign_price_total"));
        cpaTaskBean.setSignPriceTotalExdw(getQueryString(uri, "sign_price_total_exdw"));
        cpaTaskBean.setUpriceAll(getQueryDouble(uri, "uprice_all"));
        cpaTaskBean.setDownloaded(getQueryInt(uri, "downloaded"));
        cpaTaskBean.setExchange(getQueryDouble(uri, "exchange"));
        cpaTaskBean.setPriceAllExdw(getQueryString(uri, "price_all_exdw"));
        cpaTaskBean.setFrom(getQueryString(uri, "from"));
        cpaTaskBean.setId(getQueryString(uri, "id"));
        cpaTaskBean.setDescription(getQueryString(uri, "description"));
        cpaTaskBean.setLogo(getQueryString(uri, "logo"));
        cpaTaskBean.setDownloadLink(getQueryString(uri, "download_link"));
        cpaTaskBean.setSize(getQueryString(uri, "size"));
        cpaTaskBean.setPackageName(getQueryString(uri, "package_name"));
        cpaTaskBean.setType(getQueryString(uri, "type"));
        cpaTaskBean.setPriceDeep(getQueryString(uri, "price_deep"));
        cpaTaskBean.setActivities(getQueryString(uri, "1".equals(getQueryString(uri, "isSignType")) ? "sign_activities" : "activities"));
        // The guide image is only copied when guide_img_enable parses to exactly 1. Otherwise the
        // bean keeps its default.
        if (getQueryInt(uri, "guide_img_enable") == 1) {
            cpaTaskBean.setGuideImg(getQueryString(uri, "guide_img"));
        }
        cpaTaskBean.setButtonName(getQueryString(uri, "buttonName"));
        cpaTaskBean.setIsAutoDownload(getQueryInt(uri, "isAutoDownload"));//--开关，判断是否非连更还自动下载
        FileLogger.logInfo("CpaWebModel", "data:" + cpaTaskBean.toString());
        // The type "http" always starts with mode 0. For any other type, the mode is 1 when
        // isSignType is "1" and 0 otherwise, whether or not the package is installed.
        if ("http".equals(cpaTaskBean.getType())) {
            AppConfig.getInstance(activity).startCpaTask(activity, cpaTaskBean, 0);
        } else if (AppUtils2.isAppInstalled(activity, cpaTaskBean.getPackageName())) {
            AppConfig.getInstance(activity).startCpaTask(activity, cpaTaskBean, "1".equals(getQueryString(uri, "isSignType")) ? 1 : 0);
        } else {
            AppConfig.getInstance(activity).startCpaTask(activity, cpaTaskBean, "1".equals(getQueryString(uri, "isSignType")) ? 1 : 0);
        }
    }

    /**
     * A null view or empty action does nothing. The script is posted to the UI thread because
     * WebView calls belong there, and runOnUiThread runs it at once when already on that thread.
     * The try only covers posting: exceptions thrown inside run() are not caught here.
     */
    public void callH5Action(final WebView mWebView, final String action) {
        if (mWebView == null || TextUtils.isEmpty(action)) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // From KITKAT on, evaluateJavascript returns the script's result, which is
                    // logged. Older versions load a javascript: URL, and no result comes back.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                FileLogger.logInfo("CpaWebModel","callH5Action "+action+" response:"+s);
                            }
                        });
                    } else {
                        FileLogger.logInfo("CpaWebModel","callH5Action action:"+action);
                        mWebView.loadUrl("javascript:" + action);
                    }
                }
            });
        } catch (Exception e) {
            FileLogger.logError("hyw", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * JSONObject.quote wraps the text in double quotes and escapes it, so a"b becomes "a\"b". A
     * null value becomes the string "null", because String.valueOf runs first.
     */
    private static String toJsString(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        // U+2028 and U+2029 are legal inside JSON strings but ended lines in JavaScript source
        // before ES2019. They are escaped so the literal stays valid inside the evaluated script.
        return quoted.replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Never returns null: a missing or empty parameter gives "". getQueryParameter already decodes
     * once and URLDecoder decodes again, so "%2520" becomes "%20" and then " ", and '+' becomes a
     * space.
     */
    public String getQueryString(Uri uri, String name) {
        String value = "";
        try {
            value = uri.getQueryParameter(name);
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                // If this second decode throws, for example on a stray '%', value keeps the
                // once-decoded text. For a non-hierarchical Uri, getQueryParameter throws and ""
                // is returned.
                value = URLDecoder.decode(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * On success the page gets no reply. Only a failure such as ActivityNotFoundException is
     * reported, through receiveQuickappJumpResult with the quoted message, and a null message
     * arrives as "null".
     */
    public void openQuickappJump(String quickUrl, WebView mWebView) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(quickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String action = "receiveQuickappJumpResult(" + toJsString(e.getMessage()) + ")";
            callH5Action(mWebView, action);
            Log.e("AsoW", "shouldOverrideUrlLoadingImpl22 Exception:" + e.getMessage());
        }
    }
}
