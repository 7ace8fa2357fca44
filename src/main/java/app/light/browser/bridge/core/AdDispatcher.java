package app.light.browser.bridge.core;

/**
 * The dispatcher of a light browser web view: the JS interfaces of the page bind to it (through
 * their plugin parameters) to reach the browser that shows the page.
 */
public class AdDispatcher {
}
