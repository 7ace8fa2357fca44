/*
 * Static helpers for the reader: they send statistics through the reader manager's launcher
 * bridge, convert chapter and book catalogs between cache models and protocol messages, paginate a
 * chapter for voice playback, measure screen, status bar and notch, and prune the on-disk cache.
 * The stat senders all end in sendStat; sendBookStat and sendNovelStat first gather the book id,
 * chapter and source from the current book. Lazily created singletons and the cached display
 * metrics live in static fields shared by every caller, so the first non-null context given to a
 * metrics method decides the values that later calls see.
 */
package app.browser.kernel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.control.ReadController;
import app.cache.ChapterInfo2;
import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;
import app.reader.model.AdElement;
import app.reader.model.CachedPage;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageElement;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.ShiftPageViewController;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.ReaderProgressListener;
import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import app.ad.inner.BusMarker;
import app.eventbus.dispatch.DispatcherHolder;
import app.eventbus.dispatch.StubBus;
import app.ad.inner.novel.theme.CallbackWrapper;
import app.ad.inner.novel.theme.StateCallback;
import app.novel.config.SdkProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.config.flag.CuidProvider;
import proto.lite.ByteString;
import proto.lite.MissingFieldException;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.menu.ReaderHelper;
import app.core.reader.main.ui.span.RoundedLabelSpan;
import app.reader.piracy.PiratedChapterLoader;
import app.entry.Envelope;
import app.entry.EnvelopeBuilder;
import app.entry.Entry2;
import app.entry.RequestBuilder2;
import app.entry.Kind;
import app.entry.Profile;
import app.entry.Entry;
import app.entry.ItemBuilder;
import app.entry.ReplyBuilder;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.callback.ReaderBridge;
import app.reader.tail.TtsConfigStore;
import app.reader.tail.VoiceConfig2;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONException;
import org.json.JSONObject;

import app.book.sync.ResponseHolder;
import app.cache.task.ResultDispatcher;
import app.provider.util.StringUtils2;
import app.reader.tail.ReaderLog;
import app.cache.task.PageTask;
import app.cache.task.RequestQueueThread;
import app.book.sync.CatalogLoadManager;
import app.reader.ReaderPageListener;
import sdk.reader.core.browser.url.UrlProcessor;

/**
 * Every member is static, so the class is used without an instance; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class ReaderUtils implements BusMarker {
    /**
     * Created on the first call to getReaderInstance and shared by all later callers.
     */
    public static volatile DispatcherHolder readerInstance;
    /**
     * Must be set before loadPluginLibrary runs, which throws while this is null.
     */
    public static volatile String pluginPackageName;
    public static ReaderProgressListener progressListener;
    /**
     * Substring that keeps a file from being deleted by deleteCacheFiles; it must be non-null by
     * the time a file is checked, since String.contains throws on null.
     */
    public static String chapterCacheKey;
    public static ReaderAdCallback adCallback;
    /**
     * Created on the first call to getSharedInstance.
     */
    public static volatile StubBus stubBus;
    /**
     * Filled by ensureDisplayMetrics and reused afterwards; while it is null the size helpers
     * return 0.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * App id 1053 with searchbox as event and the source as area; fid and hid are empty and there
     * is no encode override, so sendBookStat takes the source from the current book.
     */
    public static void sendSearchboxClick(String source) {
        sendBookStat("1053", "click", "searchbox", source, "", "", null);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncation: 2.4 dp at density 3.0 gives 7.2 + 0.5 =
     * 7.7, so 7 px. With no cached metrics and a null context the density is 0 and the result is
     * 0.
     */
    public static int dpToPx(Context context, float dp) {
        ensureDisplayMetrics(context);
        float density = displayMetrics != null ? displayMetrics.density : 0f;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Dispatches to the handler registered in HandlerRegistry; with none registered the event is
     * dropped silently.
     */
    public static void forwardVoiceEvent(ReaderEvent event, String... args) {
        ActionHandler h = HandlerRegistry.sInstance.handler;
        if (h != null) {
            h.handle(event, args);
        }
    }

    public static ResponseHolder getReaderManager(Context context) {
        // A holder that is already registered is returned as is, without touching the manager.
        ResponseHolder holder = ResponseHolder.instance;
        if (holder == null) {
            ReaderManager manager = ReaderManager.getInstance(context);
            ReaderPageListener host = manager.readerSettings;
            // The response waiter (the manager's post-event dispatcher) is created once per
            // manager and needs a host. The holder registers itself as ResponseHolder.instance.
            // The result is null when there is no host.
            if (host != null && manager.postEventDispatcher == null) {
                manager.postEventDispatcher = new PageTask(host);
            }
            ResultDispatcher task = manager.postEventDispatcher;
            // A dispatcher set elsewhere that is not a PageTask yields null here rather than a
            // holder.
            if (task instanceof PageTask) {
                holder = new ResponseHolder((PageTask) task);
            }
        }
        return holder;
    }

    /**
     * Here the source fills the event slot and the area is empty, unlike sendSearchboxClick, where
     * the source is the area.
     */
    public static void sendShowStat(String source) {
        sendBookStat("1053", "show", source, "", "", "", null);
    }

    /**
     * Click with event reader_content; areaType becomes the area.
     */
    public static void sendReaderContentClick(String areaType) {
        sendBookStat("1053", "click", "reader_content", areaType, "", "", null);
    }

    /**
     * page goes into the event slot and source into the area slot; sendReaderClick takes the same
     * two names in the opposite slots.
     */
    public static void sendClickStat(String source, String page) {
        sendBookStat("1053", "click", page, source, "", "", null);
    }

    /**
     * Passes both flags straight to the SDK config stub; setVoiceEnabled calls this with changed
     * set to true.
     */
    public static void applyReaderFlags(boolean voiceEnabled, boolean changed) {
        SdkProvider.getSdkConfigStub().applyFlags(voiceEnabled, changed);
    }

    public static void sendVoicePlayStat() {
        // Only reports while a reader activity exists; unlike sendBookStat, there is no fallback
        // to the lite activity.
        Activity readerActivity = ((ReaderApp) ZLibrary.Instance()).getReader();
        if (readerActivity == null) {
            return;
        }
        String bookId = "";
        String chapterId = "";
        ReadController readController = (ReadController) ReaderBridge.instance;
        // Without a read controller the book and chapter ids stay empty strings.
        if (readController != null) {
            bookId = readController.book != null ? readController.book.getNovelId() : "";
            chapterId = readController.getCurrentTitle();
        }
        HashMap extraMap = new HashMap();
        extraMap.put("bookid", bookId);
        extraMap.put("chapterid", chapterId);
        extraMap.put("voicespeed", String.valueOf(TtsConfigStore.getSpeed()));
        extraMap.put("timeswitch", String.valueOf(TtsConfigStore.cachedType));
        FBReader fbReader = ReaderHelper.getFBReader();
        // The stage reflects whether the FBReader activity is in the foreground at the moment of
        // the call; a missing activity counts as backend.
        boolean isForeground = fbReader != null && fbReader.isForeground();
        String stage = isForeground ? "frontend" : "backend";
        String network = TtsConfigStore.isTypeOne() ? "offline" : "online";
        int speaker = TtsConfigStore.getSpeaker();
        // Same voice split as getYinseValue: speakers 0 and 2 are reported as women, speaker 1 or
        // 3, for example, as man.
        boolean isWomen = speaker == 0 || speaker == 2;
        String gender = isWomen ? "women" : "man";
        String style = "novel";
        // Pitch falls back to 5 when no value is stored.
        String pitch = String.valueOf(TtsConfigStore.getInt("pitch", 5));
        // App id 1145, with stage as order, network as event type, gender as page type, style as
        // encode and pitch as source.
        sendStat(readerActivity, "1145", stage, network, gender, style, pitch, extraMap);
    }

    public static void clearBookCache(BookInfo bookInfo) {
        // A null book does nothing. Otherwise the whole cache directory is pruned, so old files of
        // other books are removed in the same pass.
        if (bookInfo == null) {
            return;
        }
        File cacheDir = new File(Paths.cacheDirectory());
        if (!cacheDir.exists()) {
            return;
        }
        deleteCacheFiles(cacheDir, bookInfo.cacheKey);
    }

    /**
     * Walks pages from last to first and, inside each, entries from last to first; the first
     * AdElement met wins. Example: pages [P0: ad index 3] and [P1: text, ad index 7, text] return
     * 7. Null or empty input, or no AdElement at all, returns 0, the same value as a real index 0.
     */
    public static int findLastTimeSwitch(List<CachedPage> pages) {
        if (pages == null || pages.isEmpty()) {
            return 0;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            CachedPage pageData = pages.get(i);
            if (pageData != null && pageData.entries != null) {
                List descriptors = pageData.entries;
                if (descriptors != null && !descriptors.isEmpty()) {
                    for (int j = descriptors.size() - 1; j >= 0; j--) {
                        PageElement descriptor = (PageElement) descriptors.get(j);
                        if (descriptor != null && descriptor instanceof AdElement) {
                            AdElement adDescriptor = (AdElement) descriptor;
                            return adDescriptor.index;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @SuppressLint({"PrivateApi"})
    public static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;
        // First reads the status_bar_height id from the internal dimen class by reflection. Any
        // failure there drops to the public lookup, including a null ctx once the id has been
        // found.
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            if (clazz != null) {
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                if (object != null && field != null) {
                    Object fieldValue = field.get(object);
                    if (fieldValue != null) {
                        int id = Integer.parseInt(fieldValue.toString());
                        return ctx.getResources().getDimensionPixelSize(id);
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the public resource id below
        }
        // A null ctx ends with 0, and so does a missing public identifier.
        if (ctx != null) {
            Resources targetResources = ctx.getResources();
            int identifier = targetResources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = targetResources.getDimensionPixelSize(identifier);
            }
        }
        return statusBarHeight;
    }

    public static void sendBookStat(String appId, String funcNo, String event, String area, String fid, String hid, String encodeType) {
        // The reader activity comes first and the lite activity second; with neither, nothing is
        // sent.
        Activity entry = ((ReaderApp) ZLibrary.Instance()).getReader();
        if (entry == null && (entry = ((ReaderApp) ZLibrary.Instance()).getLiteActivity()) == null) {
            return;
        }
        // Book data comes from the pirated-chapter loader's current book; with no book, the id and
        // source start empty.
        Book book = PiratedChapterLoader.getInstance().book;
        String bookId;
        String statFrom;
        if (book != null) {
            bookId = book.getNovelId();
            String fromId = book.getStatFrom();
            // The stat-from string is parsed as JSON and its page field becomes the source; a null
            // or malformed value leaves the source empty.
            try {
                JSONObject json = new JSONObject(fromId);
                statFrom = json.optString("page");
            } catch (Exception e) {
                e.printStackTrace();
                statFrom = "";
            }
        } else {
            bookId = "";
            statFrom = "";
        }
        ReaderViewBridge launcher = ReaderManager.getInstance(entry).readerLauncher;
        String novelEncode = "novel_encode";
        // Books in the pirated-website experiment use the hijack encode label and a default source
        // of novelhijack, and an empty id is replaced by one the launcher builds from name and
        // author. Other books default the source to novel_encode.
        if (book != null && book.getPiratedWebsiteReadExp()) {
            if (launcher != null && TextUtils.isEmpty(bookId)) {
                bookId = launcher.buildParam(book.getDisplayName(), book.getPiratedWebsiteAuthor());
            }
            if (TextUtils.isEmpty(statFrom)) {
                statFrom = "novelhijack";
            }
            novelEncode = "novel_hijack";
        } else if (TextUtils.isEmpty(statFrom)) {
            statFrom = "novel_encode";
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("bookid", bookId);
        // cid is always put, even when hid is empty or null; chapterid is put only when hid has
        // text.
        extra.put("cid", hid);
        if (!TextUtils.isEmpty(hid)) {
            extra.put("chapterid", hid);
        }
        // trace_log is added only when the launcher has a non-empty cache key.
        if (launcher != null && !TextUtils.isEmpty(launcher.cacheKey())) {
            extra.put("trace_log", launcher.cacheKey());
        }
        String author = "";
        if (book != null) {
            if (!TextUtils.isEmpty(book.getDisplayName())) {
                extra.put("bookname", book.getDisplayName());
            }
            // The author comes from the pirated-site field for experiment books and from the
            // author key of the aux JSON for others; bad aux JSON is logged and leaves the author
            // empty.
            if (book.getPiratedWebsiteReadExp()) {
                if (!TextUtils.isEmpty(book.getPiratedWebsiteAuthor())) {
                    author = book.getPiratedWebsiteAuthor();
                }
            } else {
                String auxInfo = book.getAuxInfo();
                if (!TextUtils.isEmpty(auxInfo)) {
                    try {
                        JSONObject json = new JSONObject(auxInfo);
                        author = json.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(author)) {
                extra.put("author", author);
            }
        }
        if (!TextUtils.isEmpty(fid)) {
            extra.put("cpid", fid);
        }
        // A non-empty encodeType overrides the derived source: encodeType x gives source x even
        // when the book had a page value.
        String finalSource = statFrom;
        if (!TextUtils.isEmpty(encodeType)) {
            finalSource = encodeType;
        }
        // funcNo becomes the order, event the event type and area the page type.
        sendStat(entry, appId, funcNo, event, area, novelEncode, finalSource, extra);
    }

    public static void sendReaderSettingClick(String source) {
        sendBookStat("1053", "click", "reader_setting", source, "", "", null);
    }

    public static ChapterModelList parseBookInfo(Envelope bookInfo) {
        // Requires presence bit 1 with a non-empty name and bit 4 with a non-null scope, else the
        // result is null; bit 2 adds the tag as language only when the tag has text.
        if (bookInfo == null || (bookInfo.presence & 1) != 1 || TextUtils.isEmpty(bookInfo.getName()) || (bookInfo.presence & 4) != 4) {
            return null;
        }
        if (bookInfo.scope == null) {
            return null;
        }
        ChapterModelList list = new ChapterModelList();
        list.modelId = bookInfo.getName();
        if ((bookInfo.presence & 2) == 2 && !TextUtils.isEmpty(bookInfo.getTag())) {
            list.language = bookInfo.getTag();
        }
        list.readType = toLocalSource(bookInfo.scope);
        // Chapters missing any of bits 1, 2, 4 or 0x10, or with a negative count, a non-positive
        // limit or an empty label, are skipped without failing the list. Example: bits 0x17 with
        // count 0, limit 500 and a label is added without a summary; bits 0x0F lack 0x10, so that
        // chapter is dropped.
        for (int i = 0; i < bookInfo.items.size(); i++) {
            Entry2 entry = bookInfo.items.get(i);
            if (entry == null) {
                continue;
            }
            int bits = entry.bits;
            if ((bits & 1) == 1 && entry.count >= 0 && (bits & 2) == 2 && entry.limit > 0 && (bits & 0x10) == 0x10 && (bits & 4) == 4 && !TextUtils.isEmpty(entry.getLabel())) {
                String content = null;
                // Bit 8 with a non-empty summary supplies the content; otherwise the content stays
                // null.
                if ((entry.bits & 8) == 8 && !TextUtils.isEmpty(entry.getSummary())) {
                    content = entry.getSummary();
                }
                list.addModel(entry.count, entry.limit, null, toLocalSource(entry.mode), entry.getLabel(), content);
            }
        }
        return list;
    }

    /**
     * The voice ("yinse") the listening stats report for a speaker: speakers 0 and 2 are the
     * women's voices, every other one a man's.
     */
    public static String getYinseValue(boolean legal, int speaker) {
        return speaker == 0 || speaker == 2 ? "women" : "man";
    }

    public static CatalogLoadManager getVoiceDataCache(Context context) {
        // Returns the registered manager when there is one. Otherwise a pre-event dispatcher is
        // needed and is created from the manager's host if missing; with neither a host nor an
        // existing dispatcher the result is null.
        CatalogLoadManager loadManager = CatalogLoadManager.instance;
        if (loadManager == null) {
            ReaderManager manager = ReaderManager.getInstance(context);
            ReaderPageListener host = manager.readerSettings;
            if (host != null && manager.preEventDispatcher == null) {
                manager.preEventDispatcher = new ResultDispatcher(host);
            }
            ResultDispatcher task = manager.preEventDispatcher;
            if (task != null) {
                // The new manager registers itself as CatalogLoadManager.instance, so its request
                // queue thread is started once.
                loadManager = new CatalogLoadManager();
                if (loadManager.currentTask == null) {
                    loadManager.currentTask = new RequestQueueThread();
                    loadManager.currentTask.start();
                }
                // The dispatcher becomes the loader only after the queue thread has been started.
                loadManager.loader = task;
            }
        }
        return loadManager;
    }

    public static List<PageData> loadVoiceChapters(ChapterModelList model, int chapterIndex) {
        List<PageData> pageData = null;
        // A negative index returns null at once.
        if (chapterIndex >= 0) {
            try {
                // Every failed guard leaves the result null: no controller, no page state or an
                // empty chapter list, a chapter whose load failed with a network data error, or no
                // cursor at position (0, 0, 0).
                ReadController bookView = (ReadController) ReaderBridge.instance;
                if (bookView != null) {
                    ChapterModelList textPages = ReaderHelper.getCurrentPageState();
                    if (textPages != null && textPages.chapterList.size() != 0) {
                        if (textPages.getLoadState(chapterIndex) != LoadState.FAILED_NETWORK_DATA_ERROR) {
                            JsonCursor alphaPage = textPages.findCursor(chapterIndex, ChapterModelList.formatCursor(0, 0, 0));
                            if (alphaPage == null) {
                                return null;
                            }
                            PageData ret = new PageData();
                            ret.chapterIndex = chapterIndex;
                            // The controller's model host is cast to PageInfo; another type throws
                            // ClassCastException, which is caught below.
                            pageData = buildChapterList(model, (PageInfo) bookView.modelHost, chapterIndex, ret, alphaPage);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return pageData;
    }

    public static void sendReaderExtraInfo(Context context, String key, JSONObject value) {
        // No-op without a launcher; otherwise the key and JSON are handed to the launcher's
        // openUrl.
        ReaderViewBridge readerLauncher = ReaderManager.getInstance(context).readerLauncher;
        if (readerLauncher == null) {
            return;
        }
        readerLauncher.openUrl(context, key, value);
    }

    public static Profile toProtoBook(TextModelListDirectory book) {
        ReaderLog.warnWithTag("extraWarning", "extraInfo used in ReaderProtoManager.parseObject");
        // Returns null for a missing book, an empty id or a null read type, and also when any
        // single chapter is invalid, so one bad chapter drops the whole profile.
        if (book == null || TextUtils.isEmpty(book.modelId) || book.readType == null) {
            return null;
        }
        ReplyBuilder builder = Profile.newBuilder();
        String modelId = book.modelId;
        Objects.requireNonNull(modelId);
        // Each presence bit is set beside its field: 1 name, 2 message (only when the novel name
        // has text), 4 mode and 8 enabled, which is always set.
        builder.bits |= 1;
        builder.name = modelId;
        if (!TextUtils.isEmpty(book.novelName)) {
            String novelName = book.novelName;
            Objects.requireNonNull(novelName);
            builder.bits |= 2;
            builder.message = novelName;
        }
        Kind kinds = toProtoSource(book.readType);
        Objects.requireNonNull(kinds);
        builder.bits |= 4;
        builder.mode = kinds;
        builder.bits |= 8;
        builder.enabled = book.preloaded;
        for (int i = 0; i < book.chapters.size(); i++) {
            ChapterInfo3 chapter = book.getChapter(i);
            ReadType m = chapter.readType;
            // A chapter needs a name and a read type, and only PLAIN_OFFLINE chapters may have an
            // empty id.
            if (TextUtils.isEmpty(chapter.chapterName) || m == null || (m != ReadType.PLAIN_OFFLINE && TextUtils.isEmpty(chapter.chapterId))) {
                return null;
            }
            ItemBuilder itemBuilder = Entry.newBuilder();
            String chapterId = chapter.chapterId;
            Objects.requireNonNull(chapterId);
            // Item bits: 1 id, 2 title, 4 url label when present, 8 kind, 32 encrypt type and 16
            // revision; cardVersion must be non-null, or requireNonNull throws.
            itemBuilder.bits |= 1;
            itemBuilder.name = chapterId;
            String chapterName = chapter.chapterName;
            Objects.requireNonNull(chapterName);
            itemBuilder.bits |= 2;
            itemBuilder.title = chapterName;
            if (!TextUtils.isEmpty(chapter.url)) {
                String url = chapter.url;
                Objects.requireNonNull(url);
                itemBuilder.bits |= 4;
                itemBuilder.label = url;
            }
            Kind kind = toProtoSource(chapter.readType);
            Objects.requireNonNull(kind);
            itemBuilder.bits |= 8;
            itemBuilder.kind = kind;
            int extraInfo = chapter.computeEncryptType();
            itemBuilder.bits |= 32;
            itemBuilder.index = extraInfo;
            String contentCid = chapter.cardVersion;
            Objects.requireNonNull(contentCid);
            itemBuilder.bits |= 16;
            itemBuilder.revision = contentCid;
            Entry item = itemBuilder.buildPartial();
            // -1 means "not yet checked"; the first check marks the message as initialized
            byte itemInitialized = item.memoizedIsInitialized;
            boolean itemReady;
            if (itemInitialized != -1) {
                itemReady = itemInitialized == 1;
            } else {
                item.memoizedIsInitialized = 1;
                itemReady = true;
            }
            // After the first check only a stored value other than 1 reaches this throw; an
            // unchecked item is marked ready and added.
            if (!itemReady) {
                throw new MissingFieldException(item);
            }
            // The builder's item list is made mutable before each add.
            builder.ensureItemsIsMutable();
            builder.items.add(item);
        }
        Profile profile = builder.buildPartial();
        // The finished profile goes through the same memoized check as each item.
        byte initialized = profile.memoizedIsInitialized;
        boolean ready = true;
        if (initialized != -1) {
            if (initialized != 1) {
                ready = false;
            }
        } else {
            profile.memoizedIsInitialized = 1;
        }
        if (!ready) {
            throw new MissingFieldException(profile);
        }
        return profile;
    }

    public static void sendReaderSettingStat(BookInfo info, String key) {
        // Both a reader activity and info are needed; if either is missing nothing is sent.
        Activity readerActivity = ((ReaderApp) ZLibrary.Instance()).getReader();
        if (readerActivity == null) {
            return;
        }
        if (info == null) {
            return;
        }
        String novelEncode = null, statFrom = null;
        // Hijacked books report novel_hijack with source novelhijack. Others use the loader book's
        // raw stat-from string (not its JSON page field, as sendBookStat does), with
        // aladdin_zhuanma when it is empty.
        if (info.hijacked) {
            novelEncode = "novel_hijack";
            statFrom = "novelhijack";
        } else {
            PiratedChapterLoader loader = PiratedChapterLoader.getInstance();
            Book book = loader.book;
            String fromId = book != null ? book.getStatFrom() : "";
            novelEncode = "novel_encode";
            if (TextUtils.isEmpty(fromId)) {
                fromId = "aladdin_zhuanma";
            }
            statFrom = fromId;
        }
        // Goes straight to sendStat under app id 1053 as a reader_setting click, with key as page
        // type and no extras.
        sendStat(readerActivity, "1053", "click", "reader_setting", key, novelEncode, statFrom, null);
    }

    public static TextModelListDirectory fromProfile(Profile book) {
        // Needs bits 1 and 2 with a non-empty name and subtitle, plus bits 4 and 8 with a non-null
        // level; anything else returns null.
        if (book != null && (book.bits & 1) == 1 && !TextUtils.isEmpty(book.getName()) && (book.bits & 2) == 2 && !TextUtils.isEmpty(book.getSubtitle())) {
            int bits = book.bits;
            if ((bits & 4) == 4 && book.level != null && (bits & 8) == 8) {
                TextModelListDirectory result = new TextModelListDirectory();
                result.modelId = book.getName();
                result.novelName = book.getSubtitle();
                result.readType = toLocalSource(book.level);
                result.preloaded = book.enabled;
                for (int i = 0; i < book.items.size(); i++) {
                    Entry item = book.items.get(i);
                    Kind mKinds = item.kind;
                    int itemBits = item.bits;
                    // Each item needs bits 1, 2 and 8, a title and a kind, and also a name unless
                    // its kind is PLAIN_LOCAL; one bad item makes the whole result null.
                    if ((itemBits & 1) != 1 || (itemBits & 2) != 2 || TextUtils.isEmpty(item.getTitle()) || (item.bits & 8) != 8 || item.kind == null) {
                        return null;
                    } else if (mKinds != Kind.PLAIN_LOCAL && TextUtils.isEmpty(item.getName())) {
                        return null;
                    }
                    String summary = null;
                    // Bit 4 with a non-empty label becomes the chapter summary; otherwise the
                    // summary is null.
                    if ((item.bits & 4) == 4 && !TextUtils.isEmpty(item.getLabel())) {
                        summary = item.getLabel();
                    }
                    // The warning is logged once for every item.
                    ReaderLog.warnWithTag("extraWarning", "extraInfo used in ReaderProtoManager.parsePb()");
                    String code = item.getName();
                    String name = item.getTitle();
                    Object cidValue = item.revision;
                    String contentCid;
                    // revision holds either a String or a ByteString; bytes that are not valid
                    // UTF-8 are decoded again on every read, because the text is not cached back.
                    if (cidValue instanceof String) {
                        contentCid = (String) cidValue;
                    } else {
                        // decode lazily stored bytes and cache the text when it is valid
                        ByteString lazy = (ByteString) cidValue;
                        contentCid = lazy.toStringUtf8();
                        if (lazy.isValidUtf8()) {
                            item.revision = contentCid;
                        }
                    }
                    // Each entry gets the item's level and -1L, and its read type goes through
                    // toLocalSource.
                    result.addChapterEntryFull(code, name, summary, contentCid, item.level, -1L, toLocalSource(item.kind));
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Same as findLastTimeSwitch but from the front: the first AdElement's index, or 0.
     */
    public static int findFirstTimeSwitch(List<CachedPage> beans) {
        // Example: pages [P0: text, ad index 3] and [P1: ad index 7] give 3.
        if (beans != null && !beans.isEmpty()) {
            for (int i = 0; i < beans.size(); i++) {
                CachedPage pageData = beans.get(i);
                if (pageData != null && pageData.entries != null) {
                    List descriptors = pageData.entries;
                    if (descriptors != null && !descriptors.isEmpty()) {
                        for (int j = 0; j < descriptors.size(); j++) {
                            PageElement descriptor = (PageElement) descriptors.get(j);
                            if (descriptor != null && descriptor instanceof AdElement) {
                                AdElement adDescriptor = (AdElement) descriptor;
                                return adDescriptor.index;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    public static void sendReaderClick(String source, String page) {
        // source fills the event slot and page the area slot, the opposite of sendClickStat.
        sendBookStat("1053", "click", source, page, "", "", null);
    }

    public static void sendStat(Context context, String appId, String order, String eventType, String pageType, String encode, String source, HashMap<String, String> ext) {
        // The launcher is looked up again for the call itself; ext is passed on unchanged, even
        // when null.
        ReaderViewBridge bridge = ReaderManager.getInstance(context).readerLauncher;
        if (bridge == null) {
            return;
        }
        ReaderManager.getInstance(context).readerLauncher.sendTrack(appId, order, eventType, pageType, encode, source, ext);
    }

    public static String getSelectedVoiceName(boolean onlineVoice, boolean ubc) {
        VoiceConfig2 defaultVoice = null;
        // onlineVoice picks the multi-role voice. Otherwise the speaker index selects from the
        // online voice list, and an out-of-range index, such as 7 in a list of 3, is reset to 0.
        if (onlineVoice) {
            defaultVoice = VoicePlayManager.multiRoleVoice;
        } else if (VoicePlayManager.getOnlineVoices() != null) {
            int index = TtsConfigStore.getSpeaker();
            if (index < 0 || index >= VoicePlayManager.getOnlineVoices().size()) {
                index = 0;
            }
            defaultVoice = VoicePlayManager.getOnlineVoices().get(index);
        }
        // ubc chooses between the voice's offline and online source names; with no voice the man
        // defaults are returned.
        if (defaultVoice != null) {
            return ubc ? defaultVoice.ubcSourceOffline : defaultVoice.ubcSourceOnline;
        }

        return ubc ? "off_select_man" : "on_select_man";
    }

    public static void sendNovelStat(String value, String appId, String order, String eventType, String pageType) {
        ReaderApp application = (ReaderApp) ZLibrary.Instance();
        if (application == null) {
            return;
        }
        // The activity comes from getCurrentReader, with the lite activity as fallback.
        Activity readerActivity = application.getCurrentReader();
        if (readerActivity == null && (readerActivity = application.getLiteActivity()) == null) {
            return;
        }
        // gid comes from the loader's book and, if that is empty, from the read controller's book;
        // cid is the controller's current title.
        String gidName = "";
        PiratedChapterLoader loader = PiratedChapterLoader.getInstance();
        Book book = loader != null ? loader.book : null;
        if (book != null) {
            gidName = book.getNovelId();
        }
        if (TextUtils.isEmpty(gidName)) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            book = readController != null ? readController.book : null;
            if (book != null) {
                gidName = book.getNovelId();
            }
        }
        ReadController readController = (ReadController) ReaderBridge.instance;
        String cid =
                readController != null ? readController.getCurrentTitle() : "";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("gid", gidName);
        extra.put("cid", cid);
        // App id 753, with each argument shifted one slot: appId goes as order, order as event
        // type, eventType as page type, value as encode and pageType as source.
        sendStat(readerActivity, "753", appId, order, eventType, value, pageType, extra);
    }

    public static boolean hasNotch(Activity activity) {
        // Probes run in order, and the first positive one returns true: a system property read by
        // reflection on one manufacturer, a vendor notch utility class, a package-manager feature,
        // a vendor feature class queried with flag 32, and one device model. Reflection failures
        // are logged and count as no notch.
        int notchSize = 0;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                notchSize = ((Integer) get.invoke(SystemProperties, new Object[]{new String("ro.miui.notch"), new Integer(0)})).intValue();
            } catch (Exception e) {
                e.printStackTrace();
                notchSize = 0;
            }
        }
        if (notchSize == 1) {
            return true;
        }
        boolean isNotch = false;
        try {
            ClassLoader classLoader2 = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader2.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get2 = HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]);
            isNotch = ((Boolean) get2.invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isNotch) {
            return true;
        }
        if (activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        }
        boolean isVivoNotch = false;
        try {
            ClassLoader classLoader3 = activity.getClassLoader();
            Class FtFeature = classLoader3.loadClass("android.util.FtFeature");
            Method get3 = FtFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE});
            isVivoNotch = ((Boolean) get3.invoke(FtFeature, new Object[]{32})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVivoNotch) {
            return true;
        }
        if ("V1938CT".equalsIgnoreCase(Build.MODEL)) {
            return true;
        }
        // Last fallback through the platform cutout API on API 28 and newer; older versions or a
        // missing decor view give false.
        Window window = activity.getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                // This branch changes the window: system UI flags are added and the cutout mode is
                // set before the insets are read. Root insets are null while the view is not
                // attached, which gives false.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x1500);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = 1;
                window.setAttributes(lp);
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                return windowInsets != null && windowInsets.getDisplayCutout() != null;
            }
            return false;
        }
        return false;
    }

    public static String getReaderAppId() {
        CuidProvider provider = CuidProvider.getInstance();
        return provider.cuid;
    }

    public static Envelope toProtoModelList(ChapterModelList bookInfo) {
        // Null when the list lacks an id, a language or a read type; unlike in parseBookInfo, the
        // language is required here.
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.modelId) || TextUtils.isEmpty(bookInfo.language) || bookInfo.readType == null) {
            return null;
        }
        EnvelopeBuilder builder = Envelope.newBuilder();
        String name = bookInfo.modelId;
        Objects.requireNonNull(name);
        // Envelope bits: 1 name, 2 tag, 4 scope.
        builder.bits |= 1;
        builder.name = name;
        String tag = bookInfo.language;
        Objects.requireNonNull(tag);
        builder.bits |= 2;
        builder.tag = tag;
        Kind kind = toProtoSource(bookInfo.readType);
        Objects.requireNonNull(kind);
        builder.bits |= 4;
        builder.scope = kind;
        for (int i = 0; i < bookInfo.chapterList.size(); i++) {
            ChapterInfo2 item = bookInfo.getChapterAt(i);
            // Field mapping is chapterOffset to count, chapterLength to limit, and modelSite to label.
            // parseBookInfo reads them back in the same slots. Entries that fail the check are
            // dropped, not rejected.
            if (item != null && !TextUtils.isEmpty(item.modelSite) && item.chapterOffset >= 0 && item.chapterLength > 0 && item.readType != null) {
                RequestBuilder2 entryBuilder = Entry2.newBuilder();
                entryBuilder.bits |= 1;
                entryBuilder.offset = item.chapterOffset;
                entryBuilder.bits |= 2;
                entryBuilder.limit = item.chapterLength;
                String contentCid = item.modelSite;
                Objects.requireNonNull(contentCid);
                entryBuilder.bits |= 4;
                entryBuilder.label = contentCid;
                if (!TextUtils.isEmpty(item.sourceSite)) {
                    String summary = item.sourceSite;
                    Objects.requireNonNull(summary);
                    entryBuilder.bits |= 8;
                    entryBuilder.summary = summary;
                }
                Kind k = toProtoSource(item.readType);
                Objects.requireNonNull(k);
                entryBuilder.bits |= 16;
                entryBuilder.mode = k;
                Entry2 entry = entryBuilder.buildPartial();
                // -1 means "not yet checked"; the first check marks the message as initialized
                byte entryInitialized = entry.memoizedIsInitialized;
                boolean entryReady;
                if (entryInitialized != -1) {
                    entryReady = entryInitialized == 1;
                } else {
                    entry.memoizedIsInitialized = 1;
                    entryReady = true;
                }
                if (!entryReady) {
                    throw new MissingFieldException(entry);
                }
                builder.ensureItemsIsMutable();
                builder.items.add(entry);
            }
        }
        // The finished envelope goes through the same memoized check; only a value other than 1
        // stored earlier throws.
        Envelope envelope = builder.buildPartial();
        byte initialized = envelope.memoizedIsInitialized;
        boolean ready = true;
        if (initialized != -1) {
            if (initialized != 1) {
                ready = false;
            }
        } else {
            envelope.memoizedIsInitialized = 1;
        }
        if (!ready) {
            throw new MissingFieldException(envelope);
        }
        return envelope;
    }

    /** The address a light page opens for a url: made loadable as the page urls are. */
    public static String buildLightUrl(String url) {
        return UrlProcessor.process(url);
    }

    public static Kind toProtoSource(ReadType readType) {
        // ReadType ordinals 0, 2, 3 and 4 map to the four named kinds; ordinal 1, any higher
        // ordinal and null fall to PLAIN_LOCAL. Reordering either enum changes the mapping without
        // any error.
        if (readType != null) {
            // mapped by declaration position
            int ordinal = readType.ordinal();
            if (ordinal == 0) {
                return Kind.ORGANIZED_REMOTE;
            }
            if (ordinal == 2) {
                return Kind.ORGANIZED_LOCAL;
            }
            if (ordinal == 3) {
                return Kind.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return Kind.LOCAL_TXT;
            }
        }
        return Kind.PLAIN_LOCAL;
    }

    public static void setVoiceEnabled(boolean enabled) {
        applyReaderFlags(enabled, true);
    }

    /**
     * True only when the first visible position is 0 and that child's top is exactly 0; a
     * non-linear layout manager gives -1, no child and false.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        int lastVisiblePosition = getFirstVisiblePosition(recyclerView.getLayoutManager());
        View lastChild = recyclerView.getLayoutManager().findViewByPosition(lastVisiblePosition);
        return lastVisiblePosition == 0 && lastChild != null && lastChild.getTop() == 0;
    }

    public static int getColorIdByName(String txt) {
        // Only the exact string R.color.GC1 maps to a resource; anything else gives -1, and a null
        // txt throws.
        return txt.equals("R.color.GC1") ? R.color.GC1 : -1;
    }

    /**
     * Lazy creation under the class lock; the volatile field also lets readers see the instance
     * without the lock.
     */
    public static synchronized DispatcherHolder getReaderInstance() {
        if (readerInstance == null) {
            readerInstance = new DispatcherHolder();
        }
        return readerInstance;
    }

    public static List<PageData> buildChapterList(ChapterModelList model, PageInfo pages, int chapter, PageData beans, JsonCursor cursor) {
        // Returns null for null pages, model, first page or cursor. Otherwise the first page
        // starts at the cursor and each next page starts where the previous one ended, so the
        // pages are contiguous until readPage leaves an end-of-text cursor.
        if (pages == null) {
            return null;
        }
        if (model == null || beans == null) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        // The page host reads from this model for every page built below.
        pages.chapterStore = model;
        List<PageData> chapterDataList = new ArrayList<>();
        beans.startCursor.copyFrom(cursor);
        pages.addPage(beans);
        // readPage fills the end cursor starting from the start cursor; the loop depends on that
        // end moving forward.
        pages.readPage(beans, beans.startCursor, beans.endCursor);
        ChapterModelList textPages = ReaderHelper.getCurrentPageState();
        // Chapter length is filled only when the start cursor is non-empty and page state is
        // available.
        if (!beans.startCursor.isEmpty() && textPages != null) {
            beans.chapterLength = textPages.getChapterLength(beans.chapterIndex);
        }
        beans.status = PageStatus.Ready;
        chapterDataList.add(beans);
        PageData pageData = beans;
        // keep paging from the previous page's end until the chapter is exhausted
        while (!pageData.endCursor.isEndOfText()) {
            PageData pd = new PageData();
            // Later pages take chapter, while the first page keeps the chapterIndex it came with.
            pd.chapterIndex = chapter;
            pd.startCursor.copyFrom(pageData.endCursor);
            pages.addPage(pd);
            pages.readPage(pd, pd.startCursor, pd.endCursor);
            if (!pageData.startCursor.isEmpty() && textPages != null) {
                pd.chapterLength = textPages.getChapterLength(chapter);
            }
            pd.status = PageStatus.Ready;
            chapterDataList.add(pd);
            pageData = pd;
        }
        return chapterDataList;
    }

    /**
     * Returns -1 for a null or non-linear layout manager.
     */
    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    public static void ensureDisplayMetrics(Context context) {
        // The first non-null context wins: later calls keep those metrics whatever context they
        // pass, and a null context leaves the field unset.
        if (displayMetrics == null) {
            if (context == null) {
                return;
            }
            android.content.res.Resources resources = context.getResources();
            displayMetrics = resources.getDisplayMetrics();
        }
    }

    /**
     * Recursive: a directory descends into each child that is old or matches path, then removes
     * itself only if it is left empty; a file in the else branch is deleted unless missing or
     * protected. Example: for path abc, a recent .../abc/1.txt is deleted, while a recent
     * .../xyz/2.txt is kept.
     */
    public static void deleteCacheFiles(File cacheDir, String path) {
        if (cacheDir == null) {
            return;
        }
        try {
            if (cacheDir.isDirectory()) {
                File[] listFiles = cacheDir.listFiles();
                for (int j = 0; j < listFiles.length; j++) {
                    // entries older than three days or belonging to the given book
                    if (System.currentTimeMillis() - listFiles[j].lastModified() > 259200000 || listFiles[j].getAbsolutePath().contains(path)) {
                        deleteCacheFiles(listFiles[j], path);
                    }
                }
                // A directory is removed only once it is empty after the pass. Files whose path
                // contains chapterCacheKey or "bookmark" are never deleted. A null key or an
                // unreadable directory throws inside the try, and the pass stops there.
                if (!(cacheDir.listFiles() == null || cacheDir.listFiles().length == 0)) {
                    return;
                }
            } else if (!cacheDir.exists() || TextUtils.isEmpty(cacheDir.getAbsolutePath()) || cacheDir.getAbsolutePath().contains(chapterCacheKey) || cacheDir.getAbsolutePath().contains("bookmark")) {
                return;
            }
            // Reached for an empty directory or an existing unprotected file.
            cacheDir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ColorMatrixColorFilter getBrightColorFilter() {
        float brightValue = 2.0f;
        // A 4x5 color matrix that doubles red, green and blue and keeps alpha: a channel of 100
        // becomes 200, and 200 would give 400, clamped to 255.
        float[] dst = {brightValue, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, brightValue, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, brightValue, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        return new ColorMatrixColorFilter(dst);
    }

    public static LayoutInflater createThemedInflater(Context context, BMenuView.ThemeMode mode) {
        if (context == null) {
            return null;
        }
        // Day mode uses the light style and any other mode the night one; the original context's
        // inflater is cloned onto the themed wrapper.
        Context context2 = new ContextThemeWrapper(context, mode == BMenuView.ThemeMode.Day ? R.style.bdreader_fast_scroll_thumb_light : R.style.bdreader_fast_scroll_thumb_night);
        return LayoutInflater.from(context).cloneInContext(context2);
    }

    public static boolean loadPluginLibrary(String val) {
        String str = pluginPackageName;
        // Throws until pluginPackageName is set. System.loadLibrary throws UnsatisfiedLinkError
        // when the library cannot be found, so true is the only value returned.
        if (str == null) {
            throw new RuntimeException("need call init() to set pluginPackageName");
        }
        System.loadLibrary(val);
        return true;
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(name, 0);
    }

    public static int getScreenHeight(Context context) {
        ensureDisplayMetrics(context);
        // Uses the cached metrics; 0 when none could be loaded.
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    public static boolean isNonChineseText(String text) {
        // Strips one leading and one trailing quote, straight or curly, then scans while
        // characters lie in 0x4E00 to 0x9FA5 (19968 to 40869). A character outside that range
        // returns true, and so does a run of more than five inside it. Examples: ab gives true,
        // three in-range characters false, six true, and an empty or quote-only string false. A
        // null text throws.
        if (text.startsWith("“") || text.startsWith("\"")) {
            text = text.substring(1);
        }
        if (text.endsWith("”") || text.endsWith("\"")) {
            text = text.substring(0, text.length() - 1);
        }
        boolean hit = false;
        int count = 0;
        int i = 0;
        while (true) {
            if (i >= text.length()) {
                break;
            }
            char ch = text.charAt(i);
            if (ch >= 19968 && ch <= 40869) {
                count++;
                i++;
            } else {
                hit = true;
                break;
            }
        }
        return hit || count > 5;
    }

    public static void addObserver(Object object, StateCallback callback) {
        // Both arguments must be non-null. The callback is wrapped and registered against object,
        // which removeObserver takes to unregister it.
        if (object == null || callback == null) {
            return;
        }
        SdkProvider.registerListener(object, new CallbackWrapper(callback));
    }

    public static int getStatusBarHeightRes(Resources resources) {
        int identifier;
        int height = 0;
        // Public resource lookup only; null resources or a missing id give 0.
        if (resources != null && (identifier = resources.getIdentifier("status_bar_height", "dimen", "android")) > 0) {
            height = resources.getDimensionPixelSize(identifier);
        }
        return height;
    }

    public static void setScreenOffTimeout(Context context, int timeout) {
        try {
            // Writes the system screen-off timeout; without permission to write settings the
            // SecurityException is swallowed and nothing changes.
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
        } catch (NumberFormatException ignored) {
        } catch (SecurityException ignored) {
        }
    }

    public static String applyTranslation(String text) {
        try {
            // Returns the input unchanged if translation throws.
            return CuidProvider.getInstance().translate(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Returns -1 for a null or non-linear layout manager.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    public static int getMsgTabTitleId(String txt) {
        // Only the exact string R.id.msg_center_tab_title_id maps to an id; anything else gives
        // -1.
        if (txt.equals("R.id.msg_center_tab_title_id")) {
            return R.id.msg_center_tab_title_id;
        }
        return -1;
    }

    public static ReadType toLocalSource(Kind fType) {
        // Kind ordinals 0, 2, 3 and 4 map to the named read types; ordinal 1, any higher ordinal
        // and null give PLAIN_OFFLINE.
        if (fType != null) {
            // mapped by declaration position
            int ordinal = fType.ordinal();
            if (ordinal == 0) {
                return ReadType.ORGANIZED_ONLINE;
            }
            if (ordinal == 2) {
                return ReadType.ORGANIZED_OFFLINE;
            }
            if (ordinal == 3) {
                return ReadType.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return ReadType.LOCAL_TXT;
            }
        }
        return ReadType.PLAIN_OFFLINE;
    }

    public static void removeObserver(Object object) {
        if (object == null) {
            return;
        }
        SdkProvider.unregisterListener(object);
    }

    public static ColorMatrixColorFilter getAlphaColorFilter(float alpha) {
        // Red, green and blue each become alpha times the source alpha, and alpha is kept, so the
        // image turns into a flat gray mask of its shape: alpha 0.5 on an opaque pixel (255) gives
        // about 127 in each channel.
        float[] dst = {0.0f, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        return new ColorMatrixColorFilter(dst);
    }

    /**
     * Lazy creation under the class lock, as in getReaderInstance.
     */
    public static synchronized StubBus getSharedInstance() {
        if (stubBus == null) {
            stubBus = new StubBus();
        }
        return stubBus;
    }

    public static int readIntLE(char[] input) {
        // Builds an int from the low 8 bits of the first four chars, least significant first: {1,
        // 2, 0, 0} gives 1 + 512 = 513. Null or fewer than four chars give 0, and a fourth char of
        // 128 or more sets the sign bit, making the result negative.
        return input == null || input.length < 4 ? 0 : ((input[0] & 255) << 0) + ((input[1] & 255) << 8) + ((input[2] & 255) << 16) + ((input[3] & 255) << 24);
    }

    public static SpannableString buildCountdownText(int minutes, int seconds, boolean isLight) {
        // Pads minutes and seconds to two digits (5 and 7 become 05 and 07), then wraps each in
        // its own rounded label span.
        String formatMinutes;
        if (minutes < 10) {
            formatMinutes = StringUtils2.concatObject("0", minutes);
        } else {
            formatMinutes = StringUtils2.concatObject("", minutes);
        }
        String formatSeconds;
        if (seconds < 10) {
            formatSeconds = StringUtils2.concatObject("0", seconds);
        } else {
            formatSeconds = StringUtils2.concatObject("", seconds);
        }
        String prefix = "试听倒计时 ";
        String suffix = " : " + formatSeconds + " ，" + " 开通VIP立享畅听特权";
        String text = prefix + formatMinutes + suffix;
        // indexOf finds the minutes right after the digit-free prefix and lastIndexOf finds the
        // seconds, so equal values such as 05 and 05 still get separate spans.
        int prefixStart = text.indexOf(formatMinutes);
        int prefixEnd = prefixStart + 2;
        int secondsStart = text.lastIndexOf(formatSeconds);
        int secondsEnd = secondsStart + 2;
        int primaryColor;
        int secondaryColor;
        // Light and dark modes use different pairs of label colors.
        if (isLight) {
            primaryColor = -1;
            secondaryColor = -6710887;
        } else {
            primaryColor = -2130706433;
            secondaryColor = -12303292;
        }
        SpannableString ss = new SpannableString(text);
        // The label's size argument is 2.4 dp, converted with the page controller's context.
        ss.setSpan(new RoundedLabelSpan(-1, dpToPx(ShiftPageViewController.getContext(), 2.4f), 13, primaryColor, secondaryColor), prefixStart, prefixEnd, 17);
        ss.setSpan(new RoundedLabelSpan(-1, dpToPx(ShiftPageViewController.getContext(), 2.4f), 13, primaryColor, secondaryColor), secondsStart, secondsEnd, 17);
        return ss;
    }

    public static boolean isListAtBottom(RecyclerView recyclerView) {
        // True when the last visible position reaches the last item and that child's bottom is
        // within its parent's height: 10 items, last visible 9 and bottom 800 in an 800-high
        // parent give true; bottom 820 gives false. An empty adapter or a non-linear manager gives
        // false.
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisiblePosition = getLastVisiblePosition(recyclerView.getLayoutManager());
        View lastChild = recyclerView.getLayoutManager().findViewByPosition(lastVisiblePosition);
        return itemCount > 0 && lastVisiblePosition >= itemCount - 1 && lastChild != null && lastChild.getParent() != null && lastChild.getBottom() <= ((View) lastChild.getParent()).getHeight();
    }

    public static int getScreenWidth(Context context) {
        // Uses the cached metrics; 0 when none could be loaded.
        ensureDisplayMetrics(context);
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }
}
