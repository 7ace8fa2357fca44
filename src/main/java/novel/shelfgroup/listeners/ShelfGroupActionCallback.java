package novel.shelfgroup.listeners;

import app.core.feature.data.model.BaseRecommendData;
import app.core.feature.data.model.NovelDataCenter;
import app.novel.model.OnlineBookInfo;
import app.core.feature.discovery.novel.ShelfGroupAdapter;
import app.core.feature.discovery.novel.manager.NovelShelfManager;
import app.core.feature.discovery.novel.util.NovelShelfHelper;
import app.core.feature.reader.player.tts.TtsPlayer;
import app.core.feature.reader.task.async.TaskHelper;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupActionCallback extends TaskHelper.TaskCallback {
    public final NovelShelfGroupActivity activity;
    public final ShelfGroupAdapter adapter;

    public ShelfGroupActionCallback(NovelShelfGroupActivity activity, ShelfGroupAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        // A null result throws when it is unboxed in the if below; a non-Boolean result throws
        // ClassCastException.
        Boolean playable = (Boolean) result;
        // The book is looked up by the adapter's selected id as a string; the branch after
        // playback dereferences it, so the id must name a shelf book.
        NovelDataCenter chapterListFragment = NovelShelfManager.getInstance().findBook(String.valueOf(this.adapter.selectedId));
        if (playable) {
            TtsPlayer.Holder.INSTANCE.startPlayback(chapterListFragment);
            return;
        }
        chapterListFragment.scaleDelta = Math.abs(chapterListFragment.scaleDelta);
        // BaseRecommendData books take the lite path; any other type is cast to OnlineBookInfo and
        // must be one.
        if (chapterListFragment instanceof BaseRecommendData) {
            chapterListFragment.bookType = NovelShelfHelper.getInstance().resolveBookType(chapterListFragment.scaleDelta);
            NovelShelfGroupActivity.addLiteBook(this.activity, ((BaseRecommendData) chapterListFragment));
            return;
        }
        NovelShelfGroupActivity.addBook(this.activity, (OnlineBookInfo) chapterListFragment);
    }
}
