/*
 * Empty abstract type passed to the SkinPrefs constructor, which ignores it.
 */
package union.novel.search.skin.theme.prefs;

public abstract class SkinPrefsOptions {}
