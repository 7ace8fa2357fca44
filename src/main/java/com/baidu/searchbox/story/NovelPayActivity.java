package com.baidu.searchbox.story;

import android.content.Context;
import android.webkit.CookieManager;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

/**
 * The pay and bean-recharge page: a light page opened at "bdsb_light_start_url" (the buy page of
 * a chapter or book, or the bean product page); through the novel JS interface the page closes
 * itself (closeBeanRechargePage) and reports its result.
 */
public class NovelPayActivity extends LightBrowserActivity {

    /** Brings up the web kernel (its cookie store) ahead of the first pay page. */
    public static void prepare(Context context) {
        if (context != null) {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }
}
