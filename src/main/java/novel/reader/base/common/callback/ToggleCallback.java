package novel.reader.base.common.callback;

/** Told when a switch is toggled, with its new state (ToggleListener refreshes its view on it). */
public interface ToggleCallback {
    void onToggled(boolean on);
}
