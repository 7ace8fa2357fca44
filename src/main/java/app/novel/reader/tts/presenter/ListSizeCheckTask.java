package app.novel.reader.tts.presenter;

public class ListSizeCheckTask implements Runnable {
    public final NovelCatalogPresenter presenter;

    public ListSizeCheckTask(NovelCatalogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Shows and refills the view from the shared chapters list only when it holds at least 4 entries and a
        // view exists.
        if (NovelCatalogPresenter.chapters != null && NovelCatalogPresenter.chapters.size() >= 4 && NovelCatalogPresenter.getView(presenter) != null) {
            NovelCatalogPresenter.getView(presenter).onLoadFailed();
            NovelCatalogPresenter.getView(presenter).onPlaylistLoaded(NovelCatalogPresenter.chapters);
        }
    }
}
