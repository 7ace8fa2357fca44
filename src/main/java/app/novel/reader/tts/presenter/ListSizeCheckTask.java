package app.novel.reader.tts.presenter;

public class ListSizeCheckTask implements Runnable {
    public final NovelCatalogPresenter presenter;

    public ListSizeCheckTask(NovelCatalogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Refills the view from the shared chapterList only when it holds at least 4 entries and a
        // view exists.
        if (NovelCatalogPresenter.chapterList != null && NovelCatalogPresenter.chapterList.size() >= 4 && NovelCatalogPresenter.getView(presenter) != null) {
            NovelCatalogPresenter.getView(presenter).clear();
            NovelCatalogPresenter.getView(presenter).setData(NovelCatalogPresenter.chapterList);
        }
    }
}
