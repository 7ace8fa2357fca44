/*
 * An interface with no members, so implementing it adds nothing.
 */
package app.dialog.core.ui.base;

public interface DialogBase {
}
