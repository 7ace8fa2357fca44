/*
 * Receives updates to the title text and the content text as strings.
 */
package app.reader.callback;

public interface TextCallback {
    void onTitleChanged(String title);
    void onContentChanged(String content);
}
