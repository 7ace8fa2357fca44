package app.novel.reader.tts.presenter;

import java.util.List;

public class ListUpdateTask implements Runnable {
    public final PlayListCallback callback;
    public final List list;

    public ListUpdateTask(PlayListCallback playListCallback, List list) {
        this.callback = playListCallback;
        this.list = list;
    }

    @Override
    public void run() {
        // The view is cleared and refilled even when the list is null or empty.
        if (NovelCatalogPresenter.getView(callback.target) != null) {
            NovelCatalogPresenter.getView(callback.target).clear();
            NovelCatalogPresenter.getView(callback.target).setData(this.list);
        }
        // A null or empty list asks for a refresh and leaves the shared chapterList as it was;
        // only a non-empty list replaces it.
        if (this.list == null || this.list.size() <= 0) {
            NovelCatalogPresenter.postRefresh(callback.target);
        } else {
            NovelCatalogPresenter.chapterList = this.list;
        }
    }
}
