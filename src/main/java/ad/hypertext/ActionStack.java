package ad.hypertext;

import java.util.Stack;

import ad.response.ChapterTailAdData;

public class ActionStack {

    public static int cacheThreshold = 1;

    public static ActionStack instance = new ActionStack();

    public static int maxCacheSize = 6;

    public Stack<ChapterTailAdData> adStack = new Stack<>();

    public boolean loading = false;

    public static ActionStack getInstance() {
        return instance;
    }

    /** Starts loading only when not already loading and the stack holds fewer ads than the threshold. */
    public final void startLoading(int i) {
        // With the default threshold of 1, loading starts only on an empty stack; a non-positive
        // count never starts it.
        if (!this.loading && i > 0 && (this.adStack.isEmpty() || this.adStack.size() < cacheThreshold)) {
            this.loading = true;
        }
    }
}
