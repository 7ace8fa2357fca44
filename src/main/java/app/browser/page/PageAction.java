/*
 * Single-method contract for a page step run through execute.
 */
package app.browser.page;

public interface PageAction {
    void execute();
}
