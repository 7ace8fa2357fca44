package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.litereader.core.HostCallback;
import app.reader.litereader.core.NovelIdFetcher;

public class NovelIdFetchCallback implements NovelIdFetcher.Callback {
    public final LiteReaderActivity activity;
    public final HostCallback listener;

    public NovelIdFetchCallback(LiteReaderActivity activity, HostCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String novelId) {
        // An empty or null id is ignored. Here, unlike the loaded callback, the shelf flag is not
        // set.
        if (!TextUtils.isEmpty(novelId)) {
            LiteReaderActivity.getReaderContext(activity).setNovelId(novelId);
            LiteReaderActivity.getBookInfo(activity).novelId = novelId;
            LiteReaderActivity.syncNovelId(activity);
            LiteReaderActivity.updateBookState(activity);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure, falls back to adding the book through the host, with a ShelfCallback
        // wrapping this.
        listener.addToBookShelf(
                LiteReaderActivity.getBookInfo(activity),
                new ShelfCallback(this)
        );
    }
}
