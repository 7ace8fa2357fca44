package app.tts.playlist;

import java.util.List;

import app.novel.download.ChapterItem;
import app.novel.reader.tts.presenter.NovelCatalogPresenter;

public class PlaylistRefreshRunnable implements Runnable {
    public final NovelCatalogPresenter holder;

    @Override
    public void run() {
        List<ChapterItem> list = NovelCatalogPresenter.chapters;
        // Shows the shared list again only when it holds at least four items and the holder has a view;
        // otherwise nothing happens.
        if (list != null && list.size() >= 4 && NovelCatalogPresenter.getView(holder) != null) {
            NovelCatalogPresenter.getView(holder).onLoadFailed();
            NovelCatalogPresenter.getView(holder).onPlaylistLoaded(NovelCatalogPresenter.chapters);
        }
    }

    public PlaylistRefreshRunnable(NovelCatalogPresenter holder) {
        this.holder = holder;
    }
}
