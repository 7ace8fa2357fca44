/*
 * An abstract Runnable that declares no members, so each concrete subclass must supply run().
 */
package app.browser.webclient;

public abstract class WebClientBase implements Runnable {
}
