package app.browser.webclient;

/** A light browser page's presenter as the JS call holder keeps it (the light browser presenter is one). */
public interface ToolbarPresenter {
}
