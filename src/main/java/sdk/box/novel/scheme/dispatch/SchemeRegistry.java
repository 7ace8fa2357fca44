package sdk.box.novel.scheme.dispatch;

/** The handler that takes the novel scheme's actions (set when the novel bridge loads). */
public final class SchemeRegistry {

    public static volatile Manager novelHandler;

    private SchemeRegistry() {
    }
}
