/*
 * Collects static helpers for the novel reader's listening (TTS) entry points, shelf records and
 * book ids, a pool of Segment objects, a stack blur for bitmaps, sRGB-aware color blending and a
 * streaming JSON parser for animation compositions. The listening entries share one flow:
 * checkNetworkForTts gates the call, prepareTts sets up the reader side, then a TtsMenuDialog or a
 * reader intent is opened, with the ReaderState singleton carrying the book and the source page
 * between steps. Book ids move between string and long forms through parseBookId and formatBookId,
 * where a "-1" suffix maps to a negative long. The animation parsers nest: parseLayer calls
 * parseTransform, which calls parseKeyframeValues, parseKeyframes and parseSplitPosition, and all
 * of them consume one JsonReader strictly in document order. The static fields are shared mutable
 * state: the segment pool and its byte count, the cached item map, and the dialog helper that
 * release drops.
 */
package app.animation.json;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import lib.base.core.app.config.ReaderConfigManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import lib.base.core.ui.page.activity.ShelfToastClickListener;
import lib.common.text.util.CommonUtils;

import app.novel.book.BookFileManager;
import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.BookInfo;
import app.reader.ChapterStatus;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableTextFrame;
import com.airbnb.lottie.model.animatable.AnimatableTextProperties;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.Mask.MaskMode;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.model.layer.Layer.LayerType;
import com.airbnb.lottie.model.layer.Layer.MatteType;
import lib.core.ext.ui.media.render.kit.anim.parsers.ColorParser;
import app.novel.core.animation.parser.ContentModelParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.DocumentParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.FloatParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.GradientColorParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.IntegerParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.PathParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.PointParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.ScaleParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.ShapeDataParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeValueParser;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import app.data.model.ItemHolder;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import app.data.model.UserProfile;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.core.bridge.voice.entity.VoiceEntityFactory;
import app.novel.core.ad.hypertext.shelf.data.tts.ShelfTtsConfig;
import app.novel.core.io.writer.AppendableWriter;
import app.novel.core.segment.Segment;
import app.novel.core.segment.SegmentPool;
import app.novel.toast.ToastHelper2;
import reader.playback.ChapterLoadCallback;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import reader.playback.ResumeCallback;
import app.novel.offline.store.NovelCacheManager;
import app.reader.tts.dialog.TtsBaseDialog;
import app.reader.tts.dialog.TtsMenuCallback;
import app.novel.tts2.DialogBuilderBase;
import app.novel.core.voice.player.menu.TtsMenuDialog;
import novel.voice.bridge.GuideTtsIds;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsStatReporter;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderRecordCache;
import app.novel.reader.launch.system.LaunchUtils;
import ad.response.AbstractNovelModel;
import app.novel.reader.record.BookRecord;
import ad.response.OfflineUrlRecord;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.data.state.ShelfStateManager;

import app.ad.inner.union.stats.UbcUtils;

public abstract class BlurUtil {
    /**
     * Head of a singly linked free list of Segment objects, chained through next; read and written
     * only inside blocks synchronized on SegmentPool.class.
     */
    public static Segment sPool;
    /**
     * Cached items keyed by book id; may be null, which firstCachedItem and findCachedItem treat
     * as an empty cache.
     */
    public static Map<String, ItemHolder> itemMap;
    /**
     * Dialog helper that release dismisses and then sets to null, so a second release call does
     * nothing.
     */
    public static TtsMenuCallback sHelper;
    public static boolean sInitialized;
    /**
     * Bytes held by the pool, counted as 8192 per segment; recycle refuses a segment that would
     * push it past 65536, so at most 8 segments are pooled.
     */
    public static long sPoolSize;

    /** Opens an online book of the shelf in the reader; params without a book id open nothing. */
    public static void openBook(novel.sdk.core.feature.bridge.open.params.OnlineBookParams params, String from) {
        if (params == null || android.text.TextUtils.isEmpty(params.bookId)) {
            return;
        }
        // Only the id and name go through the constructor, with the numeric and object arguments
        // zeroed or null; author and cover are assigned afterwards before the reader is opened.
        BookInfo book = new BookInfo(params.bookId, params.bookName, 0, 0, null, 0f, null, null);
        book.author = params.author;
        book.coverUrl = params.coverUrl;
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(UbcUtils.getContext(), book, false);
    }

    public static void openVoiceFromReader(final BookInfo bookInfo, final boolean resume) {
        // When the check fails it has already shown the disconnected toast and started the voice
        // player activity, so this method only has to return.
        if (!checkNetworkForTts()) {
            return;
        }
        // Runs before the dialog is shown so the reader callbacks are registered and the
        // presenter's ready flag is set by the time the dialog's callback fires.
        prepareTts();

        // The book is stored in the shared ReaderState and upserted into the cache before the
        // dialog opens, so code the dialog triggers can read it from either place.
        ReaderState.getInstance().bookInfo = bookInfo;
        NovelCacheManager.getInstance().upsertBook(bookInfo);

        TtsMenuDialog.show(new ResumeCallback(resume, bookInfo), false);

        // A source page set earlier by another entry point is kept; the reader-listen value is
        // only a default for when none was set.
        if (TextUtils.isEmpty(ReaderState.getInstance().fromPage)) {
            ReaderState.getInstance().fromPage = "value_from_reader_listen";
        }
    }

    /**
     * Order matters: the duration stat is reported, the config manager singleton is created by
     * getInstance, reader callbacks are initialised, and only then is the presenter marked ready.
     */
    public static void prepareTts() {
        TtsStatReporter.getInstance().reportDuration("NovelTtsDispatcher new instance", "1");
        ReaderConfigManager.getInstance();
        NovelUtils.initReaderCallbacks();
        ReaderPresenter.getInstance().ready = true;
    }

    /**
     * Returns true when the device is connected, or when the presenter reports that it does not
     * need the network; in every other case it shows a toast, opens NovelVoicePlayerActivity with
     * the float-menu source page and returns false.
     */
    public static boolean checkNetworkForTts() {
        UbcUtils.getContext();
        if (LaunchUtils.isNetworkConnected() ||
                !ReaderPresenter.getInstance().requiresNetwork()) {
            return true;
        }
        ToastHelper2.make(UbcUtils.getContext(),
                "网络已断开，请检查网络设置").show(false);

        // FLAG_ACTIVITY_NEW_TASK is required by Android because the activity is started from the
        // application context rather than from an Activity.
        Intent intent = new Intent(UbcUtils.getAppContext(), NovelVoicePlayerActivity.class);
        intent.putExtra("key_from_page", "value_from_tts_float_menu");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LaunchUtils.startActivitySafely(UbcUtils.getAppContext(), intent);

        return false;
    }

    /**
     * Reads the book from ReaderState, so the caller must have stored a non-null book there first,
     * as openVoiceEntry does through updateBookInfo; a null book fails on the id access.
     */
    public static void openVoiceFromDetail() {
        BookInfo bookInfo = ReaderState.getInstance().bookInfo;
        // The id is normalised in place on the shared BookInfo, so later readers of ReaderState
        // see the stripped id too.
        bookInfo.id = stripDefaultSuffix(bookInfo.id);
        Intent intent = new Intent();
        // The intent names the reader activity explicitly in ReaderManager.packageName and carries
        // a flag telling the reader to start listening, plus the book itself.
        intent.setComponent(new ComponentName(ReaderManager.packageName,
                "org.geometerplus.android.fbreader.FBReader"));
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("IS_OPEN_VOICE_FROM_DETAIL", true);
        intent.putExtra("book_info", bookInfo);
        ReaderManager.getInstance(UbcUtils.getContext())
                .openFbReaderIntent(UbcUtils.getAppContext(), intent, false);
    }

    /**
     * replaceAll removes every occurrence of "-1", not only the trailing one: "12-1" gives "12",
     * while "5-13-1" gives "53". Null, empty and ids without the suffix come back unchanged.
     */
    public static String stripDefaultSuffix(String bookId) {
        if (!TextUtils.isEmpty(bookId) && bookId.endsWith("-1")) {
            return bookId.replaceAll("-1", "");
        }
        return bookId;
    }

    public static void openVoiceEntry(AbstractNovelModel bookRecord) {
        // The source page is recorded before the network check, so it is already set even when the
        // check fails and nothing opens.
        ReaderState.getInstance().fromPage = "value_from_book_shelf";

        // 网络校验
        if (!checkNetworkForTts()) {
            return;
        }

        prepareTts();
        // Negative ids are the form parseBookId gives to ids with the "-1" suffix; taking the
        // absolute value leaves the plain number on the record, which is changed in place.
        bookRecord.bookId = Math.abs(bookRecord.bookId);
        // Only OfflineUrlRecord instances get their shelf state refreshed from ShelfStateManager
        // before conversion.
        if (bookRecord instanceof OfflineUrlRecord) {
            bookRecord.shelfState = ShelfStateManager.getInstance().queryShelfState(bookRecord.bookId);
        }
        // When the record cannot be turned into a BookInfo, nothing is opened, although prepareTts
        // has already run.
        BookInfo bookInfo = NovelCacheManager.getInstance().toBookInfo(bookRecord);
        if (bookInfo != null) {
            BookInfo newInfo = NovelCacheManager.getInstance().applySettings(bookInfo);
            // updateBookInfo must come before openVoiceFromDetail, because that method reads the
            // book back out of ReaderState.
            ReaderState.getInstance().updateBookInfo(newInfo);
            TtsFlowStat.getInstance().entryPoint = "shelf";
            openVoiceFromDetail();
        }
    }

    public static void openTtsFromDetail(UserProfile profile, String offlineResId) {
        // The literal "shelf" as the resource id picks the shelf source page; any other value,
        // null included, is recorded as the book detail page.
        if ("shelf".equals(offlineResId)) {
            ReaderState.getInstance().fromPage = "value_from_book_shelf";
        } else {
            ReaderState.getInstance().fromPage = "value_from_book_detail";
        }

        // 网络校验
        if (!checkNetworkForTts()) {
            return;
        }

        prepareTts();
        // The menu dialog gets a ChapterLoadCallback holding the profile and resource id, which it
        // uses once the user picks an action.
        TtsMenuDialog.show(new ChapterLoadCallback(profile, offlineResId), false);
    }

    /**
     * Starts the voice player with the caller's key under "type" and the bundle under "bundle";
     * NEW_TASK is needed because the start goes through the application context.
     */
    public static void launchVoicePlayer(int key, Bundle bundle) {
        Intent intent = new Intent(UbcUtils.getAppContext(), NovelVoicePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", key);
        intent.putExtra("bundle", bundle);
        LaunchUtils.startActivitySafely(UbcUtils.getAppContext(), intent);
    }

    public static void openVoicePlayerIntent() {
        // The player is started only when the menu dialog allows it; the pay-preview message below
        // is played either way.
        if (TtsMenuDialog.canOpenPlayer()) {
            Intent intent = new Intent(UbcUtils.getAppContext(), NovelVoicePlayerActivity.class);
            Bundle bundle = new Bundle();
            // The entity is built from the current play info in ReaderState and must be
            // Serializable to travel in the bundle.
            bundle.putSerializable("entity",
                    VoiceEntityFactory.create(ReaderState.getInstance().getPlayInfo()));
            BookInfo info = ReaderState.getInstance().bookInfo;
            intent.putExtra("bundle", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1002);
            intent.putExtra("book_info", info);
            LaunchUtils.startActivitySafely(UbcUtils.getAppContext(), intent);
        }

        // When the presenter holds pay-preview data, its chapter title is spoken through the pay
        // TTS id, followed by a login prompt or a purchase prompt depending on the card state; any
        // other state speaks only the title.
        ReaderCardData chapterTailAdData = ReaderPresenter.getInstance().getPayPreview();
        if (chapterTailAdData != null) {
            ChapterStatus chapterStatus = chapterTailAdData.cardState;
            StringBuilder builder = new StringBuilder(chapterTailAdData.chapterTitle);
            if (chapterStatus == ChapterStatus.STATUS_NOT_LOGIN) {
                builder.append(
                        ", 您暂未登录，登录百度账号可继续听书");
            } else if(chapterStatus == ChapterStatus.STATUS_NOT_PAY) {
                builder.append(
                        ", 本内容为付费章节，购买后可继续阅读和听书");
            }

            ReaderPresenter.getInstance().playMessage(
                    GuideTtsIds.payTtsId, builder.toString());
        }
    }

    /**
     * A missing config for the book counts as not forbidden.
     */
    public static boolean isTtsForbidden(String bookId) {
        ShelfTtsConfig forbidInfo = app.ui.widget.setting.preference.display.NovelUtils.getBookData(bookId);
        return forbidInfo != null && forbidInfo.isForbidden();
    }

    /**
     * Null info counts as not removed; only gids below -1 count as removed, so -5 gives true while
     * -1 and 0 give false.
     */
    public static boolean isRemoved(NovelBookShelfItemInfo itemInfo) {
        if (itemInfo == null) {
            return false;
        }
        return itemInfo.mGid < -1L;
    }

    // tts for forbid
    public static void handleTtsForbid(String bookId, DialogBuilderBase callback) {
        ShelfTtsConfig item;
        item = app.ui.widget.setting.preference.display.NovelUtils.getBookData(bookId);
        // An absent config gives an empty message, which showTtsForbidDialog replaces with the
        // default text from resources.
        String msg = item != null ? item.forbidTtsText : "";

        Activity activity = CursorCloser.getTopActivity();
        // With no top activity, or one that is finishing, no dialog is shown and the callback is
        // never invoked.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        showTtsForbidDialog(activity, msg, callback);
    }

    /**
     * Builds a one-button dialog: the title and button label come from resources, the description
     * is centered and drawn in the GC3 color, and the button uses GC1 with the caller's callback
     * as its listener.
     */
    public static void showTtsForbidDialog(final Activity activity, String message,
                                            final DialogBuilderBase callback) {
        String title = activity.getString(R.string.novel_tts_forbid_dialog_title);
        String confirm = activity.getString(R.string.novel_tts_forbid_dialog_button);
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.novel_tts_forbid_dialog_message_default);
        }

        int titleColor = app.core.novel.feature.task.base.NovelUtils.getColor(R.color.GC3);
        int btnColor = app.core.novel.feature.task.base.NovelUtils.getColor(R.color.GC1);
        TtsBaseDialog.DialogParams builder = new TtsBaseDialog.DialogParams<>();
        builder.title = title;
        builder.description = message;
        builder.descColor = titleColor;
        builder.alignment = AlignTextView.Align.ALIGN_CENTER;
        builder.button1Text = confirm;
        builder.button1Color = btnColor;
        builder.listener = callback;
        // The new dialog is stored into the params before setParams applies them, so the show step
        // below reaches it through builder.dialog.
        TtsBaseDialog.setParams(builder.dialog = new TtsBaseDialog<>(), builder);
        // Any value callback is cleared; the fragment is tagged with the params' class name.
        builder.dialog.setCallback(null);
        DialogFragment fragment = builder.dialog;
        if (fragment != null) {
            fragment.show(activity.getFragmentManager(), TtsBaseDialog.DialogParams.class.getName());
        }
    }

    public static void showAddShelfToast(final boolean isUserInitiated) {
        // The toast carries a "view" action whose ShelfToastClickListener receives the toast
        // itself and the caller's flag.
        ToastHelper2 helper2 = ToastHelper2.make(
                UbcUtils.getAppContext(), "已成功加入书架");
        helper2.actionText = "查看";
        helper2.setTextStyle(1).setButtonStyle(3).clickListener =
                new ShelfToastClickListener(helper2, isUserInitiated);
        helper2.show();
    }

    public static boolean shouldSkipReader() {
        ReaderConfigManager.getInstance().reset();
        ReaderConfigManager.getInstance().apply();
        return false;
    }

    public static boolean isConfigEnabled() {
        ReaderConfigManager.getInstance().load();
        return false;
    }

    public static boolean isReleaseDateMatched() {
        ReaderConfigManager.getInstance().load();
        return "20201216".equals(null);
    }

    /**
     * A null book gives false; otherwise the string id is parsed to a long and looked up in the
     * shelf manager.
     */
    public static boolean isInShelf(BookInfo bookInfo) {
        return bookInfo != null && BookShelfManager.getInstance(UbcUtils.getContext()).isOnShelf(NovelUtils.parseLong(bookInfo.id));
    }

    /**
     * Puts a detail page's book on the shelf (its add-to-shelf button), as the page's follow call
     * does; the kind is 1 for a book of this app, 2 for another site's.
     */
    public static void addToShelf(BookInfo bookInfo, int contentType) {
        OnlineBookInfo info = new OnlineBookInfo();
        // The gid is parsed from bookId, which is a different field from the id read by
        // saveBookRecord and isInShelf.
        info.gid = NovelUtils.parseLong(bookInfo.bookId);
        info.novelName = bookInfo.bookName;
        info.currentCid = "-1";
        info.contentType = contentType;
        info.status = 2;
        SearchBoxDownloadDao.getInstance().saveBook(info, true, false);
    }

    /**
     * A null book does nothing. Books of type 4 are looked up in the download DAO under the
     * current record's gid, or under the book's own id when no current record is cached, and the
     * cached record is inserted only when the lookup misses. Every other type gets a fresh
     * BookRecord that is opened through the shelf manager.
     */
    public static void saveBookRecord(final BookInfo bookInfo, final int sourceInfo) {
        if (bookInfo == null) {
            return;
        }
        long outerId = -1L;
        // The numeric id is computed only for books that are not type 4; the type-4 branch works
        // with string keys.
        if (bookInfo.type != 4) {
            outerId = NovelUtils.parseLong(bookInfo.id);
        }
        if (bookInfo.type == 4) {
            BookRecord mRecord = ReaderRecordCache.getInstance().currentRecord;
            String keyId = bookInfo.id;
            if (mRecord != null) {
                keyId = String.valueOf(mRecord.gid);
            }
            AbstractNovelModel bookRecord =
                    SearchBoxDownloadDao.getInstance().findByGid(keyId);
            // With no cached record nothing is inserted, even when the DAO has no entry for the
            // key.
            if (bookRecord == null && mRecord != null) {
                SearchBoxDownloadDao.getInstance().insertIfMissing(mRecord);
            }
        } else {
            BookRecord record = new BookRecord();
            // gid and bookId both hold the parsed id; readPosition is set to -1 on the new record.
            record.gid = record.bookId = outerId;
            record.bookName = bookInfo.name;
            record.readPosition = -1L;
            record.bookType = 2;
            record.extraInfo = bookInfo.extra;
            record.source = sourceInfo;
            BookShelfManager.getInstance(UbcUtils.getContext())
                    .openSavedBook(record, true);
        }
    }

    /**
     * Ids ending in "-1" become negative after every "-1" is removed: "123-1" gives -123 and "123"
     * gives 123. Null or empty ids give 0; otherwise the number comes from NovelUtils.parseLong.
     */
    public static long parseBookId(String bookId) {
        boolean isTxt = false;
        if (!TextUtils.isEmpty(bookId) && bookId.endsWith("-1")) {
            isTxt = true;
        }
        long outerId = 0;
        if (!TextUtils.isEmpty(bookId)) {
            if (isTxt) {
                outerId = -NovelUtils.parseLong(
                        bookId.replaceAll("-1", ""));
            } else {
                outerId = NovelUtils.parseLong(bookId);
            }
        }
        return outerId;
    }

    /**
     * Works the other way round for values below -1: -123 gives "123" joined with "-1" through
     * CommonUtils.join. -1 itself is not below -1, so it gives plain "1"; 0 and positive ids come
     * back as their digits.
     */
    public static String formatBookId(long bookId) {
        boolean isTxt = false;
        if (bookId < -1) {
            isTxt = true;
        }

        String strBookId = String.valueOf(Math.abs(bookId));
        if (isTxt) {
            return CommonUtils.join(strBookId, "-1");
        }

        return strBookId;
    }

    /**
     * Returns the value of the first non-empty key in the map's iteration order, which depends on
     * the Map implementation; the value itself may be null.
     */
    public static ItemHolder firstCachedItem() {
        if (itemMap == null || itemMap.isEmpty()) {
            return null;
        }

        for (String bookId : itemMap.keySet()) {
            if (!TextUtils.isEmpty(bookId)) {
                return itemMap.get(bookId);
            }
        }
        return null;
    }

    /**
     * Empty or null ids and a null map give null rather than a map lookup.
     */
    public static ItemHolder findCachedItem(String bookId) {
        if (TextUtils.isEmpty(bookId) || itemMap == null) {
            return null;
        }
        return itemMap.get(bookId);
    }

    /** The danmu and comment data last fetched for the chapter (InteractDataCache), or null. */
    public static ItemHolder readItemHolder(String chapterId) {
        return InteractDataCache.cache == null ? null : InteractDataCache.cache.get(chapterId);
    }

    /**
     * Null when no holder is cached for the id; otherwise the holder's item, which may itself be
     * null.
     */
    public static ShelfItem getCachedItem(final String bookId) {
        ItemHolder holder = findCachedItem(bookId);
        if (holder == null) {
            return null;
        }

        return holder.item;
    }

    /**
     * Pops the head of the pool under the SegmentPool.class lock and clears its next link so the
     * caller gets a detached segment, lowering the byte count by 8192. An empty pool falls through
     * to a new allocation made outside the lock.
     */
    public static Segment takeSegment() {
        synchronized (SegmentPool.class) {
            Segment segment = sPool;
            if (segment != null) {
                sPool = segment.next;
                segment.next = null;
                sPoolSize -= 8192L;
                return segment;
            }
        }
        return new Segment();
    }

    /**
     * A segment that is still linked (next or prev set) is rejected with IllegalArgumentException.
     * Shared segments are dropped without pooling. Otherwise it is pushed on the pool with pos and
     * limit reset to 0; the bytes are not cleared.
     */
    public static void recycle(Segment r) {
        if (r.next != null || r.prev != null) {
            throw new IllegalArgumentException();
        }
        if (r.shared) {
            return;
        }
        synchronized (SegmentPool.class) {
            // With 7 segments pooled the count is 57344, and adding one reaches exactly 65536,
            // which is allowed; with 8 pooled the sum would be 73728, so the segment is dropped.
            if (sPoolSize + 8192 > 65536) {
                // Pool is full; this object just gets garbage collected.
                return;
            }
            sPoolSize += 8192;
            r.next = sPool;
            r.pos = 0;
            r.limit = 0;
            sPool = r;
        }
    }

    /** The reader is gone: the listening pay dialog it held is dismissed and dropped. */
    public static void release() {
        if (sHelper != null) {
            sHelper.dismiss();
            sHelper = null;
        }
    }

    /**
     * Returns its argument unchanged, throwing a NullPointerException without a message when it is
     * null.
     */
    public static <T> T requireNonNullValue(T value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            return value;
        }
    }

    /**
     * The sRGB transfer function for a channel in 0..1: the linear segment applies at or below
     * 0.04045, the power curve above it. For example 0.04 gives 0.04 / 12.92, about 0.0031, and
     * 0.5 gives (0.555 / 1.055) raised to 2.4, about 0.214.
     */
    public static float srgbToLinear(float srgbValue) {
        if (srgbValue <= 0.04045f) {
            return srgbValue / 12.92f;
        } else {
            return (float) Math.pow((srgbValue + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * Inverse of srgbToLinear: at or below 0.0031308 the value is scaled by 12.92, so 0.002 gives
     * about 0.0258; above it 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float linearValue) {
        if (linearValue <= 0.0031308f) {
            return linearValue * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(linearValue, 1.f / 2.4f) - 0.055f);
        }
    }

    /**
     * Stack blur over the RGB channels; alpha is kept.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // With the reuse flag set, the caller's bitmap is overwritten and returned; otherwise a
        // mutable copy in the same config is blurred and the original is left alone.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        // A radius below 1 returns null instead of a bitmap, so callers must handle null.
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width 2r + 1; each output is a triangle-weighted average over that
        // window, with weights rising from 1 to r + 1 and falling back to 1.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        // halfDiv is r + 1, so divSum is (r + 1) squared, the total of the triangle weights; for r
        // = 2 the weights 1, 2, 3, 2, 1 add up to 9. dv maps every possible weighted sum, up to
        // 255 times divSum, straight to its average.
        int halfDiv = div + 1 >> 1;
        int divSum = halfDiv * halfDiv;
        int dvSize = divSum * 256;
        int[] dv = new int[dvSize];
        for (int i = 0; i < dvSize; i++) {
            dv[i] = i / divSum;
        }
        int[] dims = new int[2];
        dims[1] = 3;
        dims[0] = div;
        // Same as new int[div][3]: a ring buffer holding the RGB of each pixel currently in the
        // window.
        int[][] stack = (int[][]) Array.newInstance(int.class, dims);
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass, one row at a time, writing into the r, g and b planes. Each row starts
        // by filling the ring with pixels -r to r, with indexes clamped to the row, so edge pixels
        // are repeated. The out sums take the center and left half, the in sums the right half.
        for (int y = 0; y < h; y++) {
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int rinsum = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(i);
                rsum = sir[0] * rbs + rsum;
                gsum = sir[1] * rbs + gsum;
                bsum = sir[2] * rbs + bsum;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackPointer = radius;
            // For each pixel the current average is stored; then the oldest ring entry is taken
            // out of the out sums, the pixel at x + r + 1 (clamped to the last column) replaces it
            // and joins the in sums, and the new center entry moves from the in sums to the out
            // sums.
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                int rTemp = rsum - routsum;
                int gTemp = gsum - goutsum;
                int bTemp = bsum - boutsum;
                int[] sir = stack[(stackPointer - radius + div) % div];
                int rOut = routsum - sir[0];
                int gOut = goutsum - sir[1];
                int bOut = boutsum - sir[2];
                if (y == 0) {
                    // The clamped column index depends only on x, so it is computed on the first
                    // row and reused for every later row.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rIn = rinsum + sir[0];
                int gIn = ginsum + sir[1];
                int bIn = binsum + sir[2];
                rsum = rTemp + rIn;
                gsum = gTemp + gIn;
                bsum = bTemp + bIn;
                stackPointer++;
                stackPointer %= div;
                int[] nextSir = stack[stackPointer % div];
                routsum = rOut + nextSir[0];
                goutsum = gOut + nextSir[1];
                boutsum = bOut + nextSir[2];
                rinsum = rIn - nextSir[0];
                ginsum = gIn - nextSir[1];
                binsum = bIn - nextSir[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass over the planes from the horizontal pass, column by column, using the same
        // ring and sums; the results are written back into pix.
        for (int x = 0; x < w; x++) {
            int i = -radius;
            int ginsum = 0;
            int binsum = 0;
            int gsum = 0;
            int bsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int yp = i * w;
            int rsum = 0;
            int rinsum = 0;
            for (; i <= radius; i++) {
                // Taking the max with 0 repeats the top row for window positions above the image.
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int rbs = r1 - Math.abs(i);
                rsum = r[index] * rbs + rsum;
                gsum = g[index] * rbs + gsum;
                bsum = b[index] * rbs + bsum;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so windows that reach past the bottom repeat
                // that row.
                if (i < hm) {
                    yp += w;
                }
            }
            int stackPointer = radius;
            int pixelIndex = x;
            for (int y = 0; y < h; y++) {
                // The original alpha byte is kept through the ~0xffffff mask, and only RGB is
                // replaced with the averaged values.
                pix[pixelIndex] = pix[pixelIndex] & ~0xffffff | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                int rTemp = rsum - routsum;
                int gTemp = gsum - goutsum;
                int bTemp = bsum - boutsum;
                int[] sir = stack[(stackPointer - radius + div) % div];
                int rOut = routsum - sir[0];
                int gOut = goutsum - sir[1];
                int bOut = boutsum - sir[2];
                if (x == 0) {
                    // This stores the row offset (row times width) of the incoming pixel at y + r
                    // + 1, clamped to the last row; it is filled on column 0 and reused for every
                    // later column.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                int rIn = rinsum + sir[0];
                int gIn = ginsum + sir[1];
                int bIn = binsum + sir[2];
                rsum = rTemp + rIn;
                gsum = gTemp + gIn;
                bsum = bTemp + bIn;
                stackPointer++;
                stackPointer %= div;
                int[] nextSir = stack[stackPointer];
                routsum = rOut + nextSir[0];
                goutsum = gOut + nextSir[1];
                boutsum = bOut + nextSir[2];
                rinsum = rIn - nextSir[0];
                ginsum = gIn - nextSir[1];
                binsum = bIn - nextSir[2];
                pixelIndex += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static List<PointF> parsePointList(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();

        // The outer array holds one array per point: the loop body opens each inner array,
        // parsePoint reads its numbers and skips any extras, and the loop's update step closes it.
        // [[1,2],[3,4]] at scale 2 gives (2,4) and (6,8).
        for(reader.beginArray(); reader.peek() == JsonToken.BEGIN_ARRAY; reader.endArray()) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
        }

        reader.endArray();
        return points;
    }

    /**
     * Accepts three forms: bare numbers in an array the caller has already opened and will close,
     * a [x, y, ...] array, or an {"x": ..., "y": ...} object. Values after y and unknown keys are
     * skipped, a missing x or y stays 0, and both coordinates are multiplied by scale. Any other
     * token throws IllegalArgumentException.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch(reader.peek()) {
            case NUMBER: {
                float x = (float)reader.nextDouble();
                float y = (float)reader.nextDouble();

                while(reader.hasNext()) {
                    reader.skipValue();
                }

                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float)reader.nextDouble();
                float y = (float)reader.nextDouble();

                while(reader.peek() != JsonToken.END_ARRAY) {
                    reader.skipValue();
                }

                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                float x = 0.0F;
                float y = 0.0F;

                while(reader.hasNext()) {
                    switch(reader.nextName()) {
                        case "x":
                            x = parseFloatValue(reader);
                            break;
                        case "y":
                            y = parseFloatValue(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }

                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * Reads [r, g, b, ...] with channels in 0..1, multiplies each by 255 and truncates; [1, 0.5,
     * 0] gives red 255, green 127 and blue 0. Any fourth value is skipped and alpha is always 255.
     */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int)(reader.nextDouble() * 255.0D);
        int g = (int)(reader.nextDouble() * 255.0D);
        int b = (int)(reader.nextDouble() * 255.0D);

        while(reader.hasNext()) {
            reader.skipValue();
        }

        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /**
     * A plain number is returned as is; for an array the first element is returned and the rest
     * are skipped, so [3, 7] gives 3.
     */
    public static float parseFloatValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float)reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float)reader.nextDouble();

                while(reader.hasNext()) {
                    reader.skipValue();
                }

                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    /**
     * The RGB channels are converted to linear light, each passed with progress to
     * CommonUtils.interpolate, and converted back to sRGB before rounding to 0..255. Alpha goes
     * through the same call without conversion. The channels are then packed as ARGB in the
     * top-to-bottom byte order.
     */
    public static int interpolateColor(float progress, int startColor, int endColor) {
        float startA = ((startColor >> 24) & 0xff) / 255.0f;
        float startR = srgbToLinear(((startColor >> 16) & 0xff) / 255.0f);
        float startG = srgbToLinear(((startColor >> 8) & 0xff) / 255.0f);
        float startB = srgbToLinear((startColor & 0xff) / 255.0f);
        float endR = srgbToLinear(((endColor >> 16) & 0xff) / 255.0f);
        float endG = srgbToLinear(((endColor >> 8) & 0xff) / 255.0f);
        float endB = srgbToLinear((endColor & 0xff) / 255.0f);

        float a = CommonUtils.interpolate(((endColor >> 24) & 0xff) / 255.0f, startA, progress, startA);
        float r = CommonUtils.interpolate(endR, startR, progress, startR);
        float g = CommonUtils.interpolate(endG, startG, progress, startG);
        float b = CommonUtils.interpolate(endB, startB, progress, startB);

        float red = linearToSrgb(r) * 255.0f;
        float green = linearToSrgb(g) * 255.0f;
        float blue = linearToSrgb(b) * 255.0f;
        int alpha = Math.round(a * 255.0f) << 24;
        int color = Math.round(red) << 16 | alpha | Math.round(green) << 8;
        return Math.round(blue) | color;
    }

    public static String formatTime(long ms) {
        StringBuffer sb = new StringBuffer(16);
        // Adding 0.5 rounds to the nearest second: 59,500 ms gives 60 s, shown as "01:00". Minutes
        // are not folded into hours, so 3,725,400 ms gives "62:05".
        long totalSec = (long) (ms / 1000.0F + 0.5F);
        int sec = (int) (totalSec % 60L);
        int min = (int) (totalSec / 60L);
        sb.setLength(0);
        if (min < 10) {
            sb.append("0");
        }
        sb.append("" + min);
        sb.append(":");
        if (sec < 10) {
            sb.append("0");
        }
        return sb.append("" + sec).toString();
    }

    public static long endOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Sets the date to today at 00:00:00 in the default time zone, then moves it to the
        // month's last day at 23:59:59. The millisecond field is not reset, so the result falls
        // somewhere inside the month's final second.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * byte0 is the byte before pos, and len - pos is the number of bytes that follow it (0 to 2).
     * A byte0 above -12, or any following byte above -65, gives -1. Otherwise the bytes are
     * combined by shifts and XOR: with one following byte, -16 and -112 give 28656. Any other
     * count throws AssertionError.
     */
    public static int packUtf8Bytes(byte[] array, int pos, int len) {
        final byte byte0 = array[pos - 1];
        switch (len - pos) {
            case 0:
                return (byte0 > -12) ? -1 : (int) byte0;
            case 1:
                final byte byte1 = array[pos];
                return (byte0 > -12 || byte1 > -65) ? -1 : (byte0 ^ (byte1 << 8));
            case 2:
                final byte byte2 = array[pos];
                final byte byte3 = array[pos + 1];
                return (byte0 > -12 || byte2 > -65 || byte3 > -65)
                        ? -1
                        : ((byte2 << 8) ^ byte0 ^ (byte3 << 16));
            default:
                throw new AssertionError();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A Writer is returned unchanged; any other Appendable is wrapped in an AppendableWriter.
     */
    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer
                ? (Writer) appendable
                : new AppendableWriter(appendable);
    }

    public static <T> List<Keyframe<T>> parseKeyframeValues(JsonReader reader, LottieComposition composition, float scale, KeyframeValueParser<T> valueFactory) throws IOException {
        List<Keyframe<T>> list = new ArrayList<>();
        // A string at this point is an expression; it adds a warning to the composition and
        // returns an empty list.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return list;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Only the "k" key carries values; every other key of the property object is skipped.
            if (!name.equals("k")) {
                reader.skipValue();
                continue;
            }

            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                // An array that starts with a number is one static value, parsed whole as a single
                // non-animated keyframe; an array of objects gives one animated keyframe per
                // element.
                if (reader.peek() == JsonToken.NUMBER) {
                    list.add(KeyframeParser.parse(reader, composition, scale, valueFactory, false));
                } else {
                    while (reader.hasNext()) {
                        list.add(KeyframeParser.parse(reader, composition, scale, valueFactory, true));
                    }
                }
                reader.endArray();
                continue;
            }

            list.add(KeyframeParser.parse(reader, composition, scale, valueFactory, false));
        }

        reader.endObject();
        // Linking fills in end frames and end values and may drop a trailing keyframe, so the
        // returned list can be shorter than the number parsed.
        linkKeyframes(list);
        return list;
    }

    /**
     * Each keyframe's endFrame is set to the next one's startFrame, and a missing endValue is
     * taken from the next startValue; a PathKeyframe rebuilds its path once both ends are known.
     * With start frames 0, 10 and 20, the first ends at 10 and the second at 20. The list must not
     * be empty, because the last element is read.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();

        int i;
        for(i = 0; i < size - 1; ++i) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe)keyframe).createPath();
                }
            }
        }

        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        // A final keyframe still missing a start or end value is removed, but only when the list
        // has more than one entry.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }

    public static AnimatablePathValue parseKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        List keyframes = new ArrayList<>();
        // An array is a sequence of path keyframes scaled by dpScale, with object elements parsed
        // as animated; anything else is one static point read by parsePoint at the same scale.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();

            while(reader.hasNext()) {
                boolean isObjectKeyframe = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(reader, composition, Utils.dpScale(), PathParser.INSTANCE, isObjectKeyframe);
                keyframes.add(new PathKeyframe(composition, keyframe));
            }

            reader.endArray();
            linkKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe(parsePoint(reader, Utils.dpScale())));
        }

        return new AnimatablePathValue(keyframes);
    }

    public static AnimatableFloatValue parseFloatProperty(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        // isDp selects dpScale for lengths, or 1 for unitless values such as angles and opacities.
        return new AnimatableFloatValue(parseKeyframeValues(reader, composition, isDp ? Utils.dpScale() : 1.0F, FloatParser.INSTANCE));
    }

    public static AnimatableColorValue parseSingleValue(JsonReader reader, LottieComposition composition) throws IOException {
        // Colors are unitless, so the scale is 1.
        return new AnimatableColorValue(parseKeyframeValues(reader, composition, 1.0F, ColorParser.INSTANCE));
    }

    /**
     * The position is either one combined path under "k" or separate "x" and "y" float properties.
     * String values for x or y are expressions: they are skipped, and a single warning is added at
     * the end. When "k" is present it wins and x and y are ignored.
     */
    public static AnimatableValue<PointF, PointF> parseSplitPosition(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        AnimatablePathValue keyframeAnimation = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;
        boolean hasExpression = false;

        while(reader.peek() != JsonToken.END_OBJECT) {
            switch(reader.nextName()) {
                case "k":
                    keyframeAnimation = parseKeyframes(reader, composition);
                    break;
                case "x":
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        x = parseFloatProperty(reader, composition, true);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        y = parseFloatProperty(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        if (keyframeAnimation != null) {
            return keyframeAnimation;
        }
        return new AnimatableSplitDimensionPathValue(x, y);
    }

    public static AnimatablePointValue parseRectangle(JsonReader reader, LottieComposition composition) throws IOException {
        // Point values are lengths, so they are scaled by dpScale.
        return new AnimatablePointValue(parseKeyframeValues(reader, composition, Utils.dpScale(), PointParser.INSTANCE));
    }

    public static AnimatableShapeValue parseMaskShape(JsonReader reader, LottieComposition composition) throws IOException {
        // Shape vertices are lengths, so the keyframes are scaled by dpScale.
        return new AnimatableShapeValue(parseKeyframeValues(reader, composition, Utils.dpScale(), ShapeDataParser.INSTANCE));
    }

    public static AnimatableIntegerValue parseOpacity(JsonReader reader, LottieComposition composition) throws IOException {
        // Opacity is unitless and read as integers at scale 1.
        return new AnimatableIntegerValue(parseKeyframeValues(reader, composition, 1.0F, IntegerParser.INSTANCE));
    }

    public static AnimatableGradientColorValue parseIntValue(JsonReader reader, LottieComposition composition, int multiplier) throws IOException {
        // The multiplier goes to GradientColorParser unchanged, and no scale is applied.
        return new AnimatableGradientColorValue(parseKeyframeValues(reader, composition, 1.0F, new GradientColorParser(multiplier)));
    }

    public static AnimatableTransform parseTransform(JsonReader reader, LottieComposition composition) throws IOException {
        // The transform may be its own object, or the caller may already have opened the enclosing
        // object; endObject is called only when this method opened one itself.
        boolean hasStartedDeserializingAnimatableTransform = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (hasStartedDeserializingAnimatableTransform) {
            reader.beginObject();
        }

        AnimatableFloatValue rotation = null;
        AnimatableFloatValue rx = null;
        AnimatableFloatValue skew = null;
        AnimatablePathValue anchorPoint = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableScaleValue scale = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;

        while(reader.hasNext()) {
            String key = reader.nextName();
            switch(key) {
                case "a":
                    // The anchor is an object whose "k" value is read by parseKeyframes; its other
                    // keys are skipped.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            anchorPoint = parseKeyframes(reader, composition);
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = parseOpacity(reader, composition);
                    break;
                case "p":
                    position = parseSplitPosition(reader, composition);
                    break;
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // falls through to the "r" rotation
                case "r":
                    rotation = parseFloatProperty(reader, composition, false);
                    // Rotation must have a usable first keyframe: an empty list gets one static 0
                    // keyframe from frame 0 to the composition's end frame, and a first keyframe
                    // without a start value is replaced by that same keyframe.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(new Keyframe<>(composition, Float.valueOf(0.0F), Float.valueOf(0.0F), null, 0.0F, Float.valueOf(composition.getEndFrame())));
                    } else if (rotation.getKeyframes().get(0).startValue == null) {
                        rotation.getKeyframes().set(0, new Keyframe<>(composition, Float.valueOf(0.0F), Float.valueOf(0.0F), null, 0.0F, Float.valueOf(composition.getEndFrame())));
                    }
                    break;
                case "s":
                    // Scale values are unitless and read at scale 1.
                    scale = new AnimatableScaleValue(parseKeyframeValues(reader, composition, 1.0F, ScaleParser.INSTANCE));
                    break;
                case "eo":
                    endOpacity = parseFloatProperty(reader, composition, false);
                    break;
                case "sa":
                    rx = parseFloatProperty(reader, composition, false);
                    break;
                case "sk":
                    skew = parseFloatProperty(reader, composition, false);
                    break;
                case "so":
                    startOpacity = parseFloatProperty(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
            }
        }

        if (hasStartedDeserializingAnimatableTransform) {
            reader.endObject();
        }

        // Static identity values are dropped so AnimatableTransform gets null for them: anchor
        // (0,0), a non-split position at (0,0), rotation 0, scale exactly 1 by 1, skew 0 and skew
        // axis 0.
        if (anchorPoint != null && anchorPoint.getKeyframes().size() == 1 && anchorPoint.getKeyframes().get(0).isStatic()
                && anchorPoint.getKeyframes().get(0).startValue.equals(0.0F, 0.0F)) {
            anchorPoint = null;
        }

        if (position != null && !(position instanceof AnimatableSplitDimensionPathValue) && position.isStatic()
                && ((PointF) ((Keyframe) position.getKeyframes().get(0)).startValue).equals(0.0F, 0.0F)) {
            position = null;
        }

        if (rotation != null && rotation.isStatic() && rotation.getKeyframes().get(0).startValue.floatValue() == 0.0F) {
            rotation = null;
        }

        if (scale != null && scale.isStatic()) {
            ScaleXY scaleValue = scale.getKeyframes().get(0).startValue;
            if (scaleValue.getScaleX() == 1.0F && scaleValue.getScaleY() == 1.0F) {
                scale = null;
            }
        }

        if (skew != null && skew.isStatic() && skew.getKeyframes().get(0).startValue.floatValue() == 0.0F) {
            skew = null;
        }

        if (rx != null && rx.isStatic() && rx.getKeyframes().get(0).startValue.floatValue() == 0.0F) {
            rx = null;
        }

        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity, skew, rx);
    }

    /**
     * Reads one layer object key by key, leaving unspecified values at their defaults, then builds
     * three visibility keyframes from the in and out frames divided by the time stretch. The
     * result is a Layer holding shapes, masks, transform, text and timing; matte and mask counts
     * are added to the composition while reading.
     */
    public static Layer parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
        MatteType matteType = MatteType.NONE;
        List<Mask> masks = new ArrayList<>();
        List<ContentModel> shapes = new ArrayList<>();
        reader.beginObject();
        // Boxed 1 and 0 are the visible and hidden values of the in/out keyframes built after the
        // loop.
        Float one = 1.0F;
        Float zero = 0.0F;
        // Stays -1 when the JSON has no "parent" key.
        long parentId = -1L;
        float inFrame = 0.0F;
        String className = null;
        LayerType layerType = null;
        String refId = null;
        AnimatableTransform transform = null;
        int solidWidth = 0;
        int solidHeight = 0;
        int solidColor = 0;
        float timeStretch = 1.0F;
        float startFrame = 0.0F;
        int preCompWidth = 0;
        int preCompHeight = 0;
        AnimatableTextFrame text = null;
        AnimatableTextProperties textProperties = null;
        AnimatableFloatValue timeRemapping = null;
        boolean hidden = false;
        long layerId = 0L;
        String layerName = "UNSET";
        float outFrame = 0.0F;
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "parent":
                    parentId = reader.nextInt();
                    break;
                case "shapes":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel shape = ContentModelParser.parse(reader, composition);
                        if (shape != null) {
                            shapes.add(shape);
                        }
                    }
                    reader.endArray();
                    break;
                case "h": {
                    // Width and height are scaled by dpScale and truncated to int, so 100 at a
                    // dpScale of 2 gives 200; "sw" and "sh" are handled the same way.
                    float height = reader.nextInt();
                    preCompHeight = (int) (Utils.dpScale() * height);
                    break;
                }
                case "t":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String textKey = reader.nextName();
                        // Inside the text object, "d" holds the document keyframes and "a" the
                        // animators array; other keys are skipped.
                        if (!textKey.equals("d")) {
                            if (!textKey.equals("a")) {
                                reader.skipValue();
                                continue;
                            }
                            reader.beginArray();
                            // Only the first animator is read. Within it, only the "a" block
                            // provides properties: fill and stroke color, stroke width and
                            // tracking, with the lengths scaled by dpScale. Any further animators
                            // are skipped.
                            if (reader.hasNext()) {
                                reader.beginObject();
                                textProperties = null;
                                while (reader.hasNext()) {
                                    String animatorKey = reader.nextName();
                                    if (!animatorKey.equals("a")) {
                                        reader.skipValue();
                                    } else {
                                        reader.beginObject();
                                        AnimatableColorValue fillColor = null;
                                        AnimatableFloatValue strokeWidth = null;
                                        AnimatableColorValue strokeColor = null;
                                        AnimatableFloatValue tracking = null;
                                        while (reader.hasNext()) {
                                            switch (reader.nextName()) {
                                                case "t":
                                                    tracking = parseFloatProperty(reader, composition, true);
                                                    break;
                                                case "fc":
                                                    fillColor = parseSingleValue(reader, composition);
                                                    break;
                                                case "sc":
                                                    strokeColor = parseSingleValue(reader, composition);
                                                    break;
                                                case "sw":
                                                    strokeWidth = parseFloatProperty(reader, composition, true);
                                                    break;
                                                default:
                                                    reader.skipValue();
                                                    break;
                                            }
                                        }
                                        reader.endObject();
                                        textProperties = new AnimatableTextProperties(fillColor, strokeColor, strokeWidth, tracking);
                                    }
                                }
                                reader.endObject();
                                // An animator without an "a" block still yields AnimatableTextProperties,
                                // with every field null.
                                if (textProperties == null) {
                                    textProperties = new AnimatableTextProperties(null, null, null, null);
                                }
                            }
                            while (reader.hasNext()) {
                                reader.skipValue();
                            }
                            reader.endArray();
                        } else {
                            text = new AnimatableTextFrame(parseKeyframeValues(reader, composition, 1.0F, DocumentParser.INSTANCE));
                        }
                    }
                    reader.endObject();
                    break;
                case "w": {
                    float width = reader.nextInt();
                    preCompWidth = (int) (Utils.dpScale() * width);
                    break;
                }
                case "cl":
                    className = reader.nextString();
                    break;
                case "ef": {
                    reader.beginArray();
                    List<String> effectNames = new ArrayList<>();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String effectKey = reader.nextName();
                            if (!effectKey.equals("nm")) {
                                reader.skipValue();
                                continue;
                            }
                            effectNames.add(reader.nextString());
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                    // Effects are not applied; their "nm" names are collected only to go into this
                    // warning.
                    composition.addWarning("Lottie doesn't support layer effects. If you are using them for  fills, strokes, trim paths etc. then try adding them directly as contents  in your shape. Found: "
                            + effectNames);
                    break;
                }
                case "hd":
                    hidden = reader.nextBoolean();
                    break;
                case "ip":
                    inFrame = (float) reader.nextDouble();
                    break;
                case "ks":
                    transform = parseTransform(reader, composition);
                    break;
                case "nm":
                    layerName = reader.nextString();
                    break;
                case "op":
                    outFrame = (float) reader.nextDouble();
                    break;
                case "sc":
                    // The value is passed to Color.parseColor, which throws
                    // IllegalArgumentException on a string it cannot parse.
                    solidColor = Color.parseColor(reader.nextString());
                    break;
                case "sh": {
                    float height = reader.nextInt();
                    solidHeight = (int) (Utils.dpScale() * height);
                    break;
                }
                case "sr":
                    timeStretch = (float) reader.nextDouble();
                    break;
                case "st":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "sw": {
                    float width = reader.nextInt();
                    solidWidth = (int) (Utils.dpScale() * width);
                    break;
                }
                case "tm":
                    timeRemapping = parseFloatProperty(reader, composition, false);
                    break;
                case "tt":
                    // The integer indexes MatteType directly, and every "tt" key adds one to the
                    // composition's matte-or-mask count.
                    matteType = MatteType.values()[reader.nextInt()];
                    composition.incrementMatteOrMaskCount(1);
                    break;
                case "ty": {
                    int typeIndex = reader.nextInt();
                    layerType = LayerType.UNKNOWN;
                    // Indexes below UNKNOWN's ordinal map to the matching LayerType; every larger
                    // index becomes UNKNOWN.
                    if (typeIndex < layerType.ordinal()) {
                        layerType = LayerType.values()[typeIndex];
                    }
                    break;
                }
                case "ind":
                    layerId = reader.nextInt();
                    break;
                case "refId":
                    refId = reader.nextString();
                    break;
                case "masksProperties": {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        MaskMode maskMode = null;
                        AnimatableShapeValue maskPath = null;
                        AnimatableIntegerValue maskOpacity = null;
                        boolean inverted = false;
                        while (reader.hasNext()) {
                            String maskKey = reader.nextName();
                            switch (maskKey) {
                                case "o":
                                    maskOpacity = parseOpacity(reader, composition);
                                    break;
                                case "pt":
                                    // Mask paths are shapes scaled by dpScale, like the layer's
                                    // own shape paths.
                                    maskPath = new AnimatableShapeValue(parseKeyframeValues(reader, composition,
                                            Utils.dpScale(), ShapeDataParser.INSTANCE));
                                    break;
                                case "inv":
                                    inverted = reader.nextBoolean();
                                    break;
                                case "mode": {
                                    String mode = reader.nextString();
                                    switch (mode) {
                                        case "a":
                                            maskMode = MaskMode.MASK_MODE_ADD;
                                            break;
                                        case "i":
                                            // Intersect masks are kept as MASK_MODE_INTERSECT,
                                            // with a warning that they are drawn like add masks.
                                            composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                                            maskMode = MaskMode.MASK_MODE_INTERSECT;
                                            break;
                                        case "s":
                                            maskMode = MaskMode.MASK_MODE_SUBTRACT;
                                            break;
                                        default:
                                            // An unknown mode is logged and treated as add.
                                            Log.w("LOTTIE", "Unknown mask mode " + mode + ". Defaulting to Add.");
                                            maskMode = MaskMode.MASK_MODE_ADD;
                                            break;
                                    }
                                    break;
                                }
                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        // Each entry becomes a Mask even when keys are missing, so mode, path or
                        // opacity can be null and inverted defaults to false.
                        masks.add(new Mask(maskMode, maskPath, maskOpacity, inverted));
                    }
                    int size = masks.size();
                    // Adds the number of masks on this layer, zero included, to the composition's
                    // count.
                    composition.incrementMatteOrMaskCount(size);
                    reader.endArray();
                    break;
                }
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Example: ip 10, op 50, sr 2 gives 5 and 25, producing keyframes of 0 from frame 0 to 5,
        // 1 from 5 to 25, and 0 from 25 to Float.MAX_VALUE.
        float scaledInFrame = inFrame / timeStretch;
        float scaledOutFrame = outFrame / timeStretch;
        List inOutKeyframes = new ArrayList<>();
        // The leading hidden keyframe is added only when the layer starts after frame 0.
        if (scaledInFrame > 0.0F) {
            inOutKeyframes.add(new Keyframe(composition, zero, zero, null, 0.0F, Float.valueOf(scaledInFrame)));
        }
        // Written as a negated comparison so that zero, negative and NaN out frames all fall back
        // to the composition's end frame.
        if (!(scaledOutFrame > 0.0F)) {
            scaledOutFrame = composition.getEndFrame();
        }
        inOutKeyframes.add(new Keyframe(composition, one, one, null, scaledInFrame, Float.valueOf(scaledOutFrame)));
        inOutKeyframes.add(new Keyframe(composition, zero, zero, null, scaledOutFrame, Float.valueOf(Float.MAX_VALUE)));
        // A name ending in ".ai" or a class of "ai" only adds a warning; the layer is still built.
        if (layerName.endsWith(".ai") || "ai".equals(className)) {
            composition.addWarning("Convert your Illustrator layers to shape layers.");
        }
        return new Layer(shapes, composition, layerName, layerId, layerType, parentId, refId, masks, transform,
                solidWidth, solidHeight, solidColor, timeStretch, startFrame, preCompWidth, preCompHeight, text,
                textProperties, inOutKeyframes, matteType, timeRemapping, hidden, null, null);
    }

    /**
     * A type-4 book whose current cached record exists in the DAO and is not marked "del" is
     * available. Otherwise a non-empty id is checked against the file manager when there is one.
     * Every remaining case returns true, including a null book, an empty id and a missing file
     * manager.
     */
    public static boolean isBookAvailable(BookInfo bookInfo) {
        if (bookInfo != null && bookInfo.type == 4) {
            AbstractNovelModel cacheRecord = ReaderRecordCache.getInstance().
                    currentRecord;
            if (cacheRecord != null) {
                AbstractNovelModel dbRecord = SearchBoxDownloadDao.getInstance().
                        findByGid(String.valueOf(cacheRecord.gid));
                if (dbRecord != null && !TextUtils.equals(dbRecord.operateStatus, "del")) {
                    return true;
                }
            }
        }

        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.id)) {
            BookFileManager fileManager = ReaderManager.getInstance(UbcUtils.getContext()).fileManager;
            if (fileManager != null) {
                return fileManager.contains(NovelUtils.parseLong(bookInfo.id));
            }
        }
        return true;
    }
}
