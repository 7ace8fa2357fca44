/*
 * Empty marker interface; ActivityDelegate implements it to tag page objects.
 */
package app.browser.page;

public interface PageMarker {
}
