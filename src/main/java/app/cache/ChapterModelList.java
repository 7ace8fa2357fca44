package app.cache;

import app.reader.callback.ReaderBridge;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.entry.Envelope;
import app.reader.ReaderCardData;
import app.reader.ReaderEventData;
import app.reader.book.util.ThreadUtils;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.lite.preload.ChapterPreloadTask;
import app.browser.kernel.ReaderUtils;
import app.provider.util.StringUtils2;
import proto.lite.ProtoReader;
import proto.lite.SerializedData;

import app.reader.model.CachedPage;
import app.reader.model.CursorPosition;
import app.reader.model.JsonCursor;
import app.reader.model.PageElement;
import app.reader.view.page.ShiftPageViewController;

/**
 * Instances are filled either by addModel as chapters load or by loadFromPb and loadModelList from
 * the cache directory; readType decides whether overlapped spans are evicted and which progress
 * formula applies.
 */
public class ChapterModelList extends ChapterCache {

    /**
     * Identifier of the model list; copyFrom rejects a source whose id is empty, and loadModelList
     * reads it as the first string of the older cache file.
     */
    public String modelId;

    public String language;
    public boolean dirty;
    /**
     * The book's catalog: chapter names, reader events and extra info are looked up in it by
     * chapter index, hasContent and isReady test it, and in getProgress its chapter count splits
     * the progress range evenly for read types other than PLAIN_OFFLINE.
     */
    public TextModelListDirectory bookDirectory;
    public TextModelListDirectory secondaryDirectory;
    /**
     * Spans of chapter indices ordered by chapterOffset; an entry covers chapters chapterOffset up
     * to chapterOffset + chapterLength - 1 and holds the text model for them once loaded, or null
     * after eviction or when restored from disk.
     */
    public LinkedList<ChapterInfo2> chapterList;
    /**
     * Cards keyed by chapter index; addModel drops the card of a chapter once its text arrives.
     * The three-argument constructor leaves this null, so each user here checks it or creates it.
     */
    public ConcurrentHashMap<Integer, ReaderCardData> chapterInfoMap;
    /**
     * Load state per span of chapter indices, ordered by start: in each ParagraphRef, offset is
     * the first chapter, paragraph the span length and chapter the LoadState. insertRange removes
     * the spans a new one overlaps, and chapters outside every span count as EMPTY in
     * getLoadState.
     */
    public LinkedList<ParagraphRef> rangeList;
    public ReadType readType;
    /**
     * Sum of the text lengths of the models held, raised in addModel and lowered there when an
     * overlapped model is evicted; getProgress divides by it for PLAIN_OFFLINE books.
     */
    public int totalLength;
    public boolean loaded;
    public boolean initialized;
    public ReaderCardData currentCard;
    public boolean privacyAgreed;
    public boolean cached;
    /**
     * When set, clearIfNeeded, run by copyFrom, empties the chapter and range lists before the
     * copied chapters are appended; otherwise they are added after the existing ones.
     */
    public boolean clearOnSwitch;
    /** The open chapter's state as the reader widget reads it: loading, waiting for an ad page, failed. */
    public volatile boolean loading;
    public volatile boolean adRequired;
    public volatile boolean failed;
    /** The chapter, or the page, ended before its text was complete (the widget offers a reload). */
    public boolean hasChapterEnd;
    public boolean hasPageEnd;
    /** Cleared when the reader leaves the book for its last page. */
    public boolean active = true;
    /** One-shot: the next cancel of the chapter's loading view is swallowed. */
    public boolean skipNextCancel;
    /**
     * Spans (offset, length) of chapters whose model was loaded, oldest first; addModel moves a
     * reloaded span to the end and unloads from the front once the list passes twice the prefetch
     * count.
     */
    public LinkedList<IntPair> dirtyRanges = new LinkedList<>();

    public void setEnabled(boolean enabled) {
        this.active = enabled;
    }

    /**
     * Starts with empty lists and a ready chapterInfoMap; every other field keeps its default.
     */
    public ChapterModelList() {
        this.modelId = null;
        this.language = null;
        this.bookDirectory = null;
        this.secondaryDirectory = null;
        this.chapterList = new LinkedList<>();
        this.chapterInfoMap = new ConcurrentHashMap<>();
        this.rangeList = new LinkedList<>();
        this.readType = null;
        this.totalLength = 0;
        this.initialized = false;
        this.dirty = false;
    }

    /**
     * Unlike the no-argument constructor, this one leaves chapterInfoMap null.
     */
    public ChapterModelList(String modelId, String language, ReadType readType) {
        this.modelId = modelId;
        this.language = language;
        this.bookDirectory = null;
        this.secondaryDirectory = null;
        this.chapterList = new LinkedList<>();
        this.rangeList = new LinkedList<>();
        this.readType = readType;
        this.totalLength = 0;
        this.initialized = false;
        this.dirty = false;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    /**
     * Clears only the chapter and range lists; dirtyRanges, totalLength and both catalogs stay as
     * they are.
     */
    public synchronized void clearIfNeeded() {
        if (clearOnSwitch) {
            this.chapterList.clear();
            this.rangeList.clear();
        }
    }

    /**
     * Works out where reading resumes for the book, as a ChapterInfo holding a cursor, a chapter
     * index and a position string. The book's own chapter index and offset win; otherwise the
     * legacy position type picks a parser, and anything unusable lands at chapter 0 with position
     * 0:0:0.
     */
    public synchronized ChapterInfo getChapterForBook(Book book) {
        if (book == null || this.chapterList == null) {
            return null;
        }

        //优先取章节信息
        int chapterIndex = book.getChapterIndex();
        String chapterOffset = book.getChapterOffset();
        // The stored chapter offset counts only together with a non-negative chapter index, and it
        // is handed to makeChapterInfo as it stands.
        if (chapterIndex >= 0 && !TextUtils.isEmpty(chapterOffset)) {
            return makeChapterInfo(chapterIndex, chapterOffset);
        }

        int oldType = book.getOldReadPositionType();
        String oldPos = book.getOldReadPosition();
        switch (oldType) {
            // Type 0: when the first span's model is a ChapterMenuCallback, its offset field goes
            // to resolveOffset as a character offset into chapter 0.
            case 0:
                int chapterIdx = findChapterIndex(0);
                if (chapterIdx >= 0 && chapterIdx < this.chapterList.size()) {
                    ChapterInfo2 chapterInfo = this.chapterList.get(chapterIdx);
                    if (chapterInfo != null) {
                        ZLTextModel plainTextModel = chapterInfo.model;
                        if (plainTextModel != null && plainTextModel instanceof ChapterMenuCallback) {
                            return resolveOffset(0, ((ChapterMenuCallback) plainTextModel).offset);
                        }
                    }
                }
                return makeChapterInfo(0, formatCursor(0, 0, 0));
            // Type 1: three numbers joined by underscores, for example 4_2_0, go to locateChapter
            // as paragraph, character offset and word offset in chapter 0; a wrong part count or a
            // non-number falls through to the default.
            case 1:
                if (!TextUtils.isEmpty(oldPos)) {
                    String[] items = oldPos.split("_");
                    if (items != null && items.length == 3) {
                        try {
                            return locateChapter(0, Integer.parseInt(items[0]), Integer.parseInt(items[1]),
                                    Integer.parseInt(items[2]));
                        } catch (NumberFormatException e10) {
                            // Numbers format error
                        }
                    }
                }
                return makeChapterInfo(0, formatCursor(0, 0, 0));
            // Type 2: a chapter index and a character offset joined by an underscore, for example
            // 3_1520; a negative chapter index or a chapter index that isn't a number falls
            // through to the default.
            case 2:
                if (!TextUtils.isEmpty(oldPos)) {
                    String[] items = oldPos.split("_");
                    if (items != null && items.length == 2) {
                        try {
                            int chapterIdx2 = Integer.valueOf(items[0]).intValue();
                            long offset = ReaderHelper.parseLongOrDefault(items[1]);
                            if (chapterIdx2 >= 0) {
                                return resolveOffset(chapterIdx2, offset);
                            }
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
                return makeChapterInfo(0, formatCursor(0, 0, 0));
            default:
                return makeChapterInfo(0, formatCursor(0, 0, 0));
        }

    }

    /**
     * Takes id, language, read type and chapter spans from another list, after checking that it
     * has an id and a read type; when a check fails, false comes back and this list is left
     * untouched. The copied ChapterInfo2 objects are the same instances, so later changes to an
     * entry show in both lists. Spans are appended in the source's order, not merged by offset.
     */
    public final boolean copyFrom(ChapterModelList modelList) {
        if (modelList == null) {
            return false;
        }
        if (TextUtils.isEmpty(modelList.modelId)) {
            return false;
        }
        if (modelList.readType == null) {
            return false;
        }

        this.modelId = modelList.modelId;
        this.language = modelList.language;
        this.readType = modelList.readType;
        clearIfNeeded();

        for (int i = 0; i < modelList.chapterList.size(); i++) {
            ChapterInfo2 chapterInfo = modelList.getChapterAt(i);
            if (chapterInfo != null) {
                this.chapterList.add(chapterInfo);
            }
        }
        return true;
    }

    /**
     * Records a load state for chapters offset to offset + paragraph - 1 and splits existing spans
     * so that their parts outside the new span keep their old state. Example: with [0,10) in state
     * A, addRange(3, 2, EMPTY) collects [3,5) EMPTY, the tail [5,10) A and the head [0,3) A;
     * inserting them in that order leaves [0,3) A, [3,5) EMPTY, [5,10) A. A negative offset, a
     * length below 1 or a null state is ignored.
     */
    public synchronized void addRange(int offset, int paragraph, LoadState chapter) {
        if (offset < 0 || paragraph < 1 || chapter == null) {
            return;
        }
        // ParagraphRef takes the length first and the start second.
        ParagraphRef range = new ParagraphRef(paragraph, offset, chapter);
        if (this.rangeList.size() == 0) {
            insertRange(range);
            return;
        }
        int index = findRangeIndex(range.offset);
        ArrayList<ParagraphRef> rismodel3 = new ArrayList<>();
        rismodel3.add(range);
        int modelEndIndex = paragraph + offset;
        // split the overlapped ranges so that their uncovered parts stay in the list
        for (int j = index; j >= 0 && j < this.rangeList.size(); j++) {
            int oldModelStart = this.rangeList.get(j).offset;
            int oldModelEnd = this.rangeList.get(j).paragraph + oldModelStart;
            // Spans are ordered, so the first one starting at or after the new end ends the scan.
            if (modelEndIndex <= oldModelStart) {
                break;
            }
            // The new span ends inside this one, so this span's tail keeps the old state as a
            // separate piece.
            if (modelEndIndex > oldModelStart && modelEndIndex < oldModelEnd) {
                rismodel3.add(new ParagraphRef(oldModelEnd - modelEndIndex, modelEndIndex, this.rangeList.get(j).chapter));
            }
            // This span ends at or before the new start and is left alone.
            if (offset >= oldModelEnd) {
                continue;
            }
            // The new span starts inside this one after its start, so the head keeps the old
            // state; a span wholly covered by the new one yields no piece and is deleted by
            // insertRange.
            if (offset > oldModelStart && offset < oldModelEnd) {
                rismodel3.add(new ParagraphRef(offset - oldModelStart, oldModelStart, this.rangeList.get(j).chapter));
            }
        }
        // The new span goes in first, so insertRange's overlap removal deletes the old spans
        // before the kept pieces are placed beside it.
        for (int i = 0; i < rismodel3.size(); i++) {
            insertRange(rismodel3.get(i));
        }
    }

    /** The catalog's data (extra info) of the chapter at the index, handed to the read-aloud side with the book; null when the catalog has none. */
    public String findChapterInfo(int index, String cid) {
        ChapterInfo3 chapter = bookDirectory != null ? bookDirectory.getChapter(index) : null;
        return chapter != null ? chapter.extraInfo : null;
    }

    /**
     * A binary search and then a containment check: an offset in a gap between spans, before the
     * first or after the last one, is EMPTY even when findRangeIndex returns a neighbour.
     */
    public synchronized LoadState getLoadState(int offset) {
        if (this.rangeList.size() <= 0) {
            return LoadState.EMPTY;
        }
        int index = findRangeIndex(offset);
        if (index < 0 || index >= this.rangeList.size()) {
            return LoadState.EMPTY;
        }
        int modelStart = this.rangeList.get(index).offset;
        int modelLen = this.rangeList.get(index).paragraph;
        if (offset < modelStart || offset >= modelStart + modelLen) {
            return LoadState.EMPTY;
        }
        return this.rangeList.get(index).chapter;
    }

    /** The text of a page laid out from start: the rest of the start's paragraph; null without one. */
    public String getPageText(int chapterIndex, JsonCursor start) {
        CachedPage page = start != null ? start.page : null;
        if (page == null) {
            return null;
        }
        String text = page.model.getParagraph(page.paragraphIndex);
        PageElement element = page.getElement(start.elementIndex);
        // When the page resolves no element for the index, text starts at the paragraph's end and
        // the result is empty; Math.min keeps a character offset past the end from throwing.
        int from = element != null ? element.start + start.charOffset : text.length();
        return text.substring(Math.min(from, text.length()));
    }

    /** A catalog with chapters stands for the book. */
    public synchronized boolean hasContent() {
        return bookDirectory != null && bookDirectory.chapters != null && !bookDirectory.chapters.isEmpty();
    }

    /**
     * Asks more than hasContent does: the catalog must also be flagged as preloaded.
     */
    public synchronized boolean isReady() {
        return this.bookDirectory != null && this.bookDirectory.preloaded;
    }

    /**
     * Range-checked access without a lock of its own; copyFrom uses it on the source list.
     */
    public ChapterInfo2 getChapterAt(int index) {
        if (index < 0 || index >= this.chapterList.size()) {
            return null;
        }
        return this.chapterList.get(index);
    }

    /**
     * Binary search over chapterList for the span containing key. When none contains it, the index
     * where the search stops comes back, so callers check both the bound and containment; an empty
     * list gives 0, which is out of range. Example: with spans [0,5) and [5,10), key 20 probes
     * index 1, finds no room to move right and returns 1.
     */
    public int findChapterIndex(int key) {
        int leftIndex = -1;
        int index = this.chapterList.size() / 2;
        int rightIndex = this.chapterList.size();
        while (leftIndex < index && index < rightIndex) {

            int offset = this.chapterList.get(index).chapterOffset;

            int len = this.chapterList.get(index).chapterLength;

            if (key >= offset && key < offset + len) {
                break;
            } else if (key < offset + len) {
                int moveDistance = (index - leftIndex) / 2;
                if (moveDistance != 0) {
                    rightIndex = index;
                    index -= moveDistance;
                } else {
                    return index;
                }
            } else {
                // key lies at or past this span's end: move right by half the distance to the
                // right bound.
                int moveDistance2 = (rightIndex - index) / 2;
                if (moveDistance2 != 0) {
                    leftIndex = index;
                    index += moveDistance2;
                } else {
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * The same search as findChapterIndex, over rangeList starts and lengths: the result may be a
     * neighbour rather than a containing span, it is never negative, and it is out of range only
     * for an empty list.
     */
    public final int findRangeIndex(int offset) {
        int index = this.rangeList.size() / 2;
        int leftIndex = -1;
        int rightIndex = this.rangeList.size();
        while (leftIndex < index && index < rightIndex) {
            int lo = this.rangeList.get(index).offset;
            int hi = this.rangeList.get(index).paragraph + lo;
            if (offset >= lo && offset < hi) {
                break;
            } else if (offset < hi) {
                int moveDistance = (index - leftIndex) / 2;
                if (moveDistance != 0) {
                    rightIndex = index;
                    index -= moveDistance;
                } else {
                    return index;
                }
            } else {
                int moveDistance2 = (rightIndex - index) / 2;
                if (moveDistance2 != 0) {
                    leftIndex = index;
                    index += moveDistance2;
                } else {
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * Writes the list, as built by ReaderUtils.toProtoModelList, to the path from buildPbPath,
     * replacing any file there. Returns false when no path can be built, nothing is built or
     * anything throws while writing; once the bytes are flushed, a failing close still counts as
     * success.
     */
    public synchronized boolean saveToPb(String bookId, ReadType rt) {
        String pbPath = buildPbPath(bookId, rt);
        if (TextUtils.isEmpty(pbPath)) {
            return false;
        }
        FileOutputStream fo = null;
        File pbFile = new File(pbPath);
        try {
            SerializedData serializedData = ReaderUtils.toProtoModelList(this);
            if (serializedData == null) {
                return false;
            }
            fo = new FileOutputStream(pbFile);
            fo.write(serializedData.toByteArray());
            fo.flush();
            try {
                fo.close();
                return true;
            } catch (IOException ignore) {
                return true;
            }
        } catch (Throwable e) {
            if (fo == null) {
                return false;
            }
            try {
                fo.close();
                return false;
            } catch (IOException ignore) {
                return false;
            }
        }
    }

    /**
     * Restores from the file saveToPb writes: the bytes are parsed as an Envelope, turned into a
     * ChapterModelList by ReaderUtils.parseBookInfo and merged in by copyFrom, whose result is
     * returned. An absent file or an IOException gives false; any other exception is rethrown
     * after the stream is closed.
     */
    public synchronized boolean loadFromPb(String bookId, ReadType rt) {
        String pbPath = buildPbPath(bookId, rt);
        if (TextUtils.isEmpty(pbPath)) {
            return false;
        }
        FileInputStream fi = null;
        File pbFile = new File(pbPath);
        if (!pbFile.exists()) {
            return false;
        }
        boolean copied;
        try {
            fi = new FileInputStream(pbFile);
            copied = copyFrom(ReaderUtils.parseBookInfo((Envelope) ((ProtoReader) Envelope.PARSER).parseFrom(fi)));
        } catch (IOException e) {
            if (fi == null) {
                return false;
            }
            try {
                fi.close();
                return false;
            } catch (IOException ignore) {
                return false;
            }
        } catch (Throwable e2) {
            if (fi == null) {
                throw e2;
            }
            try {
                fi.close();
            } catch (IOException ignore2) {
            }
            throw e2;
        }
        try {
            fi.close();
        } catch (IOException ignore) {
        }
        return copied;
    }

    /**
     * Reads the older cache file at <cache directory>/<bookId>_<read-type code>.mlinfo, a stream
     * of length-prefixed fields: model id, language, read type and chapter count, then for each
     * chapter its offset, length, read type, model site and source site. Returns true once the
     * whole file is read and false when the file is absent or a field fails to decode. Header
     * fields overwrite this list's values as they are read, so a failed read can leave them partly
     * replaced.
     */
    public synchronized boolean loadModelList(String bookId, ReadType readType) {
        String infoPath;
        int rt;
        if (TextUtils.isEmpty(bookId) || readType == null) {
            infoPath = null;
        } else {
            rt = readTypeToInt(readType);
            StringBuilder sb = new StringBuilder();
            sb.append(Paths.cacheDirectory());
            sb.append(File.separator);
            sb.append(bookId);
            sb.append("_");
            sb.append(rt);
            String infoPath2 = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(infoPath2);
            sb2.append(".mlinfo");
            infoPath = sb2.toString();
        }
        if (TextUtils.isEmpty(infoPath)) {
            return false;
        }
        File infoFile = new File(infoPath);
        if (infoFile.exists()) {
            InputStreamReader isr = null;
            try {
                // The stream is decoded as UTF-8, so every count in readChars and readInt is in
                // chars, not bytes.
                isr = new InputStreamReader(new FileInputStream(infoFile), "UTF-8");
                this.modelId = readString(isr);
                this.language = readString(isr);
                this.readType = readReadType(isr);
                // A count of 0 or below reads no chapters and still returns true.
                int size = readInt(isr);
                if (size > 0) {
                    do {
                        int chapterOffset = readInt(isr);
                        int chapterLength = readInt(isr);
                        ReadType bookRt = readReadType(isr);
                        String modelSite = readString(isr);
                        String sourceSite = readString(isr);
                        // Chapters with a negative offset or a zero length are skipped; restored
                        // spans carry no model, so their text has to be loaded again.
                        ChapterInfo2 chapterInfo2 = chapterOffset >= 0 && chapterLength > 0 ? new ChapterInfo2(chapterOffset, chapterLength, null, bookRt, modelSite, sourceSite) : null;

                        // While the reader is active the entries are read but not added. Each span
                        // that is added also runs addModel's trimming and preload steps, and
                        // addModel asks the view controller to load the chapter's page when the
                        // reader is active.
                        if (chapterInfo2 != null && !ShiftPageViewController.isReaderActive()) {
                            addModel(chapterInfo2.chapterOffset, chapterInfo2.chapterLength, chapterInfo2.model, chapterInfo2.readType, chapterInfo2.modelSite, chapterInfo2.sourceSite);
                        }
                        size--;
                    } while (size > 0);
                }
            } catch (IOException e2) {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException ignore) {
                    }
                }
                return false;
            } catch (Throwable th) {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException ignore2) {
                    }
                }
                throw th;
            }
            try {
                isr.close();
            } catch (IOException e) {
            }
            return true;
        }
        return false;
    }

    /**
     * Unloads every model but keeps the spans, so lookups still find the chapters, now with null
     * models; the range list is emptied, which makes every chapter EMPTY. dirtyRanges and
     * totalLength are left as they are.
     */
    public synchronized void clearCachedModels() {
        for (ChapterInfo2 chapterInfo : this.chapterList) {
            if (chapterInfo != null) {
                chapterInfo.model = null;
            }
        }
        this.rangeList.clear();
    }

    /**
     * Returns a model only for a span that matches both offset and length exactly, as
     * findModelIndex requires.
     */
    public synchronized ZLTextModel getModelAt(int offset, int length) {
        int index = findModelIndex(offset, length);
        if (index < 0 || index >= this.chapterList.size()) {
            return null;
        }
        ChapterInfo2 chapterInfo = this.chapterList.get(index);
        if (chapterInfo == null) {
            return null;
        }
        return chapterInfo.model;
    }

    /**
     * Exact-match lookup: the span found for offset must start at offset and have exactly this
     * length, otherwise -1 comes back. Example: with a span [4,7), (4, 3) gives its index while
     * (5, 2) and (4, 2) give -1.
     */
    public final int findModelIndex(int offset, int length) {
        if (offset < 0 || length < 1) {
            return -1;
        }
        int index = -1;
        if (this.chapterList.size() == 0) {
            return -1;
        }
        int chapIndex = findChapterIndex(offset);
        if (chapIndex >= 0 && chapIndex < this.chapterList.size() && this.chapterList.get(chapIndex).chapterOffset == offset && this.chapterList.get(chapIndex).chapterLength == length) {
            index = chapIndex;
        }
        return index;
    }

    /**
     * The same exact match as getModelAt, returning the span's model site instead.
     */
    public synchronized String getModelSite(int offset, int length) {
        int index = findModelIndex(offset, length);
        if (index < 0 || index >= this.chapterList.size()) {
            return null;
        }
        ChapterInfo2 chapterInfo = this.chapterList.get(index);
        if (chapterInfo == null) {
            return null;
        }
        return chapterInfo.modelSite;
    }

    /**
     * Puts a span into rangeList at its ordered place and deletes the following spans it overlaps
     * without splitting them; addRange splits beforehand when parts must stay. Invalid or
     * stateless spans are ignored. A span that starts at or past the end of the neighbour found by
     * findRangeIndex goes after it, otherwise before it.
     */
    public final void insertRange(ParagraphRef lsmodel4) {
        if (lsmodel4 == null || lsmodel4.offset < 0 || lsmodel4.paragraph < 1) {
            return;
        }

        if (lsmodel4.chapter == null) {
            return;
        }
        int insertIndex = 0;
        if (this.rangeList.size() == 0) {
            this.rangeList.add(lsmodel4);
        } else {
            int index = findRangeIndex(lsmodel4.offset);
            if (index < 0 || index >= this.rangeList.size()) {

                if (index < 0) {
                    insertIndex = 0;
                } else {
                    insertIndex = this.rangeList.size();
                }
            } else {
                insertIndex = index;
                if (lsmodel4.offset >= this.rangeList.get(index).offset + this.rangeList.get(index).paragraph) {
                    insertIndex = index + 1;
                }
            }
            this.rangeList.add(insertIndex, lsmodel4);
        }
        // drop the following ranges that the inserted one overlaps
        while (insertIndex < this.rangeList.size() - 1) {
            int pendindex = this.rangeList.get(insertIndex).offset + this.rangeList.get(insertIndex).paragraph;
            if (pendindex <= this.rangeList.get(insertIndex + 1).offset) {
                break;
            }
            this.rangeList.remove(insertIndex + 1);
        }
    }

    /**
     * Registers a chapter span with its text model, which may be null, and keeps chapterList
     * ordered by start. For PLAIN_OFFLINE lists the method stops after the insertion and length
     * bookkeeping. For other read types it also evicts overlapped spans, records the span as
     * recently loaded, unloads the oldest models past the limit and posts a ChapterPreloadTask for
     * offset. An offset below 0 or a length below 1 is ignored.
     */
    public synchronized void addModel(int offset, int length, ZLTextModel model, ReadType rt, String modelSite, String sourceSite) {
        int targetIndex;
        if (offset < 0 || length < 1) {
            return;
        }
        Log.d("ShiftPageViewController", "addModel: chapterIndex" + String.valueOf(offset));
        // With the reader active, the view controller is asked to load the chapter's page at
        // position 0:0:0 before the span is stored.
        ZLAndroidWidget widget = ShiftPageViewController.getWidget();
        if (widget != null) {
            ShiftPageViewController viewController = widget.getViewOptions();
            if (ShiftPageViewController.isReaderActive() && viewController != null) {
                viewController.loadChapterPage(offset, formatCursor(0, 0, 0));
            }
        }
        ChapterInfo2 chapterInfo2 = new ChapterInfo2(offset, length, model, rt, modelSite, sourceSite);
        if (this.chapterList.size() == 0) {
            this.chapterList.add(chapterInfo2);
            targetIndex = 0;
        } else {
            // findChapterIndex returns the containing or nearest span, and the new span goes
            // before it unless it starts at or past that span's end. Example: with spans [0,1),
            // [1,2), [2,3), addModel(1, 1, ...) inserts at index 1, ahead of the old [1,2), which
            // the overlap loop below then removes.
            targetIndex = findChapterIndex(offset);
            if (targetIndex < 0 || targetIndex >= this.chapterList.size()) {

                if (targetIndex < 0) {
                    targetIndex = 0;
                } else {
                    targetIndex = this.chapterList.size();
                }
            } else {
                if (offset >= this.chapterList.get(targetIndex).chapterOffset + this.chapterList.get(targetIndex).chapterLength) {
                    targetIndex++;
                }
            }
            this.chapterList.add(targetIndex, chapterInfo2);
        }
        // A card held for this chapter index is dropped once its model arrives.
        if (this.chapterInfoMap != null && this.chapterInfoMap.get(offset) != null) {
            this.chapterInfoMap.remove(offset);
        }
        // getTextLength at the paragraph count serves as the model's whole text length, here and
        // wherever a model is subtracted.
        if (model != null) {
            this.totalLength += model.getTextLength(model.getParagraphsNumber());
        }
        // PLAIN_OFFLINE lists keep overlapping spans and skip eviction, recency tracking and the
        // preload task.
        if (this.readType == ReadType.PLAIN_OFFLINE) {
            return;
        }
        // remove the chapters that the new one overlaps and mark their uncovered parts as empty
        while (targetIndex < this.chapterList.size() - 1) {
            int targetOffset = this.chapterList.get(targetIndex).chapterOffset + this.chapterList.get(targetIndex).chapterLength;
            if (targetOffset <= this.chapterList.get(targetIndex + 1).chapterOffset) {
                break;
            }
            // Only spans after the new one are examined, and each is removed while the new span
            // reaches past its start.
            ChapterInfo2 replacedChapter = this.chapterList.remove(targetIndex + 1);
            if (replacedChapter != null) {
                // When the removed span held a model, every dirtyRanges entry equal to its span is
                // removed.
                if (replacedChapter.model != null) {
                    IntPair pendingRange = new IntPair(replacedChapter.chapterOffset, replacedChapter.chapterLength);
                    int i = 0;
                    while (i < this.dirtyRanges.size()) {
                        if (pendingRange.equals(this.dirtyRanges.get(i))) {
                            this.dirtyRanges.remove(i);
                            continue;
                        }
                        i++;
                    }
                }
                // Parts of the removed span outside the new one become EMPTY. Example: removing
                // [2,8) for a new [4,6) marks [2,4) and [6,8), and a removed span lying wholly
                // past the new end is marked whole.
                int offset2 = replacedChapter.chapterOffset;
                int length2 = replacedChapter.chapterLength;
                int end2 = offset2 + length2;
                int newStart = chapterInfo2.chapterOffset;
                if (offset2 < newStart) {
                    if (end2 > newStart) {
                        addRange(offset2, newStart - offset2, LoadState.EMPTY);
                    } else {
                        addRange(offset2, length2, LoadState.EMPTY);
                    }
                }
                int newEnd = chapterInfo2.chapterOffset + chapterInfo2.chapterLength;
                if (end2 > newEnd) {
                    int replacedStart = replacedChapter.chapterOffset;
                    if (replacedStart <= newEnd) {
                        addRange(newEnd, end2 - newEnd, LoadState.EMPTY);
                    } else {
                        addRange(replacedStart, replacedChapter.chapterLength, LoadState.EMPTY);
                    }
                }
                ZLTextModel lsmodel2 = replacedChapter.model;
                if (lsmodel2 != null) {
                    this.totalLength -= lsmodel2.getTextLength(lsmodel2.getParagraphsNumber());
                }
            }
        }

        // The span moves to the end of dirtyRanges: an equal entry is removed and the span is
        // added again, or it is simply appended. Spans with a null model are not recorded.
        if (model != null) {
            IntPair candidate = new IntPair(offset, length);
            boolean found = false;
            int i2 = 0;
            while (true) {
                if (i2 >= this.dirtyRanges.size()) {
                    break;
                }
                if (!candidate.equals(this.dirtyRanges.get(i2))) {
                    i2++;
                } else {
                    this.dirtyRanges.remove(i2);
                    this.dirtyRanges.add(candidate);
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.dirtyRanges.add(candidate);
            }
        }
        // The limit is twice the reader's prefetch option; without a controller, or with a value
        // below 1, 6 is used, so 12 spans stay loaded. Example: prefetch 3 and 8 recorded spans
        // give removeNumber 2, and the two oldest are unloaded.
        ReadController controller = (ReadController) ReaderBridge.instance;
        int prefetchNumber = controller != null ? controller.prefetchNumberOption.getValue() : 0;
        if (prefetchNumber < 1) {
            prefetchNumber = 6;
        }
        int maxDirtyNumber = prefetchNumber * 2;
        int removeNumber = this.dirtyRanges.size() - maxDirtyNumber;
        // unload the oldest models beyond the prefetch window
        while (true) {
            int removeNumber2 = removeNumber;
            if (removeNumber2 > 0 && this.dirtyRanges.size() > 0) {
                // A popped span is unloaded, and its chapters marked EMPTY, only if the span found
                // at that start still has the same length; a span replaced in the meantime keeps
                // its model.
                IntPair firstDirty = this.dirtyRanges.removeFirst();
                int fi = findChapterIndex(firstDirty.first);
                if (fi >= 0 && fi < this.chapterList.size()) {
                    ChapterInfo2 chapter = this.chapterList.get(fi);
                    if (chapter != null && chapter.chapterOffset == firstDirty.first && chapter.chapterLength == firstDirty.second) {
                        chapter.model = null;
                        addRange(firstDirty.first, firstDirty.second, LoadState.EMPTY);
                    }
                }
                removeNumber = removeNumber2 - 1;
            } else {
                // Once trimming ends, a preload task for offset is posted with no delay unless a
                // chapter end view is showing; this happens even when nothing was trimmed.
                if (!ReaderHelper.hasChapterEndView()) {
                    ThreadUtils.postDelayed2(new ChapterPreloadTask(offset), 0L);
                }
                return;
            }

        }

    }

    /**
     * The name comes from the catalog, not from chapterList; an empty string when the catalog or
     * the chapter is null.
     */
    public synchronized String getChapterName(int chapterIndex) {
        if (this.bookDirectory == null) {
            return "";
        }
        ChapterInfo3 chapter = this.bookDirectory.getChapter(chapterIndex);
        if (chapter != null) {
            return chapter.chapterName;
        }
        return "";
    }

    /**
     * Text length of one chapter, found through the model of the span containing it; 0 when no
     * span contains the chapter or its model is unloaded. A PLAIN_OFFLINE model can hold several
     * chapters, so its own directory bounds the chapter by paragraph; other read types use the
     * whole model. Example: a model whose local chapters start at paragraphs 0, 4 and 9 gives
     * chapter start + 1 the length getTextLength(9) - getTextLength(4).
     */
    public synchronized int getChapterLength(int chapterOffset) {
        int index = findChapterIndex(chapterOffset);
        if (index >= 0 && index < this.chapterList.size()) {
            ChapterInfo2 chapterModel = this.chapterList.get(index);
            if (chapterModel == null) {
                return 0;
            }
            int start = chapterModel.chapterOffset;
            int len = chapterModel.chapterLength;
            if (chapterOffset < start || chapterOffset >= start + len) {
                return 0;
            }
            ZLTextModel plainTextModel = chapterModel.model;
            if (plainTextModel == null) {
                return 0;
            }
            int relChapIndex = chapterOffset - start;
            BookDirectory dir = plainTextModel.getBookDirectory();
            int startParagraph = 0;
            int endParagraph = plainTextModel.getParagraphsNumber();
            if (this.readType == ReadType.PLAIN_OFFLINE && relChapIndex >= 0 && dir != null && dir.getChapterCount() > 0) {
                if (relChapIndex > 0) {
                    startParagraph = dir.getParagraphIndex(relChapIndex);
                }
                if (relChapIndex < dir.getChapterCount() - 1) {
                    endParagraph = dir.getParagraphIndex(relChapIndex + 1);
                }
            }
            return plainTextModel.getTextLength(endParagraph) - plainTextModel.getTextLength(startParagraph);
        }
        return 0;
    }

    /**
     * Maps a paragraph of a PLAIN_OFFLINE model to a book-wide chapter index: the span's first
     * chapter plus the model's local chapter for that paragraph. The span must match chapterOffset
     * and the second argument, used as a length, exactly; otherwise, and for other read types,
     * chapterOffset comes back unchanged.
     */
    public synchronized int toGlobalChapter(int chapterOffset, int localChapter, int paragraph) {
        int globalChapter = chapterOffset;
        if (this.readType == ReadType.PLAIN_OFFLINE) {
            int chapIndex = findModelIndex(chapterOffset, localChapter);
            if (this.chapterList != null && chapIndex >= 0 && chapIndex < this.chapterList.size()) {
                ZLTextModel plainTextModel = this.chapterList.get(chapIndex).model;
                if (plainTextModel != null) {
                    globalChapter = chapterOffset + plainTextModel.getCurrentChapterIndex(paragraph);
                }
            }
        }
        return globalChapter;
    }

    /**
     * Turns a character offset inside a chapter into the position localParagraph:entry:0, with the
     * entry estimated in proportion to the offset within its paragraph. An offset outside the
     * chapter's text gives -1:-1:-1; when the chapter isn't loaded, a positive offset gives 0:0:0
     * and any other -1:-1:-1.
     */
    public synchronized String textOffsetToPosition(int chapterOffset, int textOffset) {
        int index = findChapterIndex(chapterOffset);
        if (index >= 0 && index < this.chapterList.size()) {
            ChapterInfo2 chapterModel = this.chapterList.get(index);
            if (chapterModel != null) {
                int start = chapterModel.chapterOffset;
                int len = chapterModel.chapterLength;
                if (chapterOffset >= start && chapterOffset < len + start) {
                    ZLTextModel plainTextModel = chapterModel.model;
                    if (plainTextModel != null) {
                        int localChapter = chapterOffset - start;
                        BookDirectory dir = plainTextModel.getBookDirectory();
                        int startParagraph;
                        int endParagraph;
                        if (this.readType == ReadType.PLAIN_OFFLINE && localChapter >= 0 && dir != null && dir.getChapterCount() > 0) {
                            if (localChapter > 0) {
                                startParagraph = dir.getParagraphIndex(localChapter);
                            } else {
                                startParagraph = 0;
                            }
                            if (localChapter < dir.getChapterCount() - 1) {
                                endParagraph = dir.getParagraphIndex(localChapter + 1);
                            } else {
                                endParagraph = plainTextModel.getParagraphsNumber();
                            }
                        } else {
                            startParagraph = 0;
                            endParagraph = plainTextModel.getParagraphsNumber();
                        }
                        if (textOffset < 0) {
                            return formatCursor(-1, -1, -1);
                        }
                        int endLength = plainTextModel.getTextLength(endParagraph);
                        int startLength = plainTextModel.getTextLength(startParagraph);
                        if (textOffset >= endLength - startLength) {
                            return formatCursor(-1, -1, -1);
                        }
                        // find the first paragraph whose text starts beyond the offset
                        int nextParagraph;
                        for (nextParagraph = startParagraph + 1; nextParagraph <= endParagraph
                                && textOffset >= plainTextModel.getTextLength(nextParagraph) - startLength; nextParagraph++) {
                        }
                        // Example: with cumulative lengths 0, 40 and 90 at paragraphs 0, 1 and 2,
                        // offset 50 stops the scan at 2, so paragraph 1 holds it, 10 characters
                        // in, out of 50.
                        int paragraph = nextParagraph - 1;
                        int inParagraph = textOffset + startLength - plainTextModel.getTextLength(paragraph);
                        int paragraphLength = plainTextModel.getTextLength(paragraph + 1) - plainTextModel.getTextLength(paragraph);
                        int localParagraph = paragraph - startParagraph;
                        CachedPage page = CachedPage.load(plainTextModel, paragraph);
                        int entryIndex;
                        // An offset beyond the paragraph's length picks the last entry; an offset
                        // exactly at the length, a negative one or a page without entries picks
                        // entry 0.
                        if (inParagraph <= paragraphLength || page.entries.size() <= 0) {
                            if (inParagraph >= paragraphLength || inParagraph < 0 || page.entries.size() <= 0) {
                                entryIndex = 0;
                            } else {
                                // Example: 10 characters into a 50-character paragraph laid out as
                                // 8 entries gives (10 / 50) * 8 = 1.6, truncated to entry 1.
                                entryIndex = (int) ((float) inParagraph / paragraphLength * page.entries.size());
                                if (entryIndex > page.entries.size()) {
                                    entryIndex = page.entries.size() - 1;
                                }
                            }
                        } else {
                            entryIndex = page.entries.size() - 1;
                        }
                        return formatCursor(localParagraph, entryIndex, 0);
                    }
                }
            }
        }
        if (textOffset > 0) {
            return formatCursor(0, 0, 0);
        }
        return formatCursor(-1, -1, -1);
    }

    /**
     * Builds a cursor from a position string. A negative first field puts the cursor after the
     * last entry of the chapter's last paragraph; otherwise the first field is a paragraph counted
     * from the chapter's first paragraph and the second an entry index clamped to 0 through the
     * entry count. The third field is ignored, and null comes back when the span, its model or the
     * paragraph is absent.
     */
    public synchronized JsonCursor findCursor(int chapterOffset, String chapterPos) {
        int paragraphIndex = parseFirstField(chapterPos);
        int charOffset = parseSecondField(chapterPos);
        int index = findChapterIndex(chapterOffset);
        if (index >= 0 && index < this.chapterList.size()) {
            ChapterInfo2 chapterModel = this.chapterList.get(index);
            if (chapterModel == null) {
                return null;
            }
            int start = chapterModel.chapterOffset;
            int len = chapterModel.chapterLength;
            if (chapterOffset < start || chapterOffset >= start + len) {
                return null;
            }
            ZLTextModel plainTextModel = chapterModel.model;
            if (plainTextModel == null) {
                return null;
            }
            int localChapter = chapterOffset - start;
            BookDirectory dir = plainTextModel.getBookDirectory();
            int startParagraph = 0;
            int endParagraph = plainTextModel.getParagraphsNumber();
            if (this.readType == ReadType.PLAIN_OFFLINE && localChapter >= 0 && dir != null && dir.getChapterCount() > 0) {
                if (localChapter > 0) {
                    startParagraph = dir.getParagraphIndex(localChapter);
                }
                if (localChapter < dir.getChapterCount() - 1) {
                    endParagraph = dir.getParagraphIndex(localChapter + 1);
                }
            }
            int lastParagraphIndex = endParagraph - 1;
            // Example: position -1:-1:-1 for a chapter whose paragraphs end before 12 loads
            // paragraph 11 and sets the cursor to its entry count.
            if (paragraphIndex < 0 && lastParagraphIndex >= 0 && lastParagraphIndex < plainTextModel.getParagraphsNumber()) {
                CachedPage cachedPage = CachedPage.load(plainTextModel, lastParagraphIndex);
                cachedPage.chapterOffset = start;
                cachedPage.chapterLength = len;
                JsonCursor cursor = new JsonCursor();
                cursor.page = cachedPage;
                cursor.paragraphIndex = 0;
                cursor.charOffset = 0;
                int entryCount = cachedPage.entries.size();
                cursor.setPosition(entryCount, 0);
                return cursor;
            } else if (paragraphIndex >= 0 && startParagraph + paragraphIndex < plainTextModel.getParagraphsNumber()) {
                CachedPage cachedPage2 = CachedPage.load(plainTextModel, startParagraph + paragraphIndex);
                cachedPage2.chapterOffset = start;
                cachedPage2.chapterLength = len;
                if (charOffset > cachedPage2.entries.size()) {
                    charOffset = cachedPage2.entries.size();
                } else if (charOffset < 0) {
                    charOffset = 0;
                }
                JsonCursor cursor2 = new JsonCursor();
                cursor2.page = cachedPage2;
                cursor2.paragraphIndex = 0;
                cursor2.charOffset = 0;
                cursor2.setPosition(charOffset, 0);
                return cursor2;
            }
        }
        return null;
    }

    /**
     * Inverse of findCursor for the paragraph part: the cursor's getOffset() rebased to the
     * chapter's first paragraph, then its paragraphIndex, then 0. An invalid cursor, no span or an
     * unloaded model gives 0:0:0. The rebasing applies to PLAIN_OFFLINE models only, and only for
     * a local chapter above 0 within the model's directory.
     */
    public synchronized String positionOf(int chapterOffset, JsonCursor cursor) {
        if (cursor == null || !cursor.isValid()) {
            return formatCursor(0, 0, 0);
        }

        int index = findChapterIndex(chapterOffset);
        if (index < 0 || index >= this.chapterList.size()) {
            return formatCursor(0, 0, 0);
        }
        ChapterInfo2 chapterModel = this.chapterList.get(index);
        if (chapterModel == null) {
            return formatCursor(0, 0, 0);
        }
        int start = chapterModel.chapterOffset;
        int len = chapterModel.chapterLength;
        if (chapterOffset < start || chapterOffset >= start + len) {
            return formatCursor(0, 0, 0);
        }
        ZLTextModel plainTextModel = chapterModel.model;
        if (plainTextModel == null) {
            return formatCursor(0, 0, 0);
        }
        int localChapter = chapterOffset - start;
        BookDirectory dir = plainTextModel.getBookDirectory();
        int startParagraph = 0;
        if (this.readType == ReadType.PLAIN_OFFLINE && localChapter > 0 && dir != null && dir.getChapterCount() > 0 && localChapter < dir.getChapterCount()) {
            startParagraph = dir.getParagraphIndex(localChapter);
        }

        return formatCursor(cursor.getOffset() - startParagraph, cursor.paragraphIndex, 0);

    }

    /**
     * Paragraph count of the model at an exactly matching span; 0 when there is none or it is
     * unloaded.
     */
    public synchronized int getParagraphCountAt(int chapterOffset, int chapterLength) {
        int index = findModelIndex(chapterOffset, chapterLength);
        if (index < 0 || index >= this.chapterList.size()) {
            return 0;
        }
        ChapterInfo2 chapterInfo2 = this.chapterList.get(index);
        if (chapterInfo2 == null) {
            return 0;
        }
        ZLTextModel plainTextModel = chapterInfo2.model;
        if (plainTextModel != null) {
            return plainTextModel.getParagraphsNumber();
        }
        return 0;
    }

    /**
     * Reading progress as a fraction. PLAIN_OFFLINE divides the characters before the position,
     * the full text of the loaded spans before the current one plus the part read in the current
     * model, by totalLength, and a totalLength of 0 gives 0. Other read types give each catalog
     * chapter an equal share of Integer.MAX_VALUE and add the fraction read of the current
     * chapter, which amounts to (chapter + fraction) / chapter count. Without a catalog that
     * result is 0.
     */
    public synchronized float getProgress(int currentChapterIndex, String pos) {
        // Starting at 1 means an entry index at or past the paragraph's entry count counts the
        // whole paragraph as read, and in the other branch a character count beyond the chapter's
        // length counts the chapter as finished.
        float progress = 1.0f;
        int preLength = 0;
        int maxLength;
        if (this.readType == ReadType.PLAIN_OFFLINE) {
            maxLength = this.totalLength;
            int readLength;
            int index = findChapterIndex(currentChapterIndex);
            if (index >= 0 && index < this.chapterList.size()) {
                ChapterInfo2 chapterInfo = this.chapterList.get(index);
                if (chapterInfo != null) {
                    int start = chapterInfo.chapterOffset;
                    int len = chapterInfo.chapterLength;
                    ZLTextModel lsmodel;
                    if (currentChapterIndex >= start && currentChapterIndex < start + len && (lsmodel = chapterInfo.model) != null) {
                        int localChapter = currentChapterIndex - start;
                        BookDirectory dir = lsmodel.getBookDirectory();
                        int startParagraph = 0;
                        if (localChapter > 0 && dir != null && dir.getChapterCount() > 0 && localChapter < dir.getChapterCount()) {
                            startParagraph = dir.getParagraphIndex(localChapter);
                        }
                        int paragraphIndex = parseFirstField(pos);
                        int charOffset = parseSecondField(pos);
                        int paragraph;
                        if (paragraphIndex >= 0 && (paragraph = paragraphIndex + startParagraph) < lsmodel.getParagraphsNumber()) {
                            int pLength = lsmodel.getTextLength(paragraph);
                            int deltaLength = lsmodel.getTextLength(paragraph + 1) - pLength;
                            CachedPage page = CachedPage.load(lsmodel, paragraph);
                            if (page.entries.size() > 0) {
                                if (charOffset < page.entries.size()) {
                                    if (charOffset >= 0) {
                                        progress = (float) charOffset / page.entries.size();
                                    } else {
                                        progress = 0.0f;
                                    }
                                }
                            } else {
                                progress = 0.0f;
                            }
                            // Example: a paragraph starting 1000 characters into the model, 200
                            // long, with 10 entries and entry index 5, gives 0.5 * 200 + 1000 =
                            // 1100 characters.
                            readLength = (int) (progress * deltaLength + pLength);
                        } else {
                            // A negative or out-of-range paragraph counts the whole model as read.
                            readLength = lsmodel.getTextLength(lsmodel.getParagraphsNumber());
                        }
                    } else {
                        readLength = 0;
                    }
                } else {
                    readLength = 0;
                }
            } else {
                readLength = 0;
            }
            if (index > this.chapterList.size()) {
                index = this.chapterList.size();
            }
            // Spans before the current one add their full text; unloaded spans add nothing.
            for (int chapterIndex = 0; chapterIndex < index; chapterIndex++) {
                ZLTextModel lsmodel2 = this.chapterList.get(chapterIndex).model;
                if (lsmodel2 != null) {
                    readLength += lsmodel2.getTextLength(lsmodel2.getParagraphsNumber());
                }
            }
            preLength = readLength;
        } else {
            maxLength = Integer.MAX_VALUE;
            float ftNumber = -1.0f;
            int paragraphIndex2 = parseFirstField(pos);
            int charOffset2 = parseSecondField(pos);
            TextModelListDirectory directory = this.bookDirectory;
            int delta;
            if (directory != null && directory.chapters.size() > 0) {
                // Each catalog chapter gets an equal slice of Integer.MAX_VALUE.
                ftNumber = (float) Integer.MAX_VALUE / this.bookDirectory.chapters.size();
                int index2 = findChapterIndex(currentChapterIndex);
                if (index2 >= 0 && index2 < this.chapterList.size()) {
                    ChapterInfo2 chapterInfo2 = this.chapterList.get(index2);
                    if (chapterInfo2 != null) {
                        int start2 = chapterInfo2.chapterOffset;
                        int len2 = chapterInfo2.chapterLength;
                        ZLTextModel lsmodel3;
                        if (currentChapterIndex >= start2 && currentChapterIndex < start2 + len2 && (lsmodel3 = chapterInfo2.model) != null) {
                            if (paragraphIndex2 >= 0 && paragraphIndex2 < lsmodel3.getParagraphsNumber()) {
                                int pLength2 = lsmodel3.getTextLength(paragraphIndex2);
                                int deltaLength2 = lsmodel3.getTextLength(paragraphIndex2 + 1) - pLength2;
                                CachedPage page2 = CachedPage.load(lsmodel3, paragraphIndex2);
                                float ppProgress;
                                if (page2.entries.size() > 0) {
                                    if (charOffset2 >= page2.entries.size()) {
                                        ppProgress = 1.0f;
                                    } else if (charOffset2 >= 0) {
                                        ppProgress = (float) charOffset2 / page2.entries.size();
                                    } else {
                                        ppProgress = 0.0f;
                                    }
                                } else {
                                    ppProgress = 0.0f;
                                }
                                delta = (int) (ppProgress * deltaLength2 + pLength2);
                            } else {
                                delta = lsmodel3.getTextLength(lsmodel3.getParagraphsNumber());
                            }
                        } else {
                            delta = 0;
                        }
                    } else {
                        delta = 0;
                    }
                } else {
                    delta = 0;
                }
            } else {
                delta = 0;
            }
            if (!(ftNumber < 0.0f)) {
                float chapterPosition;
                // A negative paragraph field, as in -1:-1:-1, puts the position at the end of the
                // chapter.
                if (paragraphIndex2 < 0) {
                    chapterPosition = currentChapterIndex + 1;
                } else {
                    int len3 = getChapterLength(currentChapterIndex);
                    if (len3 <= 0 || delta <= len3) {
                        if (len3 > 0) {
                            progress = (float) delta / len3;
                        } else {
                            progress = 0.0f;
                        }
                    }
                    chapterPosition = currentChapterIndex + progress;
                }
                // Example: 10 catalog chapters, chapter 3 half read: 3.5 * (MAX / 10) divided by
                // MAX gives about 0.35.
                preLength = (int) (chapterPosition * ftNumber);
            }
        }
        if (maxLength > 0) {
            return (float) preLength / maxLength;
        }
        return 0.0f;
    }

    /**
     * Like findChapterIndex, but a chapter equal to a span's end also counts as inside it, and -1
     * comes back when no span matches. Example: span [4,7) matches offsets 4 through 7.
     */
    public int findChapterIndexInclusive(int offset) {
        int leftIndex = -1;
        int index = this.chapterList.size() / 2;
        int rightIndex = this.chapterList.size();
        boolean found = false;
        while (true) {
            if (leftIndex >= index || index >= rightIndex) {
                break;
            }
            int lsmodel2 = this.chapterList.get(index).chapterOffset;
            int end = this.chapterList.get(index).chapterLength + lsmodel2;
            if (offset >= lsmodel2 && offset <= end) {
                found = true;
                break;
            } else if (offset > end) {
                int move = (rightIndex - index) / 2;
                if (move != 0) {
                    leftIndex = index;
                    index += move;
                } else {
                    break;
                }
            } else {
                int move2 = (index - leftIndex) / 2;
                if (move2 != 0) {
                    rightIndex = index;
                    index -= move2;
                } else {
                    break;
                }
            }
        }
        if (found) {
            return index;
        }
        return -1;
    }

    /**
     * Turns a paragraph, character and word offset in the span containing chapterOffset into a
     * ChapterInfo. The cursor comes from the model's getCursor and the chapter from
     * toGlobalChapter. The position string is the cursor's getOffset() rebased to that chapter's
     * first paragraph in the model's directory and clamped at 0, then its paragraphIndex and
     * charOffset. Models that aren't ChapterMenuCallback, or absent spans, fall back to
     * chapterOffset when the catalog has that index, else to chapter 0, with position 0:0:0 and no
     * cursor.
     */
    public final ChapterInfo locateChapter(int chapterOffset, int paragraph, int charOffset, int wordOffset) {
        int index = findChapterIndex(chapterOffset);
        if (index >= 0 && index < this.chapterList.size()) {
            ChapterInfo2 chapterModel = this.chapterList.get(index);
            if (chapterModel != null) {
                int start = chapterModel.chapterOffset;
                int len = chapterModel.chapterLength;
                if (chapterOffset >= start && chapterOffset < start + len) {
                    ZLTextModel plainTextModel2 = chapterModel.model;
                    if (plainTextModel2 != null && plainTextModel2 instanceof ChapterMenuCallback) {
                        JsonCursor cursor = (JsonCursor) ((ChapterMenuCallback) plainTextModel2).getCursor(paragraph, charOffset, wordOffset);
                        CachedPage cachedPage = cursor.page;
                        if (cachedPage != null) {
                            cachedPage.chapterOffset = chapterModel.chapterOffset;
                            cachedPage.chapterLength = chapterModel.chapterLength;
                        }
                        int offset = toGlobalChapter(start, len, paragraph);
                        BookDirectory dir = plainTextModel2.getBookDirectory();
                        // The model's directory is indexed with the book-wide chapter from
                        // toGlobalChapter; chapter 0, or one outside the directory, starts at
                        // paragraph 0.
                        int startParagraph = dir != null && offset > 0 && dir.getChapterCount() > 0 && offset < dir.getChapterCount() ? dir.getParagraphIndex(offset) : 0;
                        int offset2 = cursor.getOffset() - startParagraph;
                        if (offset2 < 0) {
                            offset2 = 0;
                        }
                        return new ChapterInfo(cursor, offset, formatCursor(offset2, cursor.paragraphIndex, cursor.charOffset));
                    }
                }
            }
        }
        if (this.bookDirectory != null && chapterOffset < this.bookDirectory.chapters.size() && chapterOffset >= 0) {
            return new ChapterInfo(null, chapterOffset, formatCursor(0, 0, 0));
        }
        return new ChapterInfo(null, 0, formatCursor(0, 0, 0));
    }

    /**
     * Gives the same result as locateChapter, but the cursor comes from a character offset into
     * the model. An offset of 0 or below gives the model's first cursor, and a positive one the
     * paragraph holding it plus the element reached by walking element lengths.
     */
    public final ChapterInfo resolveOffset(int chapterOffset, long globalOffset) {
        int index = findChapterIndex(chapterOffset);
        if (index >= 0 && index < this.chapterList.size()) {
            ChapterInfo2 chapterModel = this.chapterList.get(index);
            if (chapterModel != null) {
                int start = chapterModel.chapterOffset;
                int len = chapterModel.chapterLength;
                if (chapterOffset >= start && chapterOffset < start + len) {

                    ZLTextModel plainTextModel2 = chapterModel.model;

                    if (plainTextModel2 != null && plainTextModel2 instanceof ChapterMenuCallback) {
                        ChapterMenuCallback lsmodel3 = (ChapterMenuCallback) plainTextModel2;
                        CursorPosition position;
                        // A model without paragraphs yields no cursor, so the catalog fallback
                        // below answers.
                        if (lsmodel3.paragraphsCount <= 0) {
                            position = null;
                        } else if (globalOffset <= 0L) {
                            position = lsmodel3.getCursor(0, 0, 0);
                        } else {
                            JsonCursor offsetCursor = new JsonCursor();
                            // findParagraphIndex picks the paragraph for the offset within the
                            // model's paragraph range; what lies past that paragraph's start is
                            // used up element by element below.
                            int paragraph = lsmodel3.findParagraphIndex(lsmodel3.firstParagraphIndex,
                                    lsmodel3.paragraphsCount, globalOffset, true);
                            long remaining = globalOffset - lsmodel3.getParagraphStartOffset(paragraph);
                            CachedPage page = CachedPage.load(lsmodel3, paragraph);
                            offsetCursor.page = page;
                            offsetCursor.paragraphIndex = 0;
                            offsetCursor.charOffset = 0;
                            int entryCount = page.entries.size();
                            int entryIndex = 0;
                            int passedLength = 0;
                            // skip the text elements that lie before the offset
                            for (; entryIndex < entryCount && remaining > passedLength; entryIndex++) {
                                // Each element adds its length. With remaining 7 and
                                // elements of length 3, the loop passes three elements (3, 6, 9).
                                // The cursor lands at entry 3, after the element holding the
                                // offset.
                                PageElement element = page.getElement(entryIndex);
                                if (element != null) {
                                    passedLength += element.length;
                                }
                            }
                            offsetCursor.setPosition(entryIndex, 0);
                            position = offsetCursor;
                        }
                        JsonCursor cursor = (JsonCursor) position;
                        if (cursor != null) {
                            CachedPage cachedPage = cursor.page;
                            if (cachedPage != null) {
                                cachedPage.chapterOffset = chapterModel.chapterOffset;
                                cachedPage.chapterLength = chapterModel.chapterLength;
                            }
                            // Here the paragraph handed to toGlobalChapter is the cursor's
                            // getOffset(), where locateChapter passes its paragraph argument.
                            int offset = toGlobalChapter(start, len, cursor.getOffset());
                            BookDirectory dir = plainTextModel2.getBookDirectory();
                            int startParagraph = dir != null && offset > 0 && dir.getChapterCount() > 0 && offset < dir.getChapterCount() ? dir.getParagraphIndex(offset) : 0;
                            int offset2 = cursor.getOffset() - startParagraph;
                            if (offset2 < 0) {
                                offset2 = 0;
                            }
                            return new ChapterInfo(cursor, offset, formatCursor(offset2, cursor.paragraphIndex, cursor.charOffset));
                        }
                    }
                }
            }
        }
        if (this.bookDirectory != null && chapterOffset >= 0 && chapterOffset < this.bookDirectory.chapters.size()) {
            return new ChapterInfo(null, chapterOffset, formatCursor(0, 0, 0));
        }
        return new ChapterInfo(null, 0, formatCursor(0, 0, 0));
    }

    /**
     * Joins three ints with colons, so (5, 2, 0) gives 5:2:0; parseFirstField, parseSecondField
     * and parseThirdField read them back.
     */
    public static String formatCursor(int chapterOffset, int paragraphIndex, int charOffset) {
        StringBuilder sb = new StringBuilder();
        sb.append(chapterOffset);
        sb.append(":");
        sb.append(paragraphIndex);
        sb.append(":");
        sb.append(charOffset);
        return sb.toString();
    }

    /**
     * Wraps findCursor's result, which may be null, with the chapter index and position string
     * passed in.
     */
    public final ChapterInfo makeChapterInfo(int chapterOffset, String chapterPos) {
        JsonCursor cursor = findCursor(chapterOffset, chapterPos);
        if (this.bookDirectory != null && chapterOffset < this.bookDirectory.chapters.size()) {
            return new ChapterInfo(cursor, chapterOffset, chapterPos);
        }
        return new ChapterInfo(cursor, chapterOffset, chapterPos);
    }

    public synchronized void setBookDirectory(TextModelListDirectory book) {
        this.bookDirectory = book;
    }

    public synchronized void setSecondaryDirectory(TextModelListDirectory directory) {
        this.secondaryDirectory = directory;
    }


    /**
     * Remembers the card as current and indexes it by its own index, creating the map when the
     * constructor left it null; a null card throws a NullPointerException.
     */
    public void setCurrentCard(ReaderCardData card) {
        this.currentCard = card;
        if (this.chapterInfoMap == null) {
            this.chapterInfoMap = new ConcurrentHashMap<>();
        }
        this.chapterInfoMap.put(card.index, card);
    }

    public ReaderCardData getCardAt(int chapterIndex) {
        ConcurrentHashMap<Integer, ReaderCardData> concurrentHashMap = this.chapterInfoMap;
        if (concurrentHashMap != null) {
            return concurrentHashMap.get(chapterIndex);
        }
        return null;
    }

    /**
     * Event data for a chapter, read from the catalog; null when either is absent.
     */
    public ReaderEventData getChapterEvent(int chapterIndex) {
        TextModelListDirectory directory = this.bookDirectory;
        if (directory != null) {
            ChapterInfo3 chapterInfo = directory.getChapter(chapterIndex);
            if (chapterInfo != null) {
                return chapterInfo.readerEventData;
            }
        }
        return null;
    }

    /**
     * Debug text with the id, language, catalog, each span's bounds, sites and read-type code, and
     * the list's own read-type code; models are not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils2.newBuilder("{Id:").append(this.modelId).toString());
        builder.append(",Language:" + this.language);
        builder.append(this.bookDirectory != null
                ? StringUtils2.newBuilder(",BookDirectory:").append(this.bookDirectory.toString()).toString()
                : ",BookDirectory:null");
        builder.append(",ModelList:[");
        for (int i = 0; i < this.chapterList.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            ChapterInfo2 chapterInfo = this.chapterList.get(i);
            String item;
            if (chapterInfo != null) {
                StringBuilder itemBuilder = new StringBuilder();
                itemBuilder.append(StringUtils2.newBuilder("{ChapterOffset:").append(chapterInfo.chapterOffset).toString());
                itemBuilder.append(",ChapterLength:" + chapterInfo.chapterLength);
                itemBuilder.append(",ModelSite:" + chapterInfo.modelSite);
                itemBuilder.append(",SourceSite:" + chapterInfo.sourceSite);
                ReadType chapterReadType = chapterInfo.readType;
                if (chapterReadType != null) {
                    itemBuilder.append(",ReadType:" + readTypeToInt(chapterReadType));
                } else {
                    itemBuilder.append(",ReadType:null");
                }
                item = itemBuilder.append("}").toString();
            } else {
                item = "null";
            }
            builder.append(item);
        }
        builder.append("]");
        ReadType currentReadType = this.readType;
        if (currentReadType != null) {
            builder.append(",ReadType:" + readTypeToInt(currentReadType));
        } else {
            builder.append(",ReadType:null");
        }
        return builder.append("}").toString();
    }

    /**
     * A string is an int length followed by that many chars. A length of 0 or below yields null
     * with nothing more read; one above 1024 throws, as does a short read, and loadModelList then
     * returns false.
     */
    public final String readString(InputStreamReader isr) throws IOException {
        if (isr == null) {
            return null;
        }
        int length = readInt(isr);
        if (length <= 0) {
            return null;
        }
        if (length > 1024) {
            throw new UnsupportedEncodingException("decode model list string failed!");
        }
        char[] chars = readChars(isr, length);
        if (chars != null) {
            return new String(chars);
        }
        return null;
    }

    /**
     * An int takes 4 chars, decoded by ReaderUtils.readIntLE; a short read throws.
     */
    public final int readInt(InputStreamReader isr) throws IOException {
        char[] chars = readChars(isr, 4);
        if (chars != null) {
            return ReaderUtils.readIntLE(chars);
        }
        throw new UnsupportedEncodingException("decode model list int value failed!");
    }

    /**
     * A read-type code must not be negative; readTypeFromCode maps it and sends unknown codes to
     * ORGANIZED_ONLINE.
     */
    public final ReadType readReadType(InputStreamReader isr) throws IOException {

        if (isr == null) {
            return null;
        }
        int value = readInt(isr);
        if (value >= 0) {
            return readTypeFromCode(value);
        }
        throw new UnsupportedEncodingException("decode model list read type failed!");


    }

    /**
     * A single read call must fill the whole buffer; fewer chars throw even if more would follow.
     * Lengths above 1024 are refused before allocating.
     */
    public final char[] readChars(InputStreamReader isr, int length) throws IOException {
        if (isr == null || length <= 0) {
            return null;
        }
        if (length > 1024) {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }
        char[] result = new char[length];
        if (isr.read(result) == length) {
            return result;
        }
        throw new UnsupportedEncodingException("decode model list char array failed!");
    }

    /**
     * Path of the protobuf cache file: cache directory, separator, bookId, underscore and
     * read-type code, finished by StringUtils2.appendPair with _pb and .mlinfo; null for an empty
     * id or a null type.
     */
    public static String buildPbPath(String book, ReadType readType) {
        if (TextUtils.isEmpty(book) || readType == null) {
            return null;
        }
        int readTypeInt = readTypeToInt(readType);
        return StringUtils2.appendPair(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator)
                .append(book).append("_").append(readTypeInt), "_pb", ".mlinfo");
    }

    /**
     * Code stored for a read type: its ordinal when that is 1 through 4, else 0; null also gives
     * 0.
     */
    public static int readTypeToInt(ReadType readType) {
        if (readType != null) {
            switch (readType.ordinal()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Maps a stored code back to a type: 1 through 4 map to fixed types, and every other code, 0
     * included, to ORGANIZED_ONLINE.
     */
    public static ReadType readTypeFromCode(int readTypecode) {
        switch (readTypecode) {
            case 1:
                return ReadType.PLAIN_OFFLINE;
            case 2:
                return ReadType.ORGANIZED_OFFLINE;
            case 3:
                return ReadType.ORGANIZED_MIXTURE;
            case 4:
                return ReadType.LOCAL_TXT;
            default:
                return ReadType.ORGANIZED_ONLINE;
        }
    }

    /**
     * Differs from readTypeFromCode at 0 and 1: here 0 is PLAIN_OFFLINE and 1 ORGANIZED_ONLINE,
     * while values below 0 or above 4 give ORGANIZED_ONLINE.
     */
    public static ReadType readTypeFromIndex(int index) {
        switch (index) {
            case 0:
                return ReadType.PLAIN_OFFLINE;
            case 1:
                return ReadType.ORGANIZED_ONLINE;
            case 2:
                return ReadType.ORGANIZED_OFFLINE;
            case 3:
                return ReadType.ORGANIZED_MIXTURE;
            case 4:
                return ReadType.LOCAL_TXT;
            default:
                return ReadType.ORGANIZED_ONLINE;
        }
    }

    /**
     * Position strings must split into exactly three colon-separated parts; anything else, or a
     * part that isn't a number, gives 0. String.split drops trailing empty parts, so 5:2: counts
     * as two parts and yields 0. Example: 5:2:0 gives 5 here, 2 from parseSecondField and 0 from
     * parseThirdField.
     */
    public static int parseFirstField(String paragraphPos) {
        if (!TextUtils.isEmpty(paragraphPos)) {
            String[] paragraphPosItems = paragraphPos.split(":");
            if (paragraphPosItems != null && paragraphPosItems.length == 3) {
                try {
                    return Integer.valueOf(paragraphPosItems[0]).intValue();
                } catch (NumberFormatException ignore) {
                    return 0;
                }
            }
        }
        return 0;
    }


    /**
     * Second field, under the same rules as parseFirstField.
     */
    public static int parseSecondField(String paragraphPos) {
        if (!TextUtils.isEmpty(paragraphPos)) {
            String[] paragraphPosItems = paragraphPos.split(":");
            if (paragraphPosItems != null && paragraphPosItems.length == 3) {
                try {
                    return Integer.valueOf(paragraphPosItems[1]).intValue();
                } catch (NumberFormatException ignore) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Third field, under the same rules as parseFirstField.
     */
    public static int parseThirdField(String paragraphPos) {
        if (!TextUtils.isEmpty(paragraphPos)) {
            String[] paragraphPosItems = paragraphPos.split(":");
            if (paragraphPosItems != null && paragraphPosItems.length == 3) {
                try {
                    return Integer.valueOf(paragraphPosItems[2]).intValue();
                } catch (NumberFormatException ignore) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
