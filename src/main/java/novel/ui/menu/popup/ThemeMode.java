package novel.ui.menu.popup;

/** The look of a popup menu: LIGHT (the day look) or DARK (the dark, photos look). */
public enum ThemeMode {
    LIGHT,
    DARK
}
