package app.common.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page's file picker request (an &lt;input type="file"&gt;) to the screen.
 */
public class FileChooserClient extends WebChromeClient {

    /** The screen that picks the file and answers filePathCallback. */
    public interface FileChooserCallback {
        boolean onFileChosen(WebView webView, ValueCallback<Uri[]> filePathCallback,
                             WebChromeClient.FileChooserParams fileChooserParams);
    }

    public final FileChooserCallback callback;

    public FileChooserClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return callback.onFileChosen(webView, filePathCallback, fileChooserParams);
    }
}
