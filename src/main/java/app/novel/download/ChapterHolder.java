/*
 * Declares an empty interface; the download manager types its currentChapter field with it.
 */
package app.novel.download;

public interface ChapterHolder {

}
