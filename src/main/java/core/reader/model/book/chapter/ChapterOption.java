package core.reader.model.book.chapter;

/**
 * The open chapter's state as the catalog menu reads it: loaded, or to be shown as failed (the
 * catalog then shows its error view with the retry button).
 */
public class ChapterOption {
    public boolean loaded;
    public boolean forceEmpty;

    public boolean isLoaded() {
        return loaded;
    }
}
