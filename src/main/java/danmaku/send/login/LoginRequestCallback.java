package danmaku.send.login;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.novel.bookshelf.action.BaseNovelEntry;

/**
 * 登录结果回调。
 */
public class LoginRequestCallback implements AdResultCallback {
    // 待发送请求实体
    public final LoginSendRequest request;
    // 待发送的内容
    public final String text;

    @Override
    // 接收登录结果回调
    public void onEvent(Object action) {
        // The cast runs first, so an action of any other type throws ClassCastException, while
        // null (no login) sends nothing.
        if ((BaseNovelEntry)action != null) {
            request.submit(text);
        }
    }

    public LoginRequestCallback(LoginSendRequest r, String t) {
        this.request = r;
        this.text = t;
    }
}
