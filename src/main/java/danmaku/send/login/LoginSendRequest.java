/*
 * Holds one bullet comment waiting to be sent and drives its sending through sign-in. send checks
 * the request and the network, opens the reader login screen and registers a LoginRequestCallback
 * under LoginStateHolder.lock. On a non-null sign-in result that callback calls submit, which runs
 * a DanmuSendRequest built from requestJson and the trimmed text, clears the cached login info and
 * dismisses the input dialog.
 */
package danmaku.send.login;

import android.content.Intent;

import com.baidu.searchbox.story.ReaderLoginActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.toast.ToastHelper2;
import app.anim.layer.AdViewFactory;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.danmu.input.DanmuInputDialog;
import app.core.novel.feature.task.base.NovelUtils;

import org.json.JSONObject;

import comment.request.DanmuSendRequest;

/**
 * 待发送弹幕实体。
 * 内容描述：
 * 记录弹幕发送所需的参数。
 */
public final class LoginSendRequest {
    // 待发送的请求参数
    public final JSONObject requestJson;
    public final String content;
    public final String videoId;
    public final int sendType;
    public final int colorValue;
    // 发送输入对话框引用
    public final DanmuInputDialog holder;

    /**
     * 网络可用时拉起登录页，并注册登录结果回调。
     * text : 交给登录结果回调的文本。
     * replaceFailedJson : 未使用的开关。
     */
    public void send(String text, boolean replaceFailedJson) {
        // Without request parameters there is nothing to send later, so neither the login screen
        // nor the callback is set up.
        if (requestJson == null) {
            return;
        }

        UbcUtils.getContext();
        boolean networkConnected = NovelUtils.isNetworkConnected();
        // When offline the user only gets a toast: no login screen opens and no callback is
        // registered, so this text is dropped.
        if (!networkConnected) {
            ToastHelper2.showToast(UbcUtils.getContext(), "网络不给力，请重新尝试");
            return;
        }
        UbcUtils.getContext();
        
        // 创建登录跳转Intent
        Intent loginIntent = new Intent(UbcUtils.getContext(), ReaderLoginActivity.class);
        loginIntent.putExtra("LOGIN_REQUEST_CODE", 1006);
        loginIntent.putExtra("LOGIN_SOURCE", "弹幕发送场景");
        NovelUtils.startActivity(UbcUtils.getContext(), loginIntent);

        // The callback waits for the next sign-in result only, and carries this request and its text.
        CursorCloser.startForResult(LoginStateHolder.lock, BaseNovelEntry.class, new LoginRequestCallback(this, text));
    }

    /**
     * Sends the comment at the page that requestJson names (gid, cid, si, ei) and closes the
     * input dialog.
     */
    public void submit(String text) {
        // Blank or whitespace-only text sends nothing and leaves the dialog open; otherwise the
        // text is trimmed first, e.g. "  hi " goes out as "hi".
        if (requestJson == null || text == null || text.trim().isEmpty()) {
            return;
        }
        new DanmuSendRequest(requestJson.optString("gid"), requestJson.optString("cid"),
                requestJson.optInt("si"), requestJson.optInt("ei"), text.trim()).run();
        // Cleared only after the send has run, so an early return above keeps any cached login
        // info.
        LoginStateHolder.cachedLoginInfo = null;
        if (holder != null) {
            holder.dismiss();
        }
    }

    public LoginSendRequest(JSONObject json, String content, String videoId, int sendType, int colorValue,
            DanmuInputDialog dialog) {
        requestJson = json;
        this.content = content;
        this.videoId = videoId;
        this.sendType = sendType;
        this.colorValue = colorValue;
        holder = dialog;
    }
}
