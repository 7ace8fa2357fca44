/*
 * Abstract base type with no members or behavior.
 */
package app.light.page.browser.listener;

public abstract class ActionBase {
}
