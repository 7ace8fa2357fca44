package novel.kernel.reader.biz.interact.model.bean;

/** The danmu (comment overlay) configuration the server sends. */
public class DanmuConfigData {
    /** How often the danmu guide shows: every strategy-th chapter turn. */
    public static class Operation {
        public int strategy;
    }

    public static class PeldaTix {
        public Operation operation;
    }
}
