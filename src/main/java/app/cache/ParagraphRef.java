/*
 * Points to a position in a book: a paragraph number, an offset, and the LoadState of the chapter.
 */
package app.cache;

public class ParagraphRef {
	public int offset;
	public LoadState chapter;
	public int paragraph;

	public ParagraphRef(int paragraph, int offset, LoadState chapter) {
		this.paragraph = paragraph;
		this.offset = offset;
		this.chapter = chapter;
	}
}
