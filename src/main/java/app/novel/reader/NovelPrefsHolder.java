/*
 * Holds one shared FileTaskState, built with a null argument, as DEFAULT.
 */
package app.novel.reader;

public abstract class NovelPrefsHolder {
    public static final FileTaskState DEFAULT = new FileTaskState(null);
}
