/*
 * Static helpers shared across the reader: lazily created singletons and plugin bridges, cache
 * cleanup, statistics reporting, conversion between book beans and protobuf messages, voice info,
 * screen metrics, list position checks, chapter page layout, notch detection, theming and colour
 * filters. Most statistics methods end in sendStat, which gathers the current book's id, name,
 * author and stat source, then calls sendStatMap, which hands the event to the registry's
 * ReaderEventListener or drops it when none is set. The protobuf converters set or test a presence
 * bit in bitField for each field, and map source types between the two enums by ordinal through
 * toOfflineType and toSourceType. Several methods read shared static state such as
 * ReaderInstanceHolder.mInstance, ReaderDataHolder.currentChapter and ReaderDataManager's current
 * book, so they assume the reader is already set up.
 */
package novel.reader.lib.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.host.HostCallback;
import com.baidu.searchbox.host.HostService;
import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONException;
import org.json.JSONObject;

import novel.reader.lib.config.ReaderConfig;
import novel.reader.lib.host.BookRequest;
import app.ui.callback.PluginRegistry;
import novel.reader.lib.host.ReaderContext;
import app.reader.control.ReaderEventListener;
import novel.reader.lib.host.ServiceProvider;
import novel.reader.lib.host.data.book.ReaderDataManager;
import app.novel.detail.ReaderDataHolder;
import novel.reader.lib.host.instance.ReaderInstanceHolder;
import novel.reader.lib.host.proto.BookPbBuilder;
import novel.reader.lib.host.proto.ChapterBuilder;
import novel.reader.lib.host.proto.ChapterSourceType;
import novel.reader.lib.host.proto.ItemPbBuilder;
import novel.reader.lib.host.proto.PbBook;
import novel.reader.lib.host.proto.PbBookInfo;
import novel.reader.lib.host.proto.PbBookInfoBuilder;
import novel.reader.lib.host.proto.PbChapter;
import novel.reader.lib.host.proto.PbChapterInfo;
import app.reader.ReaderManager;
import novel.reader.lib.host.reader.span.CountdownSpan;
import novel.reader.lib.host.stat.StatEvent;
import novel.reader.lib.host.stat.StatLogger;
import novel.reader.lib.host.stat.StatManager;
import app.reader.tail.ReaderLog;
import novel.reader.lib.host.voice.VoiceSettings;
import novel.reader.lib.host.voice.VoiceTrack;
import novel.reader.lib.pb.runtime.MessageChecks;
import novel.reader.lib.pb.runtime.Utf8Bytes;

import app.cache.bridge.NovelBridge;
import plugin.novel.api.facade.NovelRecordApi;
import plugin.novel.impl.core.service.BridgeService;
import plugin.novel.impl.core.service.BridgeWorkerThread;
import plugin.novel.impl.core.service.RecordService;

import reader.engine.core.chapter.ChapterListFragment;
import reader.view.task.VoiceConfig;
import reader.engine.model.app.runtime.instance.ReaderInstance;
import reader.engine.model.book.info.BookBean;
import reader.engine.model.book.info.BookChapter;
import reader.engine.model.book.info.BookInfoBean;
import reader.engine.model.book.info.ChapterFileBean;
import reader.engine.model.book.info.ErrorCode;
import reader.engine.model.book.info.OfflineSourceType;
import reader.engine.model.book.page.BookSetBean;
import reader.engine.model.book.page.BookSetItemBean;
import reader.engine.model.book.page.ChapterBean;
import reader.engine.model.book.page.ChapterContent;
import app.novel.download.ChapterItem;
import reader.engine.model.book.page.PageBuilder;
import reader.engine.model.book.page.ReadyState;
import reader.engine.model.book.page.VoiceChapterBean;
import reader.engine.model.text.store.TextStore;

import support.media.player.NovelBase;
import app.reader.control.PlayStateListener;
import support.media.player.callback.state.PlayStateListenerWrapper;
import support.media.player.control.bridge.PlayerBridge;
import support.media.player.manager.NovelDataHolder;
import support.media.player.manager.NovelSharedManager;
import support.text.format.builder.StringConcat;

/**
 * Abstract, and every member shown is static, so callers use the class itself rather than an
 * instance.
 */
public abstract class ReaderUtils implements NovelBase {

    public static HostService hostService;
    /**
     * Created on first use by getSharedManager; the volatile field together with the synchronized
     * getter gives every thread the same instance.
     */
    public static volatile NovelSharedManager sharedManager;
    /**
     * Filled by initDisplayMetrics from the first non-null context and reused after that by dpToPx
     * and the screen size getters.
     */
    public static DisplayMetrics displayMetrics;
    public static HostCallback hostCallback;

    /**
     * Synchronized on the class, so two threads calling this at once cannot both create a manager.
     */
    public static synchronized NovelSharedManager getSharedManager() {
        if (sharedManager == null) {
            sharedManager = new NovelSharedManager();
        }
        return sharedManager;
    }



    /**
     * Returns the existing NovelRecordApi.instance when there is one; otherwise wraps the
     * registry's RecordService. Returns null when there is no instance and the registry has
     * neither a service provider nor a record service.
     */
    public static NovelRecordApi getNovelBase(Context context) {
        NovelRecordApi record = NovelRecordApi.instance;
        if (record == null) {
            PluginRegistry registry = PluginRegistry.getInstance(context);
            // The service is created only while absent, so later calls reuse the one cached on the
            // registry.
            if (registry.serviceProvider != null && registry.recordService == null) {
                registry.recordService = new RecordService(registry.serviceProvider);
            }
            if (registry.recordService != null) {
                record = new NovelRecordApi(registry.recordService);
            }
        }
        return record;
    }

    /**
     * Same pattern as getNovelBase, but the bridge it builds also gets a worker thread that is
     * started before the bridge is returned. Returns null when there is no instance and no bridge
     * service can be obtained.
     */
    public static NovelBridge getPluginController(Context context) {
        NovelBridge protoBase = NovelBridge.instance;
        if (protoBase == null) {
            PluginRegistry registry = PluginRegistry.getInstance(context);
            if (registry.serviceProvider != null && registry.bridgeService == null) {
                registry.bridgeService = new BridgeService(registry.serviceProvider);
            }
            if (registry.bridgeService != null) {
                NovelBridge bridgeBase = new NovelBridge();
                // The thread is created and started only when the new bridge has none, so start is
                // called once per bridge object.
                if (bridgeBase.workerThread == null) {
                    bridgeBase.workerThread = new BridgeWorkerThread();
                    bridgeBase.workerThread.start();
                }
                bridgeBase.bridgeService = registry.bridgeService;

                protoBase = bridgeBase;
            }
        }
        return protoBase;
    }
    /**
     * Created on first use by the synchronized getDataHolder below, in the same way as
     * sharedManager.
     */
    public static volatile NovelDataHolder dataHolder;
    public static synchronized NovelDataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new NovelDataHolder();
        }
        return dataHolder;
    }

    /**
     * Must be set before loadPluginLibrary is called, or that method throws.
     */
    public static volatile String pluginPackageName;
    /**
     * Files whose absolute path contains this value are kept by deleteRecursively.
     */
    public static String excludeKeyword;

    /**
     * A null request or a missing cache directory means there is nothing to clear. Otherwise the
     * whole cache directory is swept, with the request's cacheKey as the keyword that marks recent
     * entries for deletion.
     */
    public static void clearPageCache(BookRequest setting) {
        if (setting == null) {
            return;
        }

        File cacheDir = new File(Paths.cacheDirectory());
        if (cacheDir.exists() == false) {
            return;
        }

        ReaderUtils.deleteRecursively(cacheDir, setting.cacheKey);
    }


    /**
     * A directory child is visited only if it is older than the age limit or its path contains
     * filterOut. A directory is removed only when it is empty afterwards. A plain file is deleted
     * unless its path contains excludeKeyword or "bookmark". Example with filterOut "abc": a
     * one-day-old "/cache/abc/x" is deleted, a one-day-old "/cache/other/y" is kept, and a
     * five-day-old directory is entered, though recent non-matching files inside it keep it alive.
     */
    public static void deleteRecursively(File bombFile, String filterOut) {
        if (bombFile == null) {
            return;
        }
        try {
            if (bombFile.isDirectory() == true) {
                File[] childFileList = bombFile.listFiles();
                for (int i = 0; i < childFileList.length; i++) {
                    // The clock is read again for each child and compared with that child's
                    // lastModified in milliseconds.
                    long nowMillis = System.currentTimeMillis();

                    // 超过3天或路径包含指定关键字的文件才删除
                    if (nowMillis - childFileList[i].lastModified() <= 259200000L
                            && childFileList[i].getAbsolutePath().contains(filterOut) == false) {
                        continue;
                    }

                    // The same keyword goes down the tree, so each descendant is tested again
                    // against its own age and path.
                    deleteRecursively(childFileList[i], filterOut);
                }
                // Protected or skipped files leave the directory non-empty, so the directory
                // stays.
                if (bombFile.listFiles() != null
                        && bombFile.listFiles().length != 0) {
                    return;
                }
                bombFile.delete();
            } else {
                if (bombFile.exists()) {
                    if (TextUtils.isEmpty(bombFile.getAbsolutePath())) {
                        return;
                    }
                    // This protection applies only to files, but it also keeps every parent
                    // directory, because those directories never become empty.
                    if (bombFile.getAbsolutePath().contains(excludeKeyword)
                            || bombFile.getAbsolutePath().contains("bookmark")) {
                        return;
                    }
                    bombFile.delete();
                }

            }
        } catch (Exception e) {
            // Any exception in this call is only logged, for example a null listing of an
            // unreadable directory or a null excludeKeyword passed to contains. The sweep stops at
            // this level, and files already deleted stay deleted.
            e.printStackTrace();
        }



    }

    /**
     * Null is ignored; any other object goes to PlayerBridge.setAutoPlay.
     */
    public static void callSetAutoPlayState(Object object) {
        if (object == null) {
            return;
        }
        PlayerBridge.setAutoPlay(object);
    }


    /**
     * Reads the low 8 bits of the first four chars as a little-endian int, so {0x01, 0x02, 0x00,
     * 0x00} gives 1 + (2 << 8) = 513. Chars after the fourth are ignored, and null or fewer than
     * four chars give 0. A fourth value of 0x80 or more makes the result negative.
     */
    public static int bytesToInt(char[] bytes) {
        int result = 0;
        if (bytes != null && bytes.length >= 4) {
            int a = (int) bytes[0] & 0xff;
            int b = (int) bytes[1] & 0xff;
            int c = (int) bytes[2] & 0xff;
            int d = (int) bytes[3] & 0xff;
            result = a + (b << 8) + (c << 16) + (d << 24);
        }
        return result;
    }

    /**
     * Returns the input unchanged when ReaderConfig's conversion throws.
     */
    public static String convertText(String src) {

        String result = src;

        try {
            result = ReaderConfig.getInstance().convertText(src);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * 获取选中人字段值
     * isSelect: 是否取当前播放的声音人, isGetState : 是否获取状态
     */
    public static String getSelectManValue(boolean isSelect, boolean isGetState) {

        VoiceTrack selectMan = null;

        // With isSelect, the currently playing track is used; otherwise the saved voice index
        // picks from the track list.
        if (isSelect) {
            selectMan = VoicePlayManager.getCurrentTrack();
        } else {
            if (VoicePlayManager.voiceTracks != null && !VoicePlayManager.voiceTracks.isEmpty()) {
                int selectIndex = VoiceSettings.getVoiceIndex();
                // An index outside the list falls back to the first track; for example, a saved
                // index of 5 with three tracks selects track 0.
                if (selectIndex < 0 || selectIndex >= VoicePlayManager.voiceTracks.size()) {
                    selectIndex = 0;
                }
                selectMan = VoicePlayManager.voiceTracks.get(selectIndex);
            }

        }
        if (selectMan != null) {
            if (isGetState) {
                return selectMan.offSelectValue;
            } else {
                return selectMan.onSelectValue;
            }
        }
        // Used when no track can be found: a null current track, or a null or empty track list.
        if (isGetState) {
            return "off_select_man";
        } else {
            return "on_select_man";
        }
    }


    /**
     * Reported under category "1053" as a click on page "reader_content", with v as the act;
     * sendStat adds the book details.
     */
    public static void statReaderContentClick(String v) {
        sendStat("1053", "click", "reader_content", v, "", "", null);
    }


    /**
     * Reports playback as category "1145". The type is foreground or background, the page is
     * online or offline, the act is the voice gender, the value is "novel" and ext is the pitch.
     * The map carries the book id, chapter id, speed and timer switch.
     */
    public static void statVoicePlayState() {

        // Requires ReaderInstanceHolder.mInstance to hold a ReaderInstance; the method returns
        // early only when that instance has no reader context.
        ReaderContext controller  = ((ReaderInstance) ReaderInstanceHolder.mInstance).getReaderContext();
        if (controller == null) {
            return;
        }
        ChapterListFragment holderChapter = (ChapterListFragment) ReaderDataHolder.currentChapter;

        String bookId = "";
        String chapterId = "";

        // With no current chapter both ids stay empty; a chapter without a book gives only the
        // chapter id.
        if (holderChapter != null) {
            if (holderChapter.book != null) {
                bookId = holderChapter.book.getNovelId();
            }
            chapterId = holderChapter.getChapterId();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        map.put("voicespeed", VoiceSettings.getVoiceSpeed() + "");
        map.put("timeswitch", VoiceSettings.timeSwitch + "");

        String value = "backend"; //是否前台播放,"frontend"为前台，"backend"为后台

        FBReader fbReader = ReaderManager.getFBReader();
        if (fbReader!= null && fbReader.isForeground()) {
            value = "frontend";
        }

        String value2 = "online"; //"online/offline"为在线和缓存
        if (VoiceSettings.isOffline()) {
            value2 = "offline";
        }


        int voiceIndex = VoiceSettings.getVoiceIndex();
        // Voice indices 0 and 2 are reported as "women"; every other index, including an
        // out-of-range one, is reported as "man".
        boolean isWomanVoice = voiceIndex == 0 || voiceIndex == 2;
        String value3;

        value3 = isWomanVoice ? "women" : "man";


        String value4 = "novel";


        // The pitch falls back to DEFAULT_VOICE_PITCH when no value is stored.
        sendStatMap(controller, "1145", value, value2, value3, value4,
                VoiceSettings.getInt("pitch", DEFAULT_VOICE_PITCH) + "", map);

    }

    public static String getPluginSetting(){

        return ReaderConfig.getInstance().pluginSetting;
    }


    public static void setPlayerFlags(boolean isRegister, boolean isMainPlayer) {
        PlayerBridge.getInstance().updateFlags(isRegister, isMainPlayer);
    }

    /**
     * Always marks the player as the main one; the argument only sets the register flag.
     */
    public static void setMainPlayerFlag(boolean is) {
        ReaderUtils.setPlayerFlags(is, true);
    }





    /**
     * Enforces the setup order: pluginPackageName must be set first, or a RuntimeException is
     * thrown. System.loadLibrary throws on failure, so a return of true only means the library was
     * loaded.
     */
    public static boolean loadPluginLibrary(String library) {
        if (pluginPackageName == null) {
            throw new RuntimeException("need call init() to set pluginPackageName");
        }
        System.loadLibrary(library);

        return true;
    }


    /*---------------------------------UTILS统计使用------------------------------*/


    public static void sendStatMap(Context context, String category, String type, String page, String act, String value, String ext, HashMap<String, String> map) {
        // Events are dropped silently when the registry for this context has no event listener.
        ReaderEventListener controller = PluginRegistry.getInstance(context).eventListener;
        if (controller == null) {
            return;
        }
        PluginRegistry.getInstance(context).eventListener.onStat(category, type, page, act, value, ext, map);
    }

    /**
     * Same lookup as sendStatMap; JSON events are also dropped when there is no listener.
     */
    public static void sendJsonStat(Context context, String type, JSONObject mJson) {
        ReaderEventListener controller = PluginRegistry.getInstance(context).eventListener;
        if (controller == null) {
            return;
        }
        controller.onJsonStat(context, type, mJson);
    }


    /**
     * Returns null unless the bean has a non-empty id and name and a source type. Chapters that
     * are null, have an empty id, a negative index, a count below 1 or no source type are skipped
     * without error. All other chapters are copied with presence bits set for each field.
     */
    public static PbBook toPbModel(BookBean model) {
        if (model != null && TextUtils.isEmpty(model.bookId) == false
                && TextUtils.isEmpty(model.name) == false
                && model.sourceType != null
        ) {
            BookPbBuilder bookModel = PbBook.newBuilder();
            String bookId = model.bookId;
            Objects.requireNonNull(bookId);
            // The bits 1, 2 and 4 mark bookId, name and sourceType as present; fromPbModel tests
            // the same bits, so the two methods must use matching values.
            bookModel.bitField |= 1;
            bookModel.bookId = bookId;
            String name = model.name;
            Objects.requireNonNull(name);
            bookModel.bitField |= 2;
            bookModel.name = name;
            ChapterSourceType bookSourceType = toSourceType(model.sourceType);
            Objects.requireNonNull(bookSourceType);
            bookModel.bitField |= 4;
            bookModel.sourceType = bookSourceType;

            for (int i = 0; i < model.chapters.size(); i++) {
                BookChapter chapterListItem = model.getChapterAt(i);
                if (chapterListItem != null && TextUtils.isEmpty(chapterListItem.chapterId) == false
                        && chapterListItem.index >= 0 && chapterListItem.count > 0
                        && chapterListItem.sourceType != null
                ) {
                    ChapterBuilder chapterModel = PbChapter.newBuilder();
                    chapterModel.bitField |= 1;
                    chapterModel.index = chapterListItem.index;
                    chapterModel.bitField |= 2;
                    chapterModel.count = chapterListItem.count;
                    String chapterId = chapterListItem.chapterId;
                    Objects.requireNonNull(chapterId);
                    chapterModel.bitField |= 4;
                    chapterModel.chapterId = chapterId;

                    // Extra is written, with bit 8, only when it is non-empty; otherwise it stays
                    // absent in the message.
                    if (TextUtils.isEmpty(chapterListItem.extra) == false) {
                        String extra = chapterListItem.extra;
                        Objects.requireNonNull(extra);
                        chapterModel.bitField |= 8;
                        chapterModel.extra = extra;
                    }
                    ChapterSourceType chapterSourceType = toSourceType(chapterListItem.sourceType);
                    Objects.requireNonNull(chapterSourceType);
                    chapterModel.bitField |= 0x10;
                    chapterModel.sourceType = chapterSourceType;

                    PbChapter chapter = chapterModel.build();
                    // A memo value of -1 means not yet checked: it is set to 1 and the message
                    // counts as initialized. Any stored value other than 1 throws.
                    byte chapterMemoized = chapter.memoizedIsInitialized;
                    boolean chapterInitialized;
                    if (chapterMemoized != -1) {
                        chapterInitialized = chapterMemoized == 1;
                    } else {
                        chapter.memoizedIsInitialized = 1;
                        chapterInitialized = true;
                    }
                    if (!chapterInitialized) {
                        throw MessageChecks.newUninitializedMessageException(chapter);
                    }
                    // Called before each add so that the builder's chapter list accepts the new
                    // entry.
                    bookModel.ensureChaptersIsMutable();
                    bookModel.chapters.add(chapter);
                }
            }

            // The same initialization check as for each chapter, applied to the finished book
            // message.
            PbBook book = bookModel.build();
            byte bookMemoized = book.memoizedIsInitialized;
            boolean bookInitialized = true;
            if (bookMemoized != -1) {
                if (bookMemoized != 1) {
                    bookInitialized = false;
                }
            } else {
                book.memoizedIsInitialized = 1;
            }
            if (!bookInitialized) {
                throw MessageChecks.newUninitializedMessageException(book);
            }
            return book;
        }
        return null;
    }

    /**
     * Needs the id bit with a non-empty id, plus the source bit and a source type; the name is
     * copied only when its bit is set and the name is non-empty. A chapter is kept only with bits
     * 1, 2, 4 and 0x10 set, index 0 or more, count above 0 and a non-empty id. Other chapters are
     * skipped.
     */
    public static BookBean fromPbModel(PbBook protoModel) {

        if (protoModel != null && (protoModel.bitField & 1) == 1 && TextUtils.isEmpty(protoModel.getBookId()) == false
                && (protoModel.bitField & 4) == 4 && protoModel.sourceType != null) {
            BookBean model = new BookBean();
            model.bookId = protoModel.getBookId();
            if ((protoModel.bitField & 2) == 2 && TextUtils.isEmpty(protoModel.getName()) == false) {
                model.name = protoModel.getName();
            }

            // Source types are mapped by ordinal through toOfflineType, both for the book and for
            // each chapter.
            model.sourceType = toOfflineType(protoModel.sourceType);

            for (int i = 0; i < protoModel.chapters.size(); i++) {
                PbChapter pbItem = protoModel.chapters.get(i);
                if (pbItem != null) {
                    int bits = pbItem.bitField;
                    if ((bits & 1) == 1 && pbItem.index >= 0 && (bits & 2) == 2 && pbItem.count > 0
                            && (bits & 0x10) == 0x10 && (bits & 4) == 4
                            && TextUtils.isEmpty(pbItem.getChapterId()) == false) {
                        String filterKey = null;
                        // A present, non-empty extra is passed as the last argument of addChapter;
                        // otherwise null is passed.
                        if ((pbItem.bitField & 8) == 8 && TextUtils.isEmpty(pbItem.getExtra()) == false ) {
                            filterKey = pbItem.getExtra();
                        }


                        model.addChapter(pbItem.index, pbItem.count,
                                null, toOfflineType(pbItem.sourceType), pbItem.getChapterId(), filterKey);
                    }
                }
            }
            return model;
        }

        return null;
    }




    /**
     * Needs all four book bits: id 1, name 2, source 4 and clipStart 8. Each chapter needs bits 1,
     * 2 and 8 and a non-empty id, and every source other than PLAIN_LOCAL also needs a non-empty
     * url. Unlike fromPbModel, one invalid chapter makes the whole result null.
     */
    public static BookInfoBean fromPbInfo(PbBookInfo bookInfo) {
        if (bookInfo != null && (bookInfo.bitField & 1) == 1 && TextUtils.isEmpty(bookInfo.getBookId()) == false
                && (bookInfo.bitField & 2) == 2 && TextUtils.isEmpty(bookInfo.getName()) == false
                && (bookInfo.bitField & 4) == 4 && bookInfo.sourceType != null && (bookInfo.bitField & 8) == 8) {
            BookInfoBean info = new BookInfoBean();
            info.bookId = bookInfo.getBookId();
            info.name = bookInfo.getName();
            info.sourceType = toOfflineType(bookInfo.sourceType);
            info.clipStart = bookInfo.clipStart;


            for (int i = 0; i < bookInfo.chapters.size(); i++) {
                PbChapterInfo pbItem = bookInfo.chapters.get(i);
                ChapterSourceType dataType = pbItem.sourceType;
                if ((pbItem.bitField & 1) == 1 && (pbItem.bitField & 2) == 2
                        && TextUtils.isEmpty(pbItem.getChapterId()) == false
                        && (pbItem.bitField & 8) == 8 && pbItem.sourceType != null
                        && ((dataType == ChapterSourceType.PLAIN_LOCAL)
                        || (dataType != ChapterSourceType.PLAIN_LOCAL
                        && TextUtils.isEmpty(pbItem.getUrl()) == false))
                ) {
                    String filterKey = null;
                    // A title with bit 4 set and non-empty text is passed as the third argument of
                    // addChapterFile; otherwise null is passed.
                    if ((pbItem.bitField & 4) == 4 && TextUtils.isEmpty(pbItem.getTitle()) == false) {
                        filterKey = pbItem.getTitle();
                    }
                    // Logged once for each accepted chapter.
                    ReaderLog.warn("extraWarning", "extraInfo used in ReaderProtoManager.parsePb()");

                    String url = pbItem.getUrl();
                    String chapterId = pbItem.getChapterId();
                    // The field holds either a String or Utf8Bytes. The bytes are decoded as
                    // UTF-8, and only valid UTF-8 replaces the bytes in the message, so later
                    // reads skip decoding. The decoded text is used in both cases.
                    Object rawExtraInfo = pbItem.extraInfo;
                    String extraInfo;
                    if (rawExtraInfo instanceof String) {
                        extraInfo = (String) rawExtraInfo;
                    } else {
                        Utf8Bytes bytes = (Utf8Bytes) rawExtraInfo;
                        extraInfo = bytes.toStringUtf8();
                        if (bytes.isValidUtf8()) {
                            pbItem.extraInfo = extraInfo;
                        }
                    }
                    info.addChapterFile(url, chapterId, filterKey, extraInfo, pbItem.position, -1L, toOfflineType(pbItem.sourceType));
                    // This continue is what moves on to the next chapter; reaching the line below
                    // means the chapter failed the checks.
                    continue;

                }
                //error case
                return null;
            }

            return info;
        }
        return null;
    }


    /**
     * The warning is logged on every call, even when the input is null. Returns null unless the
     * bean has a non-empty id and a source type. A null or empty name is left absent, while
     * clipStart is always written with bit 8.
     */
    public static PbBookInfo toPbInfo(BookInfoBean model) {
        ReaderLog.warn("extraWarning", "extraInfo used in ReaderProtoManager.parseObject");

        if (model != null && TextUtils.isEmpty(model.bookId) == false
                && model.sourceType != null
        ) {
            PbBookInfoBuilder builder = PbBookInfo.newBuilder();

            String bookId = model.bookId;
            Objects.requireNonNull(bookId);
            builder.bitField |= 1;
            builder.bookId = bookId;
            if (TextUtils.isEmpty(model.name) == false) {
                String name = model.name;
                Objects.requireNonNull(name);
                builder.bitField |= 2;
                builder.name = name;
            }
            ChapterSourceType bookSourceType = toSourceType(model.sourceType);
            Objects.requireNonNull(bookSourceType);
            builder.bitField |= 4;
            builder.sourceType = bookSourceType;

            boolean clipStart = model.clipStart;
            builder.bitField |= 8;
            builder.clipStart = clipStart;

            for (int i = 0; i < model.chapters.size(); i++) {
                ChapterFileBean itemModel = model.getChapterFileAt(i);
                OfflineSourceType offlineSourceType = itemModel.sourceType;

                // An empty chapter id or a missing source type rejects the whole bean, not just
                // this chapter.
                if (TextUtils.isEmpty(itemModel.chapterId) || offlineSourceType == null) {
                    //Mind! must be something error
                    return null;
                }

                // PLAIN_OFFLINE chapters may have an empty url; every other source needs a
                // non-empty one.
                if ((offlineSourceType == OfflineSourceType.PLAIN_OFFLINE)
                        || (offlineSourceType != OfflineSourceType.PLAIN_OFFLINE
                        && TextUtils.isEmpty(itemModel.url) == false)
                ) {
                    //valid case
                } else {
                    //Mind! must be something error
                    return null;
                }
                ItemPbBuilder pbItemBuilder = PbChapterInfo.newBuilder();

                String url = itemModel.url;
                // Even a PLAIN_OFFLINE chapter needs a non-null url, and every chapter needs a
                // non-null extraInfo below, or requireNonNull throws a NullPointerException
                // instead of the method returning null.
                Objects.requireNonNull(url);
                pbItemBuilder.bitField |= 1;
                pbItemBuilder.url = url;
                String chapterId = itemModel.chapterId;
                Objects.requireNonNull(chapterId);
                pbItemBuilder.bitField |= 2;
                pbItemBuilder.chapterId = chapterId;

                if (TextUtils.isEmpty(itemModel.title) == false) {
                    String title = itemModel.title;
                    Objects.requireNonNull(title);
                    pbItemBuilder.bitField |= 4;
                    pbItemBuilder.title = title;
                }

                ChapterSourceType itemSourceType = toSourceType(itemModel.sourceType);
                Objects.requireNonNull(itemSourceType);
                pbItemBuilder.bitField |= 8;
                pbItemBuilder.sourceType = itemSourceType;
                // Position is written with bit 0x20 and extraInfo with bit 0x10.
                int position = itemModel.getPosition();
                pbItemBuilder.bitField |= 0x20;
                pbItemBuilder.position = position;
                String extraInfo = itemModel.extraInfo;
                Objects.requireNonNull(extraInfo);
                pbItemBuilder.bitField |= 0x10;
                pbItemBuilder.extraInfo = extraInfo;

                PbChapterInfo chapterInfo = pbItemBuilder.build();
                byte itemMemoized = chapterInfo.memoizedIsInitialized;
                boolean itemInitialized;
                if (itemMemoized != -1) {
                    itemInitialized = itemMemoized == 1;
                } else {
                    chapterInfo.memoizedIsInitialized = 1;
                    itemInitialized = true;
                }
                if (!itemInitialized) {
                    throw MessageChecks.newUninitializedMessageException(chapterInfo);
                }
                builder.ensureChaptersIsMutable();
                builder.chapters.add(chapterInfo);
            }

            // The same initialization check as for each chapter, applied to the finished book info
            // message.
            PbBookInfo info = builder.build();
            byte infoMemoized = info.memoizedIsInitialized;
            boolean infoInitialized = true;
            if (infoMemoized != -1) {
                if (infoMemoized != 1) {
                    infoInitialized = false;
                }
            } else {
                info.memoizedIsInitialized = 1;
            }
            if (!infoInitialized) {
                throw MessageChecks.newUninitializedMessageException(info);
            }
            return info;
        }
        return null;
    }

    /**
     * Maps by position in ChapterSourceType: ordinal 0 gives ORGANIZED_ONLINE, 2 gives
     * ORGANIZED_OFFLINE, 3 gives ORGANIZED_MIXTURE and 4 gives LOCAL_TXT. Ordinal 1, any other
     * ordinal and null all give PLAIN_OFFLINE. Reordering the enum's constants changes this
     * mapping.
     */
    public static OfflineSourceType toOfflineType(ChapterSourceType dataType) {
        if (dataType != null) {
            int ordinal = dataType.ordinal();
            if (ordinal == 0) {
                return OfflineSourceType.ORGANIZED_ONLINE;
            }
            if (ordinal == 2) {
                return OfflineSourceType.ORGANIZED_OFFLINE;
            }
            if (ordinal == 3) {
                return OfflineSourceType.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return OfflineSourceType.LOCAL_TXT;
            }
        }
        return OfflineSourceType.PLAIN_OFFLINE;
    }

    /**
     * Uses the same ordinal positions as toOfflineType in the other direction; null and unmatched
     * ordinals give PLAIN_LOCAL.
     */
    public static ChapterSourceType toSourceType(OfflineSourceType sourceType) {
        if (sourceType != null) {
            int ordinal = sourceType.ordinal();
            if (ordinal == 0) {
                return ChapterSourceType.ORGANIZED_REMOTE;
            }
            if (ordinal == 2) {
                return ChapterSourceType.ORGANIZED_LOCAL;
            }
            if (ordinal == 3) {
                return ChapterSourceType.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return ChapterSourceType.LOCAL_TXT;
            }
        }
        return ChapterSourceType.PLAIN_LOCAL;
    }


    public static void statReaderSettingClick(String act) {
        sendStat("1053", "click", "reader_setting", act, "", "", null);
    }

    /**
     * Passes act as the page and leaves the act empty.
     */
    public static void statReaderSettingShow(String act) {
        sendStat("1053", "show", act, "", "", "", null);
    }

    public static void statClickEvent(String page, String act) {
        sendStat("1053", "click", page, act, "", "", null);
    }

    /**
     * The type argument is sent as the page.
     */
    public static void statClickBy(String act, String type) {
        sendStat("1053", "click", type, act, "", "", null);
    }


    /**
     * Does not use sendStat, so no book map is attached. Hijacked reading uses fixed type and page
     * names. Other reading uses "novel_encode", with the current book's stat-from string as the
     * page, or "aladdin_zhuanma" when that string is empty.
     */
    public static void statReaderSettingClickWithBook(BookRequest mSetting, String act) {
        ReaderContext controller = ((ReaderInstance) ReaderInstanceHolder.mInstance).getReaderContext();
        if (controller == null) {
            return;
        }
        if (mSetting == null) {
            return;
        }

        String type;
        String page;
        if (mSetting.hijack == true) {
            type = "novel_hijack";
            page = "novelhijack";
        } else {
            type = "novel_encode";
            Book book = ReaderDataManager.getInstance().currentBook;
            String from = book != null ? book.getStatFrom() : "";
            if (TextUtils.isEmpty(from) == false) {
                page = from;
            } else {
                page = "aladdin_zhuanma";
            }
        }

        sendStatMap(controller, "1053", "click", "reader_setting", act, type, page, null);
    }


    /**
     * Falls back from the current context to the default one. The book id comes from the data
     * manager's current book, or from the current chapter's book when that id is empty. The
     * arguments are reordered when sent under category "753": value becomes the page, value2 the
     * act and act the value.
     */
    public static void statBookEvent(String act, String type, String value, String value2, String ext) {
        ReaderInstance readerInstance = (ReaderInstance) ReaderInstanceHolder.mInstance;
        if (readerInstance == null) {
            return;
        }

        ReaderContext controller = readerInstance.getCurrentContext();
        if (controller == null) {
            controller = readerInstance.getDefaultContext();
            if (controller== null) {
                return;
            }
        }

        ReaderDataManager dataManager = ReaderDataManager.getInstance();
        String currentBookId = "";
        if (dataManager != null && dataManager.currentBook != null) {
            currentBookId = dataManager.currentBook.getNovelId();
        }
        if (TextUtils.isEmpty(currentBookId)) {
            ChapterListFragment curChapter = (ChapterListFragment) ReaderDataHolder.currentChapter;
            if (curChapter != null && curChapter.book !=null) {
                currentBookId = curChapter.book.getNovelId();
            }
        }

        ChapterListFragment holderChapter = (ChapterListFragment) ReaderDataHolder.currentChapter;
        String chapterId = "";

        if (holderChapter != null) {
            chapterId = holderChapter.getChapterId();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("gid", currentBookId);
        map.put("cid", chapterId);


        sendStatMap(controller, "753", type, value, value2, act, ext, map);

    }

    public static void statSearchboxClick(String act) {
        sendStat("1053", "click", "searchbox", act, "", "", null);
    }

    // 按名称查找资源 id，未知名称返回 -1
    public static int getIdResId(String name) {
        if (name.equals("R.id.msg_center_tab_title_id")) {
            return R.id.msg_center_tab_title_id;
        }
        return -1;
    }

    public static int getColorResId(String name) {
        if (name.equals("R.color.GC1")) {
            return R.color.GC1;
        }
        return -1;
    }

    /**
     * Events are dropped when no logger is set on StatManager.
     */
    public static void logEvent(StatEvent event, String... params) {
        StatLogger logger = StatManager.sInstance.logger;
        if (logger != null) {
            logger.log(event, params);
        }
    }

    /**
     * Looks up the framework dimension by name; returns 0 for null resources or when the resource
     * is not found.
     */
    public static int getStatusBarHeightFromResources(Resources res) {
        if (res == null) {
            return 0;
        }
        int statusBarHeight = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Return the statusbar height
     *
     * @param context the context
     * @return statusbar height
     */

    @SuppressLint("PrivateApi")
    public static int getStatusBarHeightFromReflection(Context context) {
        int statusHeight = 0;
        try {
            // Reflection reads the static field's value and uses it as a resource id; if a value
            // is found, its pixel size is returned directly.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");

            if (clazz != null) {
                Object obj = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");

                if (obj != null && field != null) {
                    Object temp = field.get(obj);
                    if (temp != null) {
                        int id = Integer.parseInt(temp.toString());
                        return context.getResources().getDimensionPixelSize(id);
                    }
                }
            }
        } catch (Exception e1) {
            // Any reflection or resource failure ends here. A null context makes the reflection
            // path throw at getResources, and this branch then returns 0.
            if (context != null) {
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    statusHeight = resources.getDimensionPixelSize(identifier);
                }
            }
            return statusHeight;
        }

        // Reached when reflection finds no value; it uses the same public lookup as the failure
        // branch.
        if (context != null) {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusHeight = resources.getDimensionPixelSize(identifier);
            }
        }

        return statusHeight;
    }


    /**
     * Does nothing unless both arguments are non-null; the listener is wrapped before it is passed
     * to PlayerBridge.
     */
    public static void setPlayStateListener(Object object, PlayStateListener listener) {
        if (object != null && listener != null) {
            PlayerBridge.setPlayStateListener(object, new PlayStateListenerWrapper(listener));
        }
    }


    /**
     * Picks the current reader context, or the default one. It reads the current book's id, and
     * the "page" key of the book's stat-from JSON becomes the fallback ext. Example:
     * statClickEvent("reader", "share") for a normal book sends category 1053, type click, page
     * reader, act share, value "novel_encode", and ext set to the JSON page or "novel_encode".
     */
    public static void sendStat(String category, String type, String page, String act, String value, String ext2, String ext) {

        ReaderContext mCtrl = ((ReaderInstance) ReaderInstanceHolder.mInstance).getReaderContext();
        if (mCtrl == null) {
            mCtrl = ((ReaderInstance) ReaderInstanceHolder.mInstance).getDefaultContext();
            if (mCtrl == null) {
                return;
            }
        }

        String currentBookId = "";
        String currentValue = "";
        String currentSource;

        Book mBook = ReaderDataManager.getInstance().currentBook;
        if (mBook != null) {
            currentBookId= mBook.getNovelId();

            String dataStatSource = mBook.getStatFrom();
            try {
                // A stat-from string that cannot be parsed is logged and leaves currentValue
                // empty.
                JSONObject mSon = new JSONObject(dataStatSource);
                currentValue = mSon.optString("page");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ReaderEventListener controller =  PluginRegistry.getInstance(mCtrl).eventListener;

        // For hijacked reading, a missing book id is requested from the listener by book name and
        // author, and both default labels switch to the hijack names.
        if (mBook != null && mBook.getPiratedWebsiteReadExp() == true) {
            if (controller != null && TextUtils.isEmpty(currentBookId)) {
                currentBookId = controller.queryBookId(mBook.getDisplayName(), mBook.getPiratedWebsiteAuthor());
            }

            if (TextUtils.isEmpty(currentValue)) {
                currentValue = "novelhijack";
            }
            currentSource = "novel_hijack";
        } else {
            if (TextUtils.isEmpty(currentValue)) {
                currentValue = "novel_encode";
            }
            currentSource = "novel_encode";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bookid", currentBookId);
        // "cid" is always added, even when ext2 is empty or null; "chapterid" is added only for a
        // non-empty ext2.
        map.put("cid", ext2);

        if (TextUtils.isEmpty(ext2) != true) {
            map.put("chapterid", ext2);
        }
        if (controller != null && TextUtils.isEmpty(controller.getTraceLog()) == false) {
            map.put("trace_log", controller.getTraceLog());
        }

        if (mBook != null) {
            if (TextUtils.isEmpty(mBook.getDisplayName()) == false) {
                map.put("bookname", mBook.getDisplayName());
            }

            String author1 = "";
            if (mBook.getPiratedWebsiteReadExp() == true) {
                //盗版站点阅读时，作者取自盗版站点作者字段
                if (TextUtils.isEmpty(mBook.getPiratedWebsiteAuthor()) == false) {
                    author1 = mBook.getPiratedWebsiteAuthor();
                }
            } else {
                // For other books the author is read from the "author" key of the aux-info JSON; a
                // parse failure leaves it empty and it is not added.
                String auxInfo = mBook.getAuxInfo();
                if (TextUtils.isEmpty(auxInfo) == false) {
                    try {
                        JSONObject auxInfoObj = new JSONObject(auxInfo);
                        author1 = auxInfoObj.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(author1) == false) {
                map.put("author", author1);
            }
        }


        if (TextUtils.isEmpty(value) == false) {
            map.put("cpid", value);
        }
        // The value argument goes into the map as "cpid", while the value slot of the event
        // carries the source label. A caller's non-empty ext replaces the page-derived value.
        sendStatMap(mCtrl, category, type, page, act, currentSource, TextUtils.isEmpty(ext) ? currentValue : ext, map);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3.0, 2.4 dp gives
     * 7.2 + 0.5 = 7.7, which becomes 7. Returns 0 when no metrics are cached and the context is
     * null.
     */
    public static int dpToPx(Context mContext, float dp) {
        initDisplayMetrics(mContext);
        if (displayMetrics != null) {
            return (int) (dp * displayMetrics.density + 0.5f);
        } else {
            return 0;
        }
    }

    /**
     * Reads from the cached metrics object; returns 0 when none could be obtained.
     */
    public static int getScreenHeight(Context mContext) {
        initDisplayMetrics(mContext);
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context mContext) {
        initDisplayMetrics(mContext);
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    /**
     * The first non-null context sets the metrics; later contexts are ignored.
     */
    public static void initDisplayMetrics(Context mContext) {
        if (displayMetrics != null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        displayMetrics = mContext.getResources().getDisplayMetrics();
    }


    /**
     * 判断当前列表是否已滚动到底部
     * @param list 当前的RecyclerView
     * @return 当前是否在底部
     */
    public static boolean isListAtBottom(RecyclerView list) {

        if (list == null || list.getAdapter() == null || list.getLayoutManager() ==null) {
            return false;
        }

        // Bottom means the last visible position is at or past the last adapter index and that
        // view's bottom lies within its parent's height. With 20 items, last visible 19 and bottom
        // 1200 in a parent 1200 tall, the result is true; a bottom of 1250 is false.
        int lastitem = list.getAdapter().getItemCount();
        // A layout manager that is not linear gives -1, which never satisfies the position test
        // once the item count is above 0, so the result is false.
        int lastVi = ReaderUtils.getLastVisiblePosition(list.getLayoutManager());

        View lastVisibleChild = list.getLayoutManager().findViewByPosition(lastVi);
        if (lastitem > 0
            && lastVi >= lastitem - 1
            && lastVisibleChild != null
            && lastVisibleChild.getParent() != null
            && lastVisibleChild.getBottom() <= ((View) lastVisibleChild.getParent()).getHeight()){
            return true;
        }

        return false;


    }

    /**
     * Only LinearLayoutManager instances are queried, through f(); any other manager gives -1.
     */
    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {

        int lastPos = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastPos = ((LinearLayoutManager) layoutManager).f();
        }
        return lastPos;
    }

    /**
     * True only when position 0 is visible and its view's top is exactly 0; a first child offset
     * by padding or a partial scroll gives false.
     */
    public static boolean isListAtTop(RecyclerView list) {
        if (list == null || list.getLayoutManager() ==null) {
            return false;
        }
        int firstVi = getFirstVisiblePosition(list.getLayoutManager());
        View firstVisibleChild =list.getLayoutManager().findViewByPosition(firstVi);

        if ( firstVi == 0
                && firstVisibleChild != null
                && firstVisibleChild.getTop() == 0){
            return true;
        }

        return false;


    }

    /**
     * Only LinearLayoutManager instances are queried, through d(); any other manager gives -1.
     */
    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisiblePos = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePos = ((LinearLayoutManager) layoutManager).d();
        }
        return firstVisiblePos;
    }

    /**
     * Lays out one chapter page by page. The first item starts at chapterInfo, and each next item
     * starts at the previous item's end cursor, until that cursor reaches the end of the text.
     * Every item is marked Ready and added in reading order. The bookId argument becomes the
     * chapterIndex of every item after the first and is used for their content lookup. Returns
     * null when any argument is null.
     */
    public static List<ChapterItem> buildChapterList(TextStore store, PageBuilder listBuilder, int bookId, ChapterItem chapterModel, ChapterContent chapterInfo) {
        if (listBuilder == null || store == null ||chapterModel == null || chapterInfo == null) {
            return null;
        }

        // The store must be set before layoutPage so that layout reads this chapter's text.
        listBuilder.setTextStore(store);

        List<ChapterItem> retList = new ArrayList<ChapterItem>();

        chapterModel.startCursor.moveTo(chapterInfo);
        //build chapter-list structure
        listBuilder.addPage(chapterModel);
        listBuilder.layoutPage(chapterModel, chapterModel.startCursor, chapterModel.endCursor);

        //add chapter text
        BookBean book = ReaderManager.getCurrentBook();

        // Page text is filled in only when the start cursor is non-empty and there is a current
        // book; otherwise the item keeps no content but is still marked Ready.
        if(chapterModel.startCursor.isEmpty()==false && book!=null){
            chapterModel.content = book.getPageContent(chapterModel.chapterIndex, chapterModel.startCursor);
        }
        chapterModel.state = ReadyState.Ready;
        retList.add(chapterModel);

        // The loop ends only through layoutPage moving the end cursor forward to the end of the
        // text.
        while (chapterModel.endCursor.isEndOfText() == false) {
            ChapterItem chapterItem = new ChapterItem();
            chapterItem.chapterIndex = bookId;


            chapterItem.startCursor.moveTo(chapterModel.endCursor);
            listBuilder.addPage(chapterItem);
            listBuilder.layoutPage(chapterItem, chapterItem.startCursor, chapterItem.endCursor);

            // Tests the previous page's start cursor, which chapterModel still refers to at this
            // point.
            if(chapterModel.startCursor.isEmpty()==false && book!=null){
                chapterItem.content = book.getPageContent(bookId, chapterItem.startCursor);
            }
            chapterItem.state = ReadyState.Ready;

            retList.add(chapterItem);
            chapterModel = chapterItem;
        }

        return retList;

    }

    /**
     * Returns null for a negative index, no current chapter fragment, a book without chapters, a
     * chapter in FAILED_NETWORK_DATA_ERROR state, or content that cannot be loaded. Any Throwable
     * is logged and also gives null.
     */
    public static List<ChapterItem> loadChapterItems (TextStore store, int bookId) {

        if (bookId < 0) {
            //error case
            return null;
        }

        try {
            ChapterListFragment holderChapter = (ChapterListFragment) ReaderDataHolder.currentChapter;
            if (holderChapter == null) {
                return null;
            }

            BookBean book = ReaderManager.getCurrentBook();
            if (book == null || book.chapters.size() == 0) {
                //book invalid info
                return null;
            }


            if (book.getChapterState(bookId) == ErrorCode.FAILED_NETWORK_DATA_ERROR) {
                return null;
            }

            // load chapter info
            ChapterContent chapterInfo = book.loadChapterContent(bookId, BookBean.createPosition(0, 0, 0));
            // Null content means the chapter is not available yet, so no pages are built.
            if (chapterInfo == null) {
                return null;

            } else {
                // The first item is created here with the requested index; buildChapterList
                // creates the following items.
                ChapterItem chapterM = new ChapterItem();
                chapterM.chapterIndex = bookId;
                List<ChapterItem> retList = ReaderUtils.buildChapterList(store, holderChapter.pageBuilder, bookId, chapterM, chapterInfo);
                return retList;

            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Strips one leading and one trailing quote, curly or straight, then returns true at the first
     * character outside the CJK range 0x4E00–0x9FA5. An all-Chinese name returns true only when it
     * has more than five characters. For example, "“红楼梦”" gives false, "Harry" gives true at 'H',
     * and an empty string gives false. A null name throws.
     */
    public static boolean containsNonChinese(String name) {

        if (name.startsWith("“") || name.startsWith("\"")) {
            name = name.substring(1);
        }

        if (name.endsWith("”") || name.endsWith("\"")) {
            name = name.substring(0,name.length() - 1);
        }
        int chineseCount = 0;

        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);

            if (ch >= 0x4E00 && ch <= 0x9FA5) {
                chineseCount++;
            } else {
                return true;
            }
        }

        if (chineseCount <= 5) {
            return false;
        }

        if (chineseCount <= 5) {
            return false;
        }

        return true;
    }

    /**
     * Used by statVoicePlayState when no pitch value is stored.
     */
    private static final int DEFAULT_VOICE_PITCH = 5; // 声音人默认音调


    /**
     * Pads minutes and seconds below 10 with a leading zero. Two-character spans go on the first
     * match of the minutes text and the last match of the seconds text. For 5 and 7 the text has
     * "05" at index 6 and "07" at 11, so the spans cover [6, 8) and [11, 13).
     */
    public static SpannableString buildCountdownText(int minutes, int seconds,  boolean success) {
        String splitCh_1 = "";
        String splitCh_2 = "";

        if (minutes < 10) {
            splitCh_1 = StringConcat.concat("0", minutes);
        } else {
            splitCh_1 = StringConcat.concat("", minutes);
        }

        if (seconds < 10) {
            splitCh_2 = StringConcat.concat("0", seconds);
        } else {
            splitCh_2 = StringConcat.concat("", seconds);
        }


        String rightText = "试听倒计时 " + splitCh_1 + " : " + splitCh_2 + " ， " + "开通VIP立享畅听特权";
        // Searching with indexOf for minutes and lastIndexOf for seconds keeps the spans apart
        // when both show the same digits, such as 03 : 03.
        int startIndex = rightText.indexOf(splitCh_1);
        // The span length is fixed at two characters, so a minutes value of 100 or more is only
        // partly covered.
        int endIndex = startIndex + 2;
        int startIndex2 = rightText.lastIndexOf(splitCh_2);
        int endIndex2 = startIndex2 + 2;
        CountdownSpan spanColor;
        CountdownSpan spanColor2;

        // The success flag chooses one of two colour pairs, and both spans get the same pair.
        if (success) {

            spanColor = new CountdownSpan(-1, dpToPx(VoiceConfig.getContext(), 2.4f), 13, 0xffffffff, 0xff999999);
            spanColor2 = new CountdownSpan(-1, dpToPx(VoiceConfig.getContext(), 2.4f), 13, 0xffffffff, 0xff999999);
        } else {
            spanColor = new CountdownSpan(-1, dpToPx(VoiceConfig.getContext(), 2.4f), 13, 0x80ffffff, 0xff444444);
            spanColor2 = new CountdownSpan(-1, dpToPx(VoiceConfig.getContext(), 2.4f), 13, 0x80ffffff, 0xff444444);
        }


        SpannableString rightStr = new SpannableString(rightText);

        rightStr.setSpan(spanColor, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        rightStr.setSpan(spanColor2, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);



        return rightStr;
    }

    /**
     * Scans the items from the end, and each item's elements from the end, and returns the
     * chapterIndex of the first VoiceChapterBean found, which is the last one in list order.
     * Returns 0 when there is none, which cannot be told apart from a real index of 0. Every
     * element must be a ChapterBean, since each is cast.
     */
    public static int findLastItemIndex(List<BookSetItemBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }

        for (int i = dataList.size() - 1; i >= 0; i--) {
            BookSetItemBean listItem = dataList.get(i);
            if (listItem != null && listItem.bookSet != null && listItem.bookSet.elements != null
                    && listItem.bookSet.elements.isEmpty() == false) {
                for (int j = listItem.bookSet.elements.size() - 1; j >= 0; j--) {
                    ChapterBean base = (ChapterBean) listItem.bookSet.elements.get(j);
                    if (base != null) {
                        if (base instanceof VoiceChapterBean) {
                            return ((VoiceChapterBean) base).chapterIndex;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Scans forward and returns the chapterIndex of the first VoiceChapterBean found, or 0 when
     * the list holds none. Element rules are the same as in findLastItemIndex.
     */
    public static int countItemsWithVoice (List<BookSetItemBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }


        for (int i = 0; i < dataList.size(); i++) {

            BookSetItemBean listItem = dataList.get(i);
            if (listItem != null && listItem.bookSet != null && listItem.bookSet.elements != null
                    && listItem.bookSet.elements.isEmpty() == false) {
                for (int j = 0; j < listItem.bookSet.elements.size(); j++) {
                    ChapterBean base = (ChapterBean) listItem.bookSet.elements.get(j);
                    if (base != null) {
                        if (base instanceof VoiceChapterBean) {
                            return ((VoiceChapterBean) base).chapterIndex;
                        }
                    }
                }
            }

        }
        return 0;
    }


/**
 * Starts from true and goes through vendor checks: a Xiaomi system property, a Huawei utility
 * class, an OPPO system feature, a vivo feature class and one specific model name. The first one
 * that matches returns true. Reflection failures count as no notch. If none match, API 28 and
 * above read the window's display cutout; below that, or without a window or decor view, the
 * result is false.
 */
public static boolean hasNotch(Activity mActivity) {

    boolean result = true;
    int miuiNotch = 0;
    // 小米
    if ("Xiaomi".equals(Build.MANUFACTURER)) {
        try {
            Class systemProperties = mActivity.getClassLoader().loadClass("android.os.SystemProperties");
            miuiNotch = (Integer) systemProperties.getMethod("getInt", String.class, int.class)
                    .invoke(systemProperties, "ro.miui.notch", 0);
        } catch (Exception e) {
            e.printStackTrace();
            miuiNotch = 0;
        }
    }
    // The Huawei, OPPO and vivo checks run on any manufacturer; on other devices the reflective
    // lookups throw and count as no notch.
    if (miuiNotch != 1) {
        // 华为
        boolean huaweiNotch;
        try {
            Class notchSizeUtil = mActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            huaweiNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
            huaweiNotch = false;
        }
        // oppo
        if (!huaweiNotch
                && !mActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            // vivo
            boolean vivoNotch;
            try {
                Class ftFeature = mActivity.getClassLoader().loadClass("android.util.FtFeature");
                vivoNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
            } catch (Exception e) {
                e.printStackTrace();
                vivoNotch = false;
            }
            if (!vivoNotch && !"V1938CT".equalsIgnoreCase(Build.MODEL)) {
                Window window = mActivity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                        // 允许内容延伸到刘海区域后再检查 DisplayCutout
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x1500);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.layoutInDisplayCutoutMode = 1;
                        window.setAttributes(attributes);
                        // Root insets are available only once the decor view is attached to a
                        // window, so calling this earlier finds no cutout and gives false.
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                            return result;
                        }
                    }
                }
                result = false;
            }
        }
    }
    return result;

}


    /**
     * The Day theme picks the light style and any other theme picks the night style. The cloned
     * inflater applies that style only to views it inflates, while the context's own inflater is
     * left unchanged. A null context gives null.
     */
    public static LayoutInflater getThemedInflater(Context context, BMenuView.Theme theme) {
        if (context == null) {
            return null;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                theme == BMenuView.Theme.Day ? R.style.bdreader_fast_scroll_thumb_light
                : R.style.bdreader_fast_scroll_thumb_night);
        return LayoutInflater.from(context).cloneInContext(wrapper);
    }

    // RGB 各通道放大两倍
    public static ColorMatrixColorFilter createBrightenFilter() {
        // Alpha passes through unchanged, and channel values above 255 after doubling are clamped.
        return new ColorMatrixColorFilter(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
    }

    // RGB 各通道取 alpha * value
    public static ColorMatrixColorFilter createAlphaTintFilter(float value) {
        // The original RGB is ignored, so the result depends only on alpha and value: an opaque
        // pixel with value 0.5 becomes a mid grey of about 128 on each channel, value 1 gives
        // white and value 0 gives black.
        float[] matrix = {0.0F, 0.0F, 0.0F, value, 0.0F, 0.0F, 0.0F, 0.0F, value, 0.0F, 0.0F, 0.0F, 0.0F, value, 0.0F, 0.0F, 0.0F,
                0.0F, 1.0F, 0.0F};
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Thin wrapper around the context call; a null context throws.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, 0);
    }

    public static void setScreenOffTimeout(Context context, int timeout) {
        try {
            // The timeout is written to the system setting in milliseconds; any exception not
            // caught below, such as one from a null context, reaches the caller.
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
        } catch (NumberFormatException | SecurityException e) {
            // 无写系统设置权限时忽略
        }
    }


}
