/*
 * Handles the result of the add-to-shelf request started by NovelIdFetchCallback and reaches the
 * activity through that callback. A non-empty novel id is written to the novel and book info, and
 * the bridge is sent a success notice carrying gid and cid. The activity is then marked as added
 * to the shelf, its shelf state is refreshed again and its menu is dismissed.
 */
package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.reader.ReaderViewBridge;
import app.reader.callback.TextCallback;

public class NovelIdLoadedCallback implements TextCallback {
    public final NovelIdFetchCallback activityRef;
    public final ReaderViewBridge listener;

    public NovelIdLoadedCallback(NovelIdFetchCallback activityRef, ReaderViewBridge listener) {
        this.activityRef = activityRef;
        this.listener = listener;
    }

    @Override
    public void onContentChanged(String novelId) {
        if (!TextUtils.isEmpty(novelId)) {
            LiteReaderActivity.getNovelInfo(activityRef.activity).setNovelId(novelId);
            LiteReaderActivity.getBookInfo(activityRef.activity).novelId = novelId;
            LiteReaderActivity.refreshBookInfo(activityRef.activity);
            LiteReaderActivity.refreshShelfState(activityRef.activity);
            if (listener != null) {
                // gid is the novel id just stored and cid is the book's chapter id; if a put
                // throws, the error is printed and the notice is still sent with the keys added so
                // far.
                JSONObject params = new JSONObject();
                try {
                    if (LiteReaderActivity.getBookInfo(activityRef.activity) != null) {
                        params.put("gid", LiteReaderActivity.getBookInfo(activityRef.activity).novelId);
                        params.put("cid", LiteReaderActivity.getBookInfo(activityRef.activity).chapterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onNotify(
                        "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG",
                        params
                );
            }
            // The shelf flag is set only after the notice, and the shelf state is refreshed a
            // second time so that the new flag is shown.
            LiteReaderActivity.setShelfAdded(activityRef.activity, true);
            LiteReaderActivity.refreshShelfState(activityRef.activity);
            LiteReaderActivity.dismissMenu(activityRef.activity);
        }
    }

    /**
     * Failures reported here are ignored, so the shelf flag and menu stay as they were.
     */
    @Override
    public void onTitleChanged(String errorMessage) {
    }
}
