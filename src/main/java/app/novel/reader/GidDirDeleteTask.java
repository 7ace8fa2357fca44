/*
 * Runnable that deletes one book's offline data folder, found from its gid, together with
 * everything inside it.
 */
package app.novel.reader;

import java.io.File;

public final class GidDirDeleteTask implements Runnable {
    public final long gid;

    public GidDirDeleteTask(long gid) {
        this.gid = gid;
    }

    @Override
    public void run() {
        NovelFileUtils.deleteRecursive(new File(NovelFileUtils.getOfflineDir(this.gid)));
    }
}
