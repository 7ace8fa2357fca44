/*
 * Loads pages of the current book's chapter list through a background task and opens a detail
 * screen for a chosen entry. The chapter list is a static field shared by every instance, while
 * each presenter keeps its own view and 1-based page counter. Each load builds an AdHolder task
 * from the current book id and the counter, and hands a PlayListCallback holding this presenter
 * and a new-page flag. nextPage raises the counter before loading. reloadChapters first shows the
 * cached list, then requests the same page again.
 */
package app.novel.reader.tts.presenter;

import android.content.Context;
import android.content.Intent;

import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.core.reader.api.playlist.AdHolder;
import app.novel.download.ChapterItem;
import app.novel.callback.PlaylistListener;
import reader.playback.ReaderState;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsTracker;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

/**
 * Loads list pages for the current book and opens the detail page of a selected item.
 */
public class NovelCatalogPresenter implements VoicePlayerAdView.AdPresenter {
    /**
     * Static, so every presenter shares this one list; openNovel checks it against the index
     * because it may be null or shorter than expected.
     */
    public static List<ChapterItem> chapters;
    /**
     * Evaluated once, when the class loads, from the base URL that NovelUtils returns.
     */
    public static final String DETAIL_URL = NovelUtils.getBoxNovelUrl() + "/detail?action=novel&type=detail";

    public PlaylistListener view;
    /**
     * Page number sent with each load; it starts at 1, so the first nextPage call requests page 2.
     */
    public int position = 1;

    public NovelCatalogPresenter(PlaylistListener view) {
        this.view = view;
    }

    /**
     * Post-decrement: it returns the value before the drop, e.g. position 3 returns 3 and leaves
     * 2.
     */
    public static int decrementPosition(NovelCatalogPresenter presenter) {
        return presenter.position--;
    }

    public static PlaylistListener getView(NovelCatalogPresenter presenter) {
        return presenter.view;
    }

    /**
     * Opens the novel detail page for the chapter at given index.
     */
    public void openNovel(int index) {
        // A missing list or an out-of-range index returns before any click is reported or any
        // state is released.
        if (chapters == null || index >= chapters.size() || index < 0) {
            return;
        }
        TtsTracker.getInstance().reportRecommendClick();

        ChapterItem chapter = chapters.get(index);
        // A null entry skips the launch, but the catalog release and the detail statistic below
        // still run.
        if (chapter != null) {
            Context context = UbcUtils.getContext();
            Intent intent = new Intent(context, DiscoveryNovelDetailActivity.class);

            // Build detail parameters
            JSONObject params = new JSONObject();
            try {
                params.put("gid", chapter.gid);
                params.put("fromaction", NovelHomeActivity.fromAction);
                params.put("frombox", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The post body has the form data=<json>, with the gid, fromaction and frombox values
            // put above.
            String postData = StringUtils2.newBuilder("data=").append(params.toString()).toString();
            String title = chapter.title;

            intent.putExtra("key_request_url", DETAIL_URL);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", postData);
            intent.putExtra("key_novel_title", title);
            intent.putExtra("key_need_params", true);

            JSONObject toolbar = new JSONObject();
            JSONArray icons = new JSONArray();
            icons.put("3");
            try {
                toolbar.put("toolids", icons);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("toolbaricons", toolbar.toString());
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // Runs whenever the index check passed, even when the entry was null.
        ReaderState.getInstance().releaseCatalog();
        TtsFlowStat.getInstance().reportDetailOpen();
    }

    /**
     * Load chapter page.
     */
    public final void loadChapters(boolean newPage) {
        // With no current book there is no id to request, so nothing loads.
        if (ReaderState.getInstance().currentBook == null) {
            return;
        }
        String bookId = ReaderState.getInstance().currentBook.bookId;
        // The page requested is whatever position holds at the moment of the call.
        NovelBaseTask task = new AdHolder(bookId, position);
        task.callback = new PlayListCallback(this, newPage);
        task.execute();
    }

    /**
     * Shows the cached list, then reloads the current page.
     */
    public void reloadChapters() {
        // Only a non-empty cached list is replayed: the view gets onLoadFailed and then the cached
        // list, and the same page is then fetched with newPage false.
        if (chapters != null && chapters.size() > 0 && view != null) {
            view.onLoadFailed();
            view.onPlaylistLoaded(chapters);
        }
        loadChapters(false);
    }

    /**
     * Static entry point that lets other classes trigger checkListSize on a given presenter.
     */
    public static void postRefresh(NovelCatalogPresenter presenter) {
        presenter.checkListSize();
    }

    @Override
    public void nextPage() {
        TtsTracker.getInstance().reportTranslateSwitch();
        // The increment comes before the load, so the request uses the next page number.
        position++;
        loadChapters(true);
    }

    public final void checkListSize() {
        // The size check runs as a ListSizeCheckTask handed to CursorCloser.runTask rather than
        // inline.
        CursorCloser.runTask(new ListSizeCheckTask(this));
    }
}
