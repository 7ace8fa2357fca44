/*
 * A process-wide hub that reader and TTS code reach through getInstance. It holds the current book
 * info, text and a map of speech states keyed by string. It answers queries by delegating to the
 * reader host, the page-widget state, the TTS config store and the voice sender. Most methods
 * first check whether the page-widget reader is active or a ReadController host exists, and return
 * null, false or an empty JSON object when it isn't. BookInfoUpdater reads bookInfo from here, and
 * PageTurnTask calls refreshView.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.reader.control.ReadController;
import app.reader.control.TtsManager;
import model.SpeechState;
import model.TextSegment;
import app.tts.request.TtsRequestBuilder;
import app.reader.tts2.VoiceMessageSender;
import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import playback.cache.PlaybackCache;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.ShiftPageViewController;
import app.reader.BookInfo;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import app.reader.callback.ReaderBridge;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TtsConfigStore;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class ReaderController {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object published
     * by another thread.
     */
    public static volatile ReaderController instance = null;
    public Context appContext;
    public BookInfo bookInfo;
    public String text;
    /**
     * Searched by value in findItemByIndex, and by key in hasItem.
     */
    public Map<String, SpeechState> items = new HashMap<String, SpeechState>();
    /** The catalog of the book the lite reader shows; null when none is open. */
    public app.cache.TextModelListDirectory directory;

    public ReaderController() {
        // instance is discarded
        new HashMap<>();
        settings = new TtsRequestBuilder();
    }

    /**
     * Double-checked locking: only the first caller takes the class lock and builds the instance,
     * and later calls return the cached one without locking.
     */
    public static ReaderController getInstance() {
        if (instance == null) {
            synchronized(ReaderController.class) {
                if (instance == null) {
                    instance = new ReaderController();
                }
            }
        }
        return instance;
    }

    public TtsRequestBuilder settings;

    /**
     * Finds the speech state whose wordCount equals the playback position, then walks its segments
     * by integer keys 0 to size-1, so the keys must run contiguously from zero. A non-numeric
     * index, no matching state or a missing key lands in the catch, which returns the object as
     * built so far, usually empty. An offset beyond all segments also returns it empty.
     */
    public Object lookupWord(String index) {
        JSONObject object = new JSONObject();
        try {
            int i = Integer.parseInt(index);
            TtsPlaybackController manager = TtsPlaybackController.getInstance();
            SpeechState item = findItemByIndex(manager.position);
            Map<Integer, TextSegment> segments = item.segments;
            for (int k = 0; k < segments.keySet().size(); k++) {
                TextSegment segment = segments.get(k);
                i = i - segment.text.length();
                // The first segment that pushes the remainder below zero holds the offset. For
                // offset 6 over lengths 5 and 4, i ends at -3, so wordindex is 1.
                if (i < 0) {
                    object.put("index", segment.start);
                    object.put("text", segment.text);
                    // i is negative here, so adding the segment length turns it into an offset
                    // inside this segment, and "word" is the single character at that offset.
                    int tmp = segment.text.length() + i;
                    object.put("word", segment.text.substring(tmp, tmp + 1));
                    object.put("wordindex", tmp);
                    return object;
                }
            }
            return object;
        } catch (Exception e) {
        }
        return object;
    }

	/**
	 * Reads the map through the singleton rather than this, and returns a boxed true only when the
	 * key maps to a non-null state.
	 */
	public Object hasItem(String index) {
		ReaderController java = ReaderController.getInstance();
		Map<String, SpeechState> items = java.items;
		SpeechState state = items != null ? items.get(index) : null;
		if(state != null) {
			return true;
		}
		return false;
	}

    /**
     * With the page widget active, this is true only when the first visible page has AD status and
     * the widget state, list, adapter and danmu manager all exist. Otherwise it reports whether
     * the ReadController host is reading.
     */
    public boolean isReadingMode() {
        if (ShiftPageViewController.isReaderActive()) {
            ShiftPageViewController state = ReaderHelper.getReaderWidgetState();
            if (state != null && state.listView != null && state.adapter != null && ReaderHelper.getDanmuManager() != null) {
                int position = state.listView.getFirstVisiblePosition();
                PageData data = state.adapter.getItem(position);
                if (data != null && data.status == PageStatus.AD) {
                    return true;
                }
            }
        } else {
            ReadController host = (ReadController) ReaderBridge.instance;
            if (host != null && host.isReading()) {
                return true;
            }
        }
        return false;
    }

    public Book getCurrentBook() {
        ReadController host = (ReadController) ReaderBridge.instance;
        if (host == null) return null;
        return host.book;
    }

    /**
     * A linear scan in HashMap iteration order. When several states share a wordCount, which one
     * is returned is unspecified.
     */
    public SpeechState findItemByIndex(int index) {
        if (this.items != null) {
            for (String key : this.items.keySet()) {
                SpeechState value = this.items.get(key);
                if (value != null && index == value.wordCount) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Outside the page-widget reader, both ad controllers are shown and reset before the host
     * moves. Without a host, only the ad step happens.
     */
    public void gotoPosition(int index, String words) {
        if (!ShiftPageViewController.isReaderActive()) {
            CanvasAdController controller = CanvasAdController.getInstance();
            controller.showAd(3);
            controller.resetAd(false);
            ChapterTailAd tailAd = ChapterTailAd.getInstance();
            tailAd.showAd(3);
            tailAd.resetTailAd();
        }
        ReadController host = ReaderHelper.getReaderHost();
        if (host != null) {
            host.gotoPosition(index, words);
        }
    }

    /**
     * Caches the bootstrap context on first success. A null result is not cached, so later calls
     * try again.
     */
    public Context getAppContext() {
        if (appContext == null) {
            ReaderApp instance = (ReaderApp) ZLibrary.Instance();
            if (instance == null || instance.bootstrap() == null) {
                return null;
            }
            appContext = instance.bootstrap();
        }
        return appContext;
    }

    /**
     * Turns the page widget to its next page when a widget state exists; otherwise does nothing.
     */
    public void hideControls() {
        ShiftPageViewController pageViewController = ReaderHelper.getReaderWidgetState();
        if (pageViewController != null) {
            pageViewController.turnToNextPage();
        }
    }

    public void closeReader() {
        FBReader instance = ReaderHelper.getFBReader();
        if (instance != null) {
            instance.finish();
        }
    }

    /**
     * quality is "1" or "0" from the type-one flag, and is overwritten with "2" when multi-role
     * voices are supported. For example, type one, speaker 4 and no multi-role support give
     * quality "1" and choose "4".
     */
    public Object getQualityInfo() {
        boolean highQuality = TtsConfigStore.isTypeOne();
        int speaker = TtsConfigStore.getSpeaker();
        JSONObject object = new JSONObject();
        try {
            object.put("quality", highQuality ? "1" : "0");
            object.put("choose", String.valueOf(speaker));
            boolean supported = isSupportMultiRoles();
            if (supported) {
                object.put("quality", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void startBookIfReady() {
        ReadController host = ReaderHelper.getReaderHost();
        if (host == null) return;
        host.startReading(null);
    }

    /**
     * Boolean.parseBoolean yields true only for the text "true" in any case, so a null or other
     * reply gives false, as does any exception.
     */
    public boolean isSupportMultiRoles() {
        try {
            VoiceMessageSender sender = VoiceMessageSender.getInstance();
            return Boolean.parseBoolean(sender.sendIsSupportTtsMultiRoles(null));
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * With the page widget active, this refreshes the FBReader page. Otherwise it restarts reading
     * through the host, which PageTurnTask relies on when the spoken sentence leaves the page.
     */
    public void refreshView() {
        if (ShiftPageViewController.isReaderActive()) {
            FBReader reader = ReaderHelper.getFBReader();
            if (reader != null) {
                if (ShiftPageViewController.isReaderActive()) {
                    reader.getController().refreshPage();
                }
            }
        } else {
            this.startBookIfReady();
        }
    }

    /**
     * Returns the cursor of the page just after the first visible one. With first visible 4 and an
     * adapter count of 5, k becomes 5, fails the bounds check, and null is returned.
     */
    public JsonCursor getNextItem() {
        JsonCursor pos = null;
        ShiftPageViewController controller = ReaderHelper.getReaderWidgetState();
        if (controller != null) {
            PageData data = null;
            if (controller.adapter != null && controller.listView != null) {
                int k = controller.listView.getFirstVisiblePosition();
                k = k + 1;
                if (k >= 0 && k < controller.adapter.getCount()) {
                    data = controller.adapter.getItem(k);
                }
            }
            if (data != null) {
                pos = data.cursor;
            }
        }
        return pos;
    }

    /**
     * Builds info from the host's book. The chapter index comes from the current page, defaulting
     * to 0, and is stored along with its name only when that chapter is found. textBefore is the
     * page-state position of the page's start cursor, or the playback cache's default text when
     * the host, page state or cursor is absent. Null is returned when there is no host or book.
     */
    public BookInfo buildBookInfo() {
        BookInfo info = null;
        ReadController host = ReaderHelper.getReaderHost();
        if (host != null) {
            Book book = host.book;
            if (book != null) {
                info = book.createBookInfo();
            }
            if (info != null) {
                PageData pageData = ReaderHelper.getCurrentPageInfo();
                int chapIndex = pageData != null ? pageData.chapterIndex : 0;
                ChapterInfo3 chapterInfo = ReaderHelper.getChapterAt(chapIndex);
                if (chapterInfo != null) {
                    info.chapterIndex = chapIndex;
                    info.chapterName = chapterInfo.chapterName;
                }

			    PageData page = ReaderHelper.getCurrentPageInfo();
                int chapIndex2 = page != null ? page.chapterIndex : 0;
                ChapterModelList state = ReaderHelper.getCurrentPageState();
                String textBefore;
                ReadController host2 = ReaderHelper.getReaderHost();
                if (host2 != null) {
                    JsonCursor cursor = page != null ? page.startCursor : null;
                    if (state != null && cursor != null) {
                        textBefore = state.positionOf(chapIndex2, cursor);
                    } else {
                        textBefore = PlaybackCache.getDefaultText(0, 0, 0);
                    }
                } else {
                    textBefore = PlaybackCache.getDefaultText(0, 0, 0);
                }
                info.textBefore = textBefore;
            }
        }
        return info;
    }

    /**
     * The global TTS state, as isReadyToSpeak falls back to it.
     */
    public boolean isTtsEnabled() {
        return TtsManager.getInstance().currentTtsState().enabled;
    }

    public Activity getCurrentActivity() {
        return CursorCloser.getCurrentActivity();
    }

	/**
	 * Returns the stored speed minus 3 as a boxed Integer, so a speed of 5 gives 2.
	 */
	public Object getLastIndex() {
		int results = TtsConfigStore.getSpeed() - 3;
		return results;
	}
}
