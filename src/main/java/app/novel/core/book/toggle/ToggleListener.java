/*
 * Callback told the new on or off state after a toggle.
 */
package app.novel.core.book.toggle;

public interface ToggleListener extends app.novel.core.NovelBase {
    void onToggled (boolean state);
}
