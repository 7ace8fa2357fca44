package app.core.novel.ui.actionbar;

/** Hears that a toolbar screen's page listener took over from an earlier one. */
public interface PageStateListener {
    void onAttached();
}
