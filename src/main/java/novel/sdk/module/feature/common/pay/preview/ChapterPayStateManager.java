package novel.sdk.module.feature.common.pay.preview;

import java.util.HashSet;
import java.util.Set;

/**
 * The chapters whose purchase is under way, so that their pay preview is shown again (refreshed)
 * once the purchase ends.
 */
public final class ChapterPayStateManager {

    private static final ChapterPayStateManager INSTANCE = new ChapterPayStateManager();

    /** Set while a purchase waits for its chapter's preview to refresh. */
    public boolean pendingRefresh;
    /** The chapters being bought. */
    public final Set<String> pendingChapters = new HashSet<>();

    private ChapterPayStateManager() {
    }

    public static ChapterPayStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPendingChapter(String chapterId) {
        return pendingRefresh && chapterId != null && pendingChapters.contains(chapterId);
    }
}
