/*
 * Drives text-to-speech playback for a book. loadBook stores the book info on ReaderController,
 * clears its cached speech states, creates a new speech engine, gives it a Book built from the
 * info, and then calls startFrom at the saved chapter index and offset. startFrom records the
 * target in position, parks the active speech state in the shared ReaderPositionHelper, and binds
 * the engine with a PageTurnListener. Queries such as getTitle, getDisplayText and isReadyToSpeak
 * look up the speech state for position, and fall back to the engine or TtsManager when none is
 * held. bindSpeedAndWait blocks until TtsStateListener sets the volatile result fields.
 */
package app.navigation;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.control.ReadController;
import app.reader.control.TtsManager;
import app.reader.control.VoiceStateManager;
import tts.speed2.SpeedListener;
import tts.speed2.TtsSpeedController;
import app.tts.request.TtsRequestBuilder;
import app.tts.ui.ToneMenuController;
import app.reader.tts2.VoiceMessageSender;
import model.ChapterInfo;
import model.TextSegment;
import model.SpeechState;
import playback.cache.PlaybackCache;
import app.cache.ReadType;
import app.reader.model.JsonCursor;
import app.reader.BookInfo;
import app.novel.reader.NovelUtils;
import app.reader.menu.ReaderHelper;

public class TtsPlaybackController {
	
	/**
	 * TtsStateListener writes lastResult and callbackDone, and bindSpeedAndWait polls them;
	 * volatile makes those writes visible to the waiting thread.
	 */
	public volatile boolean lastResult = false;
	/**
	 * Stays null until loadBook receives non-null data; most methods check for null before using
	 * it.
	 */
	public TtsSpeedController speechEngine;
	public volatile boolean callbackDone = false;
	
	/**
	 * startFrom overwrites this, clamping negative targets to 0.
	 */
	public int position = 3;

	/**
	 * Returns the default text unless selectedIndex minus 3 is positive and the speech state holds
	 * a segment at that index. For example, selectedIndex 5 gives 2 and looks up segments.get(5),
	 * while selectedIndex 3 gives 0 and keeps the default. A found segment is resolved through the
	 * engine using position and the segment's prev cursor.
	 */
	public String getCurrentText() {
		String processText = PlaybackCache.getDefaultText(0, 0, 0);
		ReaderPositionHelper cache = ReaderPositionHelper.getInstance();
		int cachedPosition = cache.selectedIndex;
		TextSegment segment = null;
		if (cachedPosition - 3 > 0) {
			SpeechState state = cache.speechState;
			if (state != null) {
				Map<Integer, TextSegment> segments = state.segments;
				if (segments != null) {
					segment = segments.get(cachedPosition);
				}
			}
		}
		if (segment != null) {
			int index = position;
			JsonCursor cursor = segment.prev;
			TtsSpeedController ctrl = speechEngine;
			processText = ctrl != null && cursor != null
					? ctrl.getVoiceName(index, cursor)
					: PlaybackCache.getDefaultText(0, 0, 0);
		}
		return processText;
	}

	/**
	 * Sends the default text to the engine at the given index, and does nothing when no engine
	 * exists.
	 */
	public final void applySpeedAt(int index) {
		TtsSpeedController ctrl = speechEngine;
		String data = PlaybackCache.getDefaultText(0, 0, 0);
		if (ctrl != null) {
			ctrl.setSpeedValue(index, data);
		}
	}


	/**
	 * True only when a current segment exists and ReaderPositionHelper finds its prev cursor
	 * within range.
	 */
	public boolean hasCurrentPage() {
		boolean currentExists = false;
		ReaderPositionHelper cache = ReaderPositionHelper.getInstance();
		TextSegment segment = cache.currentSegment;
		if(segment != null){
			currentExists = cache.isWithinRange(segment.prev);
		}
		return currentExists;
	}


	public final boolean isPositionValid() {
		return VoiceStateManager.instance.isIgnoredIndex(position);
	}

	public final void seekEngineWithText(int id, String text) {
		TtsSpeedController ctrl = speechEngine;
		if (ctrl != null) {
			ctrl.setSpeedValue(id, text);
		}
	}

	/**
	 * Returns without touching any state when no engine exists, so position is only updated once
	 * an engine is present.
	 */
	public void startFrom(int targetPos, String text) {
		TtsSpeedController controller = speechEngine;
		if (controller == null) {
			return;
		}
		int target = targetPos;
		if (target < 0) {
			target = 0;
		}
		int previous = position;
		position = target;

		ReaderPositionHelper cache = ReaderPositionHelper.getInstance();
		// Moving the active state to pendingState and clearing the current fields makes
		// getCurrentText return the default text and hasCurrentPage return false until new state
		// arrives.
		cache.pendingState = cache.speechState;
		cache.selectedIndex = 0;
		cache.speechState = null;
		cache.currentSegment = null;

		// the listener is given the position that was active before this call
		SpeedListener listener = new PageTurnListener(this, previous);
		controller.bindSpeed(target, text, listener);
	}

	/**
	 * bookInfo is stored and the items map is cleared even for null data; in that case the method
	 * returns before replacing the engine.
	 */
	public void loadBook(BookInfo data) {
		ReaderController controller = ReaderController.getInstance();
		controller.bookInfo = data;

		Map<String, SpeechState> map = ReaderController.getInstance().items;
		if (map != null) {
			map.clear();
		}

		if (data == null) {
			return;
		}

		speechEngine = new VoiceBookControllerImpl(ReaderController.getInstance().getAppContext());

		Book book = null;
		String path = data.path;
		// A Book is only built when path is non-empty, though it is opened from localPath;
		// otherwise applyBook receives null.
		if (!TextUtils.isEmpty(path)) {
			String name = data.title;
			String encoding = data.encoding;
			ReadType readType = PlaybackCache.toReadType(data.readTypeName);
			String lib = data.author;

			book = new Book(ZLFile.createFileByPath(data.localPath), data.id);
			book.setDisplayName(name);
			book.setReadType(readType);

			book.setChapterIndex(data.chapterIndex);
			book.setChapterOffset(data.chapterOffset);
			book.setOldReadPosition(NovelUtils.parseIntOrDefault(data.oldReadOffset), data.oldReadPosition);
			book.setGotoLast(data.gotoLast);
			book.setFree(data.free);
		}

		speechEngine.reset();
		speechEngine.applyBook(book);

		VoicePlayHelper.getInstance().init(ReaderController.getInstance().getAppContext());

		// Playback resumes at chapterOffset when that is non-empty, and otherwise at the default
		// text.
		int pos = data.chapterIndex;
		String value = PlaybackCache.getDefaultText(0, 0, 0);
		String offset = data.chapterOffset;
		if (!TextUtils.isEmpty(offset)) {
			value = offset;
		}
		startFrom(pos, value);
	}

	/** Whether the chapter at the index (a number in text) is split and held. */
	public boolean hasNextData(String index) {
		// Non-numeric text such as "abc" yields false rather than an exception.
		try {
			return ReaderController.getInstance().findItemByIndex(Integer.parseInt(index)) != null;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True when a current segment exists and either its prev or its next cursor lies within range.
	 */
	public boolean hasNextChapter() {
		boolean has = false;
		ReaderPositionHelper cache = ReaderPositionHelper.getInstance();
		TextSegment segment = cache.currentSegment;
		if(segment != null){
			has = cache.isWithinRange(segment.prev) || cache.isWithinRange(segment.next);
		}
		return has;
	}

	public void applyVoiceSettings() {
		ReaderController controller = ReaderController.getInstance();
		TtsRequestBuilder builder = controller.settings;
		String payload = null;
		if (builder != null) {
			// The request carries the currently selected index, and the result is sent only if it
			// serializes to non-empty JSON.
			ChapterInfo info = builder.buildNovelRequest();
			info.index = ReaderPositionHelper.getInstance().selectedIndex;
			payload = info.toJsonString();
		}
		if (!TextUtils.isEmpty(payload)) {
			VoiceMessageSender.getInstance().sendVoiceSettingsChange(payload);
		}
	}

	public void restartReading() {
		ReadController host = ReaderHelper.getReaderHost();
		if (host != null) {
			// Nothing happens when no reader host is available.
			host.startReading(null);
		}
	}

	/**
	 * A held state answers with its multiRole flag; without one, the global TTS enabled flag
	 * decides.
	 */
	public boolean isReadyToSpeak() {
		int index = position;
		SpeechState state = ReaderController.getInstance().findItemByIndex(index);
		boolean ready;
		if (state != null) {
			ready = state.multiRole;
		} else {
			ready = TtsManager.getInstance().currentTtsState().enabled;
		}
		return ready;
	}

	public String getTitle() {
		String value = null;
		SpeechState state = ReaderController.getInstance().findItemByIndex(position);
		if (state != null) {
			value = state.title;
		}
		return value;
	}

	/**
	 * Falls back from the state's content to the engine's label for position, and returns null
	 * when neither is available.
	 */
	public String getDisplayText() {
		String value = null;
		SpeechState state = ReaderController.getInstance().findItemByIndex(position);
		if (state != null) {
			value = state.content;
		} else if (speechEngine != null) {
			value = speechEngine.getSpeedLabel(position);
		}
		return value;
	}

	public static TtsPlaybackController instance;

	/**
	 * Lazily creates the single shared instance, taking the lock only while it is still null.
	 */
	public static TtsPlaybackController getInstance() {
		if (instance == null) {
			synchronized (TtsPlaybackController.class) {
				if (instance == null) {
					instance = new TtsPlaybackController();
				}
			}
		}
		return instance;
	}

	/**
	 * Needs speechEngine to be set. Next and previous are enabled according to whether the engine
	 * has a label at idx+1 and idx-1; for idx 0 that checks 1 and -1.
	 */
	public final void updateNavigationButtons(int idx) {
		if (TextUtils.isEmpty(speechEngine.getSpeedLabel(idx + 1))) {
			VoiceMessageSender.getInstance().sendIsNextEnable(false);
		} else {
			VoiceMessageSender.getInstance().sendIsNextEnable(true);
		}
		if (TextUtils.isEmpty(speechEngine.getSpeedLabel(idx - 1))) {
			VoiceMessageSender.getInstance().sendIsPreviousEnable(false);
		} else {
			VoiceMessageSender.getInstance().sendIsPreviousEnable(true);
		}

		VoiceMessageSender.getInstance().sendUpdateToneText(ToneMenuController.getInstance().getCurrentToneName());
	}

	public void playFrom(int start) {
		startFrom(start, PlaybackCache.getDefaultText(0, 0,0));
	}

	/**
	 * Empty or unparsable text binds index 0.
	 */
	public boolean bindSpeedAndWait(String text) {
		int index = 0;
		try {
			if (!TextUtils.isEmpty(text)) {
				index = Integer.parseInt(text);
			}
		} catch (Exception e) {
			index = 0;
		}

		if (speechEngine == null) {
			return false;
		}

		// Both flags are reset before binding so that a result from an earlier call is not read as
		// this one.
		callbackDone = false;
		lastResult = false;

		// Polling every 200 ms against this deadline means a missing callback returns false after
		// about two seconds, because lastResult was reset.
		long deadline = System.currentTimeMillis() + 2000;
		SpeedListener listener = new TtsStateListener(this);
		speechEngine.bindSpeed(index, PlaybackCache.getDefaultText(0, 0,0), listener);

		// waits up to two seconds for the listener to report a result
		while (System.currentTimeMillis() - deadline < 0 && !callbackDone) {
			SystemClock.sleep(200);
		}

		return lastResult;
	}

	public JsonCursor getEngineInfo() {
		if (speechEngine != null) {
			return speechEngine.getDefaultVoice();
		}
		return null;
	}

	/**
	 * Both "id" and "message" must be non-empty; malformed JSON leaves them empty, so nothing is
	 * spoken. For example, {"id":"7","message":"Hi"} calls speakText("Hi","7").
	 */
	public void handleJsonMessage(String payload) {
		String id = "";
		String message = "";
		if (!TextUtils.isEmpty(payload)) {
			try {
				JSONObject json = new JSONObject(payload);
				id = json.optString("id");
				message = json.optString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(message)) {
			speakText(message, id);
		}
	}

	/**
	 * Wraps the text in a one-element list and sends the built request only when the settings
	 * builder exists and returns a non-empty payload.
	 */
	public void speakText(String text, String taskId) {
		ReaderController controller = ReaderController.getInstance();
		String configPayload = null;
		TtsRequestBuilder builder = controller.settings;
		if (builder != null) {
			List<String> segments = new ArrayList<>();
			segments.add(text);
			configPayload = builder.buildTextRequest(segments, taskId);
		}
		if (!TextUtils.isEmpty(configPayload)) {
			VoiceMessageSender.getInstance().sendStartVoiceToToast(configPayload);
		}
	}

	public JsonCursor getCurrentVoice() {
		TtsSpeedController controller = speechEngine;
		if (controller != null) {
			return controller.getCurrentVoice();
		}
		return null;
	}
}
