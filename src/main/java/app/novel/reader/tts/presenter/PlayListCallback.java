/*
 * Handles the outcome of a play-list load for a NovelCatalogPresenter. On success, the result is
 * cast to a List and posted through CursorCloser as a ListUpdateTask. On failure, the catalog gets
 * a refresh and, when autoPlay is set, its position is decremented.
 */
package app.novel.reader.tts.presenter;

import app.core.novel.feature.task.base.Callback2;
import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class PlayListCallback implements Callback2 {

    public final NovelCatalogPresenter target;
    public final boolean autoPlay;

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException if the loader delivers anything other than a List.
        List list = (List) o;
        CursorCloser.post(new ListUpdateTask(this, list));
    }

    @Override
    public void onFailure() {
        NovelCatalogPresenter.postRefresh(target);
        if (autoPlay) {
            NovelCatalogPresenter.decrementPosition(target);
        }
    }

    public PlayListCallback(NovelCatalogPresenter catalogPresenter, boolean autoPlay) {
        this.target = catalogPresenter;
        this.autoPlay = autoPlay;
    }
}
