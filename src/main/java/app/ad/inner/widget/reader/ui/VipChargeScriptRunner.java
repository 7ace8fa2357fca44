/*
 * Runs a named JavaScript function in the charge view's web view. It builds a javascript: command
 * from the script name and sends it in the way the device's API level supports.
 */
package app.ad.inner.widget.reader.ui;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

import app.provider.util.StringUtils2;

public class VipChargeScriptRunner implements Runnable {
    public final NovelVipChargeView view;
    public final String script;

    public VipChargeScriptRunner(final NovelVipChargeView view, final String script) {
        this.view = view;
        this.script = script;
    }

    @Override
    public void run() {
        // Nothing happens when the view has no web view wrapper.
        if (NovelVipChargeView.getWebViewWrapper(view) != null) {
            // With a null or empty script the command stays empty, so neither branch sends
            // anything.
            String jsCmd = "";
            if (!TextUtils.isEmpty(script)) {
                jsCmd = StringUtils2.joinThree("javascript:", script, "();");
            }
            // evaluateJavascript is available from API 19. Older versions run the command by
            // loading it as a javascript: URL through the wrapper.
            if (Build.VERSION.SDK_INT >= 19) {
                // for kitkat and later
                if (!TextUtils.isEmpty(jsCmd)) {
                    // The null callback means any value the function returns is ignored.
                    NovelVipChargeView.getWebViewWrapper(view).getWebView().evaluateJavascript(jsCmd, null);
                }
            } else {
                if (!TextUtils.isEmpty(jsCmd)) {
                    NovelVipChargeView.getWebViewWrapper(view).loadUrl(jsCmd);
                }
            }
        }
    }
}
