/*
 * Declares no members, so implementers need supply no methods.
 */
package app.screenshot.task;

public interface ScreenshotTaskCallback {

}
