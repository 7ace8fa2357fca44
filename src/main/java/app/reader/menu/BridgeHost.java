package app.reader.menu;

/**
 * What the page navigator panel (ReaderMenuPanel) tells the settings menu that registered with
 * it: when the panel is dismissed, the menu forgets its loaded state, so its next start reads the
 * settings again.
 */
public interface BridgeHost {
    void resetLoaded();
}
