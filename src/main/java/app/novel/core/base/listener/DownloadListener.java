package app.novel.core.base.listener;

/** A book download's listener type; its implementers in the tree add no members of their own. */
public interface DownloadListener {
}
