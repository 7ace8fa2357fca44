package app.reader.core.common.menu;

/**
 * Told when the reader's page layout has changed.
 */
public interface ReaderMenuHost {
    void onLayoutChanged();
}
