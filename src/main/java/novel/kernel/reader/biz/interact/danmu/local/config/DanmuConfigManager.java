package novel.kernel.reader.biz.interact.danmu.local.config;

import novel.kernel.reader.biz.interact.model.bean.DanmuItemHolder;

/** The danmu configuration loaded for the reader, and whether the guide counter was reset. */
public abstract class DanmuConfigManager {
    public static volatile DanmuItemHolder itemHolder;
    public static volatile boolean danmuReset;

    public static DanmuItemHolder getItemHolder() {
        return itemHolder;
    }
}
