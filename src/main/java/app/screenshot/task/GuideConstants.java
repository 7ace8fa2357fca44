/*
 * Holds one shared tag string for the third guide step.
 */
package app.screenshot.task;

public class GuideConstants implements ScreenshotTaskCallback {
    public static String guideStep3Tag = "guide_screenshot_task_step3";
}
