package novel.home.ui;

/** A home tab's state, sent as its ordinal by TabUpdateRunnable; no code names its states. */
public enum TabState {
}
