package app.novel.core.data;

public final class FileUtils2 {
    private FileUtils2() {
    }

    /** The book id as a number; -1 for none or one that is no number. */
    public static long parseId(String id) {
        try {
            return id == null ? -1 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
