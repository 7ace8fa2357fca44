/*
 * Bridges the text-to-speech layer to the reader's chapter cache. It loads a book's chapter list
 * into a ChapterModelList, answers chapter lookups (names, ids, cards, cursors) from it, and saves
 * listening progress back through the reader. bindSpeed is the entry point: it either uses a
 * speech state already held by ReaderController or hands loading to the speech callback with a
 * LoadCallback, and speakFromCallback continues with a ParseCallback. novelCache and cacheReady
 * are the shared state; until novelCache is set, lookups fall back to null, an empty list or a
 * zero position, and reset clears both. release either starts TTS on the reader activity's UI
 * thread or runs the reader's nextPageVoice action.
 */
package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import app.reader.callback.ReaderBridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

import app.imageloader.AppUtils2;
import app.cache.ChapterInfo3;
import app.cache.LoadState;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.model.CachedPage;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.ShiftPageViewController;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.navigation.ReaderController;
import tts.speed2.SpeedListener;
import tts.speed2.TtsSpeedController;
import app.tts.control.LoadCallback;
import app.tts.control.ParseCallback;
import app.tts.control.TtsStarter;
import app.tts.request.SentenceSplitter;
import callback.BookSpeechCallback;
import model.SpeechState;
import model.TextOffset;
import model.TextSegment;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

public class VoiceBookControllerImpl implements TtsSpeedController {
    public Context appContext;
    /**
     * Built in the constructor as a VoiceBookRepositoryImpl; bindSpeed uses it to load chapters
     * and speakFromCallback uses it to parse them.
     */
    public BookSpeechCallback speechCallback;
    public SentenceSplitter sentenceSplitter;
    /**
     * Built in bindSpeed from the book's novel id, read type and the language "zh"; null before
     * that and after reset.
     */
    public ChapterModelList novelCache;
    /**
     * Chooses in bindSpeed between building a new cache and reusing novelCache through
     * speakFromCallback; reset sets it back to false.
     */
    public boolean cacheReady=false;
    public Book book;

    public VoiceBookControllerImpl(Context context) {
        this.appContext = context;
        this.speechCallback = new VoiceBookRepositoryImpl(context);
    }

    /**
     * Book used both to build the cache and to save progress, so it must be set before
     * setSpeedValue runs with a loaded cache.
     */
    @Override
    public void applyBook(Book book) {
        this.book = book;
    }

    /**
     * Synchronized so two calls on this controller cannot interleave. If ReaderController already
     * holds a speech state for the chapter, that state is prepared and the listener is told via
     * onSpeedSelected. Otherwise loading goes through the speech callback, and LoadCallback
     * carries the index, offset and listener forward.
     */
    @Override
    public synchronized void bindSpeed(int chapterIndex,String chapterOffset, SpeedListener listener) {
        if(null==speechCallback||null==listener)
            return;
        boolean cached= ReaderController.getInstance().findItemByIndex(chapterIndex)!=null;
        if(cached){
            prepareSpeechState(chapterIndex,chapterOffset, ReaderController.getInstance().findItemByIndex(chapterIndex));
            listener.onSpeedSelected(chapterIndex);
        }else {
            // Without a ready cache, every call builds a new ChapterModelList that replaces
            // novelCache, and nothing happens if no book has been applied.
            if(!cacheReady){
                if(null!=this.book){
                    String novelId=this.book.getNovelId();
                    this.novelCache=new ChapterModelList(novelId,"zh",this.book.getReadType());
                    this.speechCallback.startSpeaking(this.book.getNovelId(),this.book,this.novelCache,new LoadCallback(this,chapterIndex,chapterOffset,listener));
                }
            }else {
                speakFromCallback(chapterIndex,chapterOffset,listener);
            }
        }
    }

    /**
     * Forwards a chapter request to the speech callback using the existing novelCache, and returns
     * silently when the cache, listener or callback is missing. A negative index is not passed on
     * but reported instead, e.g. index -1 yields onSpeedChanged(0, -1).
     */
    public final void speakFromCallback(int chapterIndex,String chapterOffset,SpeedListener listener) {
        if(null==listener||null==this.novelCache||null==this.speechCallback)
            return;
        if(chapterIndex<0){
            listener.onSpeedChanged(0,chapterIndex);
            return;
        }
        this.speechCallback.handleEvent(chapterIndex,novelCache,book,new ParseCallback(this,chapterIndex,chapterOffset,listener));
    }

    /**
     * Returns the chapter id, falling back to the "cid" entry of the chapter's extra JSON.
     */
    public String getChapterId(int index) {
        // Returns null when the cache, directory or chapter entry is missing. Example: an empty
        // chapterId with extraInfo {"cid":"c12"} gives "c12". optString yields "" when the key is
        // absent, and invalid JSON falls back to the empty chapterId.
        ChapterModelList cache=this.novelCache;
        if(null!=cache){
            TextModelListDirectory directory=cache.bookDirectory;
            if(null!=directory){
                ChapterInfo3 info=directory.getChapter(index);
                if(null!=info){
                    String chapterId=info.chapterId;
                    if(TextUtils.isEmpty(chapterId)){
                        String extraInfo=info.extraInfo;
                        if(!TextUtils.isEmpty(extraInfo)){
                            try {
                                return new JSONObject(extraInfo).optString("cid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return chapterId;
                            }
                        }
                    }
                    return chapterId;
                }
            }
        }
        return null;
    }

    /**
     * Chapter title from the cache, or null before a cache exists.
     */
    @Override
    public String getSpeedLabel(int index) {
       if(null!=novelCache)
           return this.novelCache.getChapterName(index);
       return null;
    }

    /**
     * Returns the cached card after overwriting its cardState from the chapter's load state. The
     * mapping relies on LoadState's declaration order: ordinal 7 sets STATUS_NOT_PAY, ordinal 6
     * sets STATUS_NOT_LOGIN, and any other ordinal leaves cardState unchanged.
     */
    @Override
    public ReaderCardData getSpeaker(int index) {
        if(null!=this.novelCache){
            ReaderCardData card=this.novelCache.getCardAt(index);
            LoadState loadState = this.novelCache.getLoadState(index);
            if(card!=null){
                switch (loadState.ordinal()) {
                    case 7:
                        card.cardState = ChapterStatus.STATUS_NOT_PAY;
                        break;
                    case 6:
                        card.cardState = ChapterStatus.STATUS_NOT_LOGIN;
                        break;
                    default:
                }
            }
            return card;
        }
        return null;
    }

    /**
     * Copies each non-null directory entry into a new ChapterBase carrying id, name, extra info,
     * lock flag, data size, encryption type and position. Always returns a list, which is empty
     * when there is no cache, directory or chapter.
     */
    @Override
    public List<ChapterBase> getSpeakers() {
        List<ChapterBase> chapters=new ArrayList<>();
        if(null!=novelCache&&null!=novelCache.bookDirectory){
            TextModelListDirectory directory=novelCache.bookDirectory;
            List<ChapterInfo3> items = directory.chapters;
            if(null != items&&items.size()>0){
                ChapterBase chapter=null;
                for(ChapterInfo3 info:items){
                    // Reset on each pass so a null entry is skipped rather than adding the
                    // previous chapter again.
                    chapter=null;
                    if(null!=info){
                        chapter=new ChapterBase(info.chapterId,info.chapterName,info.extraInfo);
                        chapter.locked=info.locked;
                        chapter.setElapsed(info.getDataSize());
                        chapter.encryptType=info.computeEncryptType();
                        chapter.position=info.chapterPosition;
                    }
                    if(null!=chapter)
                        chapters.add(chapter);
                }
            }
        }
        return chapters;
    }

    /**
     * Position where the visible page ends, or null when there is no reader host or no page.
     */
    @Override
    public JsonCursor getCurrentVoice() {
        ReadController readController = ReaderHelper.getReaderHost();
        if(null==readController)
            return null;
        PageData page = ReaderHelper.getCurrentPageInfo();
        return page != null ? page.endCursor : null;
    }

    /**
     * Position where the visible page starts, with the same null cases as getCurrentVoice.
     */
    @Override
    public JsonCursor getDefaultVoice() {
        ReadController readController = ReaderHelper.getReaderHost();
        if(null==readController)
            return null;
        PageData page = ReaderHelper.getCurrentPageInfo();
        return page != null ? page.startCursor : null;
    }

    /**
     * Saves progress only for an index inside the directory, e.g. 0 to 49 for 50 chapters; other
     * indexes and a missing cache are ignored. Progress, chapter name, encryption type, estimated
     * remaining time and the load-state ordinal fill a BookInfo, and the book's own index and
     * offset are updated to match.
     */
    @Override
    public void setSpeedValue(int chapterIndex,String chapterOffset) {
        if(null!=novelCache&&novelCache.bookDirectory!=null){
            TextModelListDirectory directory=novelCache.bookDirectory;
            if(chapterIndex >=0&&chapterIndex<directory.chapters.size()){
                float p= novelCache.getProgress(chapterIndex,chapterOffset);
                String chapterName=null;
                int encrypt=0;
                ChapterInfo3 chapterBase=directory.getChapter(chapterIndex);
                if(chapterBase!=null){
                    chapterName=chapterBase.chapterName;
                    encrypt=chapterBase.computeEncryptType();
                }
                BookInfo bookInfo=this.book.createBookInfo();
                bookInfo.chapterIndex=chapterIndex;
                bookInfo.chapterOffset=chapterOffset;
                bookInfo.progress=p;
                bookInfo.chapterName=chapterName;
                bookInfo.encryptType=encrypt;
                bookInfo.remainingTime=(long) AppUtils2.getRemainingTime(p,chapterIndex);
                bookInfo.status= novelCache.getLoadState(bookInfo.chapterIndex).ordinal();
                //保存记录
                this.book.setChapterIndex(chapterIndex);
                this.book.setChapterOffset(chapterOffset);
                String msg="保存读书进度："+chapterOffset;
                ReaderViewBridge readerViewBridge = ReaderManager.getInstance(appContext).readerLauncher;
                if(null!=readerViewBridge){
                    readerViewBridge.saveReadProgress(bookInfo);
                    // The same BookInfo is saved a second time with its bookId prefixed by "-", so
                    // the bridge receives the plain id first and then the prefixed one.
                    bookInfo.bookId="-"+bookInfo.bookId;
                    readerViewBridge.saveReadProgress(bookInfo);
                }
            }
        }
    }

    /**
     * Converts a cursor within chapter index to the cache's position string; without a cache it
     * returns the zero position formatCursor(0, 0, 0).
     */
    @Override
    public String getVoiceName(int index, JsonCursor cursor) {
        if(null!=novelCache)
            return this.novelCache.positionOf(index,cursor);
        return ChapterModelList.formatCursor(0,0,0);
    }

    /**
     * Sets the state's start to the segment that begins at the cursor's position.
     */
    public final void prepareSpeechState(int chapterIndex, String chapterOffset, SpeechState state) {
        // Looks up the cursor for the chapter offset, then takes the start of the first segment
        // whose prev cursor lies in the same model paragraph as the new offset.
        Map<Integer, TextSegment> textSegmentMap=state.segments;
        JsonCursor cursor=null;
        if(null!=this.novelCache){
            cursor= this.novelCache.findCursor(chapterIndex,chapterOffset);
        }
        TextOffset offset=new TextOffset();
        if(null!=this.novelCache){
            float progress= this.novelCache.getProgress(chapterIndex,chapterOffset);
        }
        // A cursor past the page's last entry, or at end of text, is moved to position (0, 0);
        // e.g. elementIndex 5 on a page of 5 entries goes back to the page start.
        if(cursor!=null&&cursor.page!=null){
            CachedPage cachedPage=cursor.page;
            if(cachedPage.entries!=null){
                if(cursor.elementIndex>=cachedPage.entries.size()||cursor.isEndOfText()){
                    cursor.setPosition(0, 0);
                }
            }
        }
        if(null!=textSegmentMap&&null!=cursor){
            int size=textSegmentMap.size();
            TextSegment segment=null;
            // Keys are read as 0 to size-1, so the map is expected to hold consecutive keys from
            // 0. A missing key gives null and is skipped, and with no match the offset keeps the
            // TextOffset default.
            for (int i = 0; i < size; i++) {
                segment=textSegmentMap.get(i);
                if(null!=segment
                        &&cursor.modelParagraph()==segment.prev.modelParagraph()){
                    int cursorDepth=cursor.charOffset;
                    int segmentDepth=segment.prev.charOffset;
                    offset.offset=segment.start;
                    break;
                }
            }
        }
        // Both fields are written even when no cursor or segment was found, replacing any earlier
        // start.
        state.startOffset= offset.offset;
        state.position=offset;
    }

    /**
     * Clears the cache and the flag, so the next bindSpeed that finds no ReaderController state
     * loads the book again.
     */
    @Override
    public void reset() {
        this.novelCache=null;
        this.cacheReady=false;
    }

    /**
     * With the page reader active, TtsStarter is posted to the reader activity's UI thread.
     * Otherwise the ReadController in ReaderBridge runs its nextPageVoice action with no
     * arguments, provided both exist.
     */
    @Override
    public void release() {
        if(ShiftPageViewController.isReaderActive()){
            ReaderApp instance = (ReaderApp)ZLibrary.Instance();
            if (instance != null) {
                final FBReader readerActivity = instance.getReader();
                if (null != readerActivity) {
                    readerActivity.runOnUiThread(new TtsStarter(this,readerActivity));
                }
            }
        }else {
            ReadController readerController = (ReadController) ReaderBridge.instance;
            if (readerController == null) {
                return;
            }
            Object[] params=new Object[0];
            BackgroundTask handler = readerController.actions.get("nextPageVoice");
            if (handler != null) {
                handler.runIfReady(params);
            }
        }
    }


}
