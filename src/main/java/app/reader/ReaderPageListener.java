/*
 * Callbacks a reader raises for a chapter, keyed by a long id: as it is prepared, starts, loads
 * (maybe from cache), renders, shows or hides a page, and ends.
 */
package app.reader;

public interface ReaderPageListener {
	void onChapterStart(long id, BookInfo bookInfo, ReaderChapterGroup chapterGroup);

	void onChapterLoad(long id, BookInfo bookInfo, ReaderChapterGroup chapterGroup, ReaderCardData cardData, boolean fromCache);

	void onPageShow(long id, BookInfo bookInfo);

	void onPageHide(long id, BookInfo bookInfo);

	void onChapterEnd(long id);

	void onPageRendered(long id, BookInfo bookInfo, ReaderChapterGroup chapterGroup, ReaderCardData cardData);

	void onChapterPrepare(long id, BookInfo bookInfo, ReaderChapterGroup chapterGroup);
}
