/*
 * Abstract download-entry model carrying display text, download state and a link to its owning
 * group.
 */
package app.novel.core.download.list.ui.model;

public abstract class AdUrlClickListener extends DownloadModel2 {
    public String name;
    public String url;
    public String cachedPath;
    public String label;
    public int status;
    public int progress;
    public DownloadGroup group;
    public int flags;
}
