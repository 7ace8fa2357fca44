/*
 * Returns UserInfo.getUserId() to page JavaScript through onAndroidClick.
 */
package app.ui.web;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.user.UserInfo;

public class UserIdBridge {

    @JavascriptInterface
    public String onAndroidClick() {
        return UserInfo.getUserId();
    }
}
