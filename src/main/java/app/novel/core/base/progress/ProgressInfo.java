package app.novel.core.base.progress;

/** A book whose reading progress is kept: it names its novel. */
public abstract class ProgressInfo {
    public abstract String getNovelName();
}
