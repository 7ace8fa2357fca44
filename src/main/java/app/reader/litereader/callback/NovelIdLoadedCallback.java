package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.reader.litereader.core.HostCallback;
import app.reader.litereader.core.NovelIdFetcher;

public class NovelIdLoadedCallback implements NovelIdFetcher.Callback {
    public final ReaderActivityRef activityRef;
    public final HostCallback listener;

    public NovelIdLoadedCallback(ReaderActivityRef activityRef, HostCallback listener) {
        this.activityRef = activityRef;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String novelId) {
        // An empty or null id changes nothing. No state is set and the host is not notified.
        if (!TextUtils.isEmpty(novelId)) {
            LiteReaderActivity.getReaderContext(activityRef.currentProgress).setNovelId(novelId);
            LiteReaderActivity.getBookInfo(activityRef.currentProgress).novelId = novelId;
            LiteReaderActivity.syncNovelId(activityRef.currentProgress);
            // The id is stored in the reader context and the book info, then synced, before the
            // shelf state changes.
            activityRef.currentProgress.onShelfStateChanged();
            if (listener != null) {
                JSONObject params = new JSONObject();
                // If put throws, the event is still sent with whatever params were already added.
                try {
                    if (LiteReaderActivity.getBookInfo(activityRef.currentProgress) != null) {
                        params.put("gid", LiteReaderActivity.getBookInfo(activityRef.currentProgress).novelId);
                        params.put("cid", LiteReaderActivity.getBookInfo(activityRef.currentProgress).chapterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The host is told to show its add-to-shelf success feedback, but only when a
                // listener was given.
                listener.onEvent(
                        "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG",
                        params
                );
            }
            // Marks the book as in the shelf, then updates book state and views.
            LiteReaderActivity.setInShelf(activityRef.currentProgress, true);
            LiteReaderActivity.updateBookState(activityRef.currentProgress);
            LiteReaderActivity.refreshViews(activityRef.currentProgress);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
