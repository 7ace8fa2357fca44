package app.novel.task;

public final class MarkMoreMenu {
    private MarkMoreMenu() {
    }

    /** The category name a recommended book carries, without surrounding blanks; "" for none. */
    public static String parseCategory(String category) {
        return category == null ? "" : category.trim();
    }
}
