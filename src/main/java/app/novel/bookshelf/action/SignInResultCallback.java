/*
 * Handles the result of the welfare request for the bookshelf tab. On failure, it only sends
 * message 2 to the tab's handler. On success, it keeps the data on BookShelfManager and saves a
 * JSON copy through NovelUtils.saveSignInLink. It may then post a toast or a refresh task, and it
 * always sends message 3 to the handler 300 ms later.
 */
package app.novel.bookshelf.action;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import ad.response.ChapterKey;
import ad.response.ProductKey;
import ad.response.ProductSpec;
import ad.response.WelfareData;
import app.core.novel.feature.task.base.Callback2;
import app.novel.shelf.tab.BookShelfManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Callback for welfare data. Stores the data, saves it as JSON and posts the sign-in toast or refresh task.
 */
public class SignInResultCallback implements Callback2 {
    public final NovelBookShelfTab shelfTab;
    public final boolean showToast;

    /**
     * Callback for sign-in welfare data.
     */
    public SignInResultCallback(NovelBookShelfTab shelfTab, boolean showToast) {
        this.shelfTab = shelfTab;
        this.showToast = showToast;
    }

    @Override
    public void onFailure() {
        // The stored config and the saved link are left as they were on this path.
        NovelBookShelfTab.accessGetHandler(shelfTab).obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(Object o) {
        WelfareData data = (WelfareData) o;
        // This is set before the null check, so a null result also replaces the manager's config
        // with null.
        BookShelfManager.getInstance().config = data;

        if (data != null) {
            // If building the JSON throws partway, this initial value is what gets saved below,
            // not a partial object.
            String eventMapper = "";
            try {
                // Each of the three parts is added under its own key only when it is present. The
                // result is then wrapped under a "welfare" key.
                JSONObject root = new JSONObject();
                ChapterKey actData = data.actData;
                if (actData != null) {
                    JSONObject obj = new JSONObject();
                    obj.put("user_text", actData.bookId);
                    obj.put("user_command", ChapterKey.getChapterId(actData));
                    obj.put("user_type", ChapterKey.getBookId(actData));
                    obj.put("pic", actData.pic);
                    root.put("actData", obj);
                }

                ProductKey bookData = data.bookData;
                if (bookData != null) {
                    JSONObject obj = new JSONObject();
                    obj.put("user_text", bookData.products);
                    obj.put("user_command", bookData.cashBack);
                    obj.put("user_type", bookData.present);
                    obj.put("title", bookData.title);
                    obj.put("book_id", bookData.rechargeBeans);
                    obj.put("coverImage", bookData.coverImage);
                    root.put("bookData", obj);
                }

                ProductSpec userRelatedData = data.userRelatedData;
                if (userRelatedData != null) {
                    JSONObject obj = new JSONObject();
                    // The boolean is stored as the string "1" or "0", not as a JSON boolean.
                    obj.put("is_sign", userRelatedData.enabled ? "1" : "0");
                    obj.put("firstInfoTime", userRelatedData.desc);
                    obj.put("firstInfoSuffix", userRelatedData.label);
                    obj.put("secondInfo", userRelatedData.secondInfo);
                    obj.put("button_text", userRelatedData.price);
                    obj.put("welfareType", userRelatedData.welfareType);
                    obj.put("welfare_command", userRelatedData.welfareCommand);
                    root.put("userRelatedData", obj);
                }

                JSONObject rootJson = new JSONObject();
                rootJson.put("welfare", root);
                eventMapper = rootJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NovelUtils.saveSignInLink(eventMapper);
        }

        // The toast takes priority over the refresh. The refresh is posted only when the
        // user-related part is absent or not enabled and the act command is non-empty. With
        // showToast false, neither is posted.
        boolean signedIn = false;
        if (data != null && this.showToast) {
            if (data.userRelatedData != null && data.userRelatedData.enabled) {
                signedIn = true;
            }
            if (signedIn) {
                CursorCloser.post(new SignInDoneToast(this));
            } else if (!TextUtils.isEmpty(data.getActCommand())) {
                CursorCloser.post(new ThrottledRefreshTask(this, data));
            }
        }
        // This is sent on every success, null data included, after any toast or refresh has been
        // posted.
        Message message = new Message();
        message.what = 3;
        NovelBookShelfTab.accessGetHandler(shelfTab).sendMessageDelayed(message, 300L);
    }
}
