package novel.home.ui;

/** A home tab's state, sent as its ordinal by TabUpdateRunnable; no file of the first commit names its states. */
public enum TabState {
}
