/*
 * Plain holder pairing a ChapterLoadCallback3 with a PageData; it only stores both references.
 */
package app.reader.litereader.adapter;

import app.reader.model.PageData;

public class ShelfEditPresenter {
	public final ChapterLoadCallback3 pageData;
	public final PageData callback;

	public ShelfEditPresenter(ChapterLoadCallback3 pageData, PageData callback) {
		this.pageData = pageData;
		this.callback = callback;
	}
}
