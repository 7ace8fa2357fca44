/*
 * Callback through which a caller receives one string result.
 */
package app.reader.menu;

public interface ResultCallback {
    void onResult(String str);
}
