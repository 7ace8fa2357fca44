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
        // The view is shown and refilled even when the list is null or empty.
        if (NovelCatalogPresenter.getView(callback.target) != null) {
            NovelCatalogPresenter.getView(callback.target).onLoadFailed();
            NovelCatalogPresenter.getView(callback.target).onPlaylistLoaded(this.list);
        }
        // A null or empty list asks for a refresh and leaves the shared chapters list as it was;
        // only a non-empty list replaces it.
        if (this.list == null || this.list.size() <= 0) {
            NovelCatalogPresenter.postRefresh(callback.target);
        } else {
            NovelCatalogPresenter.chapters = this.list;
        }
    }
}
