package app.browser.light.page.jsbridge;

import app.provider.util.StringUtils2;

public class AdInfo2 implements Runnable {
    public final AdHolder holder;
    public final String url;

    public AdInfo2(AdHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        String jsUrl = url;
        if (!jsUrl.startsWith("javascript:")) {
            jsUrl = StringUtils2.concatStrings("javascript:", jsUrl);
        }
        if (AdHolder.debug)
            StringUtils2.logConcat("share result:", jsUrl, "UtilsJS");
        if (!AdHolder.commentHolders(holder).isDestroyed())
            AdHolder.commentHolders(holder).loadUrl(jsUrl);
    }
}
