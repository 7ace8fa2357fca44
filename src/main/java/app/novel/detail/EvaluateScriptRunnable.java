/*
 * Runs a JavaScript callback in the second activity's web view, using the string that
 * NovelUtils.buildJsCallback builds from the script and the flag; it is a Runnable to be posted,
 * and it does nothing when the web view is null.
 */
package app.novel.detail;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.SecondRechargeCallbackCheck;

import novel.sdk.core.util.NovelUtils;

public class EvaluateScriptRunnable implements Runnable {
    public final String script;
    public final SecondRechargeCallbackCheck owner;
    public final boolean callbackFlag;

    public EvaluateScriptRunnable(SecondRechargeCallbackCheck owner, String script, boolean callbackFlag) {
        this.owner = owner;
        this.script = script;
        this.callbackFlag = callbackFlag;
    }

    @Override
    public void run() {
        if (DiscoveryNovelSecondActivity.getWebView(owner.activity) != null) {
            String dataString = NovelUtils.buildJsCallback(script, callbackFlag);
            // evaluateJavascript needs API 19 (KitKat), so older devices run the same string
            // through loadUrl instead; neither path keeps a result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DiscoveryNovelSecondActivity.getWebView(owner.activity).getCurrentPage().evaluateJavascript(dataString, null);
            } else {
                DiscoveryNovelSecondActivity.getWebView(owner.activity).loadUrl(dataString);
            }
        }
    }
}
