package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.sdk.core.novel.model.NovelItem;

import app.core.novel.feature.task.base.Callback2;

/**
 * Hands the recommendation task's books to a batch callback in one call; a failed task gives the
 * callback null. A null callback is skipped.
 */
public class BatchCallbackAdapter implements Callback2<List<NovelItem>> {
    public final BatchCallback callback;

    public BatchCallbackAdapter(BatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<NovelItem> result) {
        if (callback != null) {
            callback.onResult(result != null ? new ArrayList<Book>(result) : null);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
