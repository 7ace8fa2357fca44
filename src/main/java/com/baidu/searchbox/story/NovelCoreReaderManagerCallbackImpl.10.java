package com.baidu.searchbox.story;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.ad.inner.loader.manager.ImageManager;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.core.popup.ReaderShelfViewCallback;
import app.ad.inner.widget.core.popup.ShelfAddActionBarCallback;
import org.json.JSONObject;

import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import tts.speed.SpeedMenuHolder;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.ReaderStateRunnable;
import app.novel.reader.TtsUbcTracker;

/**
 * Maps string keys from the reader to the views that back them, and holds the current book and
 * chapter offsets used when the cache is cleared.
 */
public class NovelCoreReaderManagerCallbackImpl extends app.ad.inner.components.sailor.base.SailorBaseComponent implements ReaderViewBridge {
    public BookInfo bookInfo = null;
    public long chapterEndOffset;
    public long chapterStartOffset;

    public static class ReaderStateCallback implements lib.novel.sdk.api.state.ReaderStateListener {
        public ReaderStateCallback(ReaderStateRunnable stateRunnable) {}
    }

    @Override
    public View createPluginView(String str, Object obj) {
        View view = null;
        // TextUtils.isEmpty covers null too, so the switch below never sees a null key, which
        // would throw.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        switch (str) {
            case "GET_TTS_PLAYINT_ANIM_VIEW":
                view = new NovelReaderMultyRoleTtsTopView(UbcUtils.getContext());
                return view;
            case "GET_TONE_MENU_VIEW":
                ToneMenuView toneMenuView = app.tts.tone.ToneMenuController.getInstance().createToneMenuView();
                toneMenuView.show();
                return toneMenuView;
            case "GET_VOICE_MENU_VIEW":
                reader.playback.ReaderPresenter.getPresenter().onReady();
                return new VoiceMenuFloatView(UbcUtils.getContext());
            case "GET_NOVEL_DANMU_SEND_VIEW":
                SharedPreferences prefs = lib.novel.sdk.feature.storage.sp.store.core.holder.NovelSharedPrefs.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                // Missing preferences count as danmu offline, so the send view is only built when
                // the online flag is stored as true.
                if (prefs != null ? prefs.getBoolean("KEY_DANMU_ONLINE", false) : false) {
                    return new app.novel.danmu.input.DanmuSendView(UbcUtils.getContext(), new app.base.common.widget.danmu.send.listener.AdTarget());
                }
                return null;
            case "GET_MORE_MENU_VIEW":
                BookmarkMenuView bookmarkMenuView = new BookmarkMenuView(UbcUtils.getContext());
                // The menu is only wired to an anchor when obj is a View; it is then hidden so it
                // starts closed. Any other obj returns an uninitialised menu.
                if (obj instanceof View) {
                    bookmarkMenuView.initMenu((View) obj);
                    bookmarkMenuView.hideMenu();
                }
                view = bookmarkMenuView;
                return view;
            case "GET_TTS_SPEED_MENU_VIEW":
                SpeedMenuView speedMenuView = SpeedMenuHolder.getInstance().createSpeedMenu();
                speedMenuView.show();
                return speedMenuView;
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                // instanceof is false for null, so any argument that is not a BookInfo gives no
                // view.
                if (obj == null || !(obj instanceof BookInfo)) {
                    return null;
                }
                NovelAddToBookShelfActionBarView novelAddToBookShelfActionBarView = new NovelAddToBookShelfActionBarView(UbcUtils.getContext());
                novelAddToBookShelfActionBarView.setBook((BookInfo) obj).setController(new ShelfAddActionBarCallback());
                view = novelAddToBookShelfActionBarView;
                return view;
            case "GET_NOVEL_DANMU_SHOW_VIEW":
                SharedPreferences prefs2 = lib.novel.sdk.feature.storage.sp.store.core.holder.NovelSharedPrefs.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                // Both flags must pass: online defaults to false, while the user switch defaults
                // to true, so a user who never touched it sees danmu whenever it is online.
                boolean deal = prefs2 != null ? prefs2.getBoolean("KEY_DANMU_ONLINE", false) : false;
                if (!deal) {
                    return null;
                }
                SharedPreferences prefs3 = lib.novel.sdk.feature.storage.sp.store.core.holder.NovelSharedPrefs.getInstance("NOVEL_SP_HUDONG").sharedPreferences;
                boolean writeBack = prefs3 != null ? prefs3.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : true;
                if (!writeBack) {
                    return null;
                }
                danmaku.send.login.DanmakuSender.getInstance(UbcUtils.getContext()).getDanmakuView();
                throw null;
            case "GET_CHAPTER_TAIL_AD_VIEW":
                if (obj == null || !(obj instanceof JSONObject)) {
                    return null;
                }
                JSONObject jsonObject = (JSONObject) obj;
                // Missing keys fall back to org.json defaults: false for the flag and an empty
                // string for both ids.
                boolean onlyShowJiliText = jsonObject.optBoolean("onlyShowJiliText");
                String adParams = jsonObject.optString("params");
                String dataId = jsonObject.optString("dataId");
                return app.reader.data.ReaderAdManager.getInstance().getChapterEndAdView(onlyShowJiliText, adParams, dataId);
            case "GET_ROUND_IMAGE_VIEW":
                NovelReaderCatalogueCoverImageView novelReaderCatalogueCoverImageView = new NovelReaderCatalogueCoverImageView(UbcUtils.getContext(), null);
                // A cover view is returned even without a String; it just has no cover text.
                if (obj instanceof String) {
                    novelReaderCatalogueCoverImageView.setCoverText((String) obj);
                }
                view = novelReaderCatalogueCoverImageView;
                return view;
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                if (obj == null || !(obj instanceof BookInfo)) {
                    return null;
                }
                NovelAddToBookShelfView novelAddToBookShelfView = new NovelAddToBookShelfView(UbcUtils.getContext());
                novelAddToBookShelfView.setBook((BookInfo) obj).setController(new ReaderShelfViewCallback());
                return novelAddToBookShelfView;
            case "GET_REWARD_PLAYINT_ANIM_VIEW":
                return new BdReaderRewardLottieView(UbcUtils.getContext());
            default:
                return null;
        }
    }

    @Override
    public void clearCache() {
        // Does nothing without a book, or once the presenter reports its data ready.
        if (bookInfo == null || reader.playback.ReaderPresenter.getPresenter().isDataReady()) {
            return;
        }
        // Start and end offsets are each saved and committed before the single flush, so both
        // reach the flush.
        ImageManager.getInstance().saveOffset(chapterStartOffset);
        ImageManager.getInstance().commitOffset(chapterStartOffset);
        ImageManager.getInstance().saveOffset(chapterEndOffset);
        ImageManager.getInstance().commitOffset(chapterEndOffset);
        ImageManager.getInstance().flush();
        showPage(bookInfo, 1);
        TtsUbcTracker.finishFlow13();
        TtsUbcTracker.finishFlow20();
    }

    /**
     * True when no book is current, when ids differ, or when the current book's type is not 4.
     * TextUtils.equals treats two null ids as equal.
     */
    public final boolean isBookChanged(BookInfo bookInfo) {
        try {
            BookInfo bookInfo2 = NovelReaderManager.getInstance().bookInfo;
            if (bookInfo2 == null) {
                return true;
            }
            return !TextUtils.equals(bookInfo2.bookId, bookInfo.bookId) || bookInfo2.bookType != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
