/*
 * Routes only the file-chooser event to a supplied callback and returns its answer to the WebView.
 * Every other WebChromeClient event keeps the default handling.
 */
package app.common.util;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的文件选择请求转交给回调处理的 WebChromeClient
 *
 */
public class AdUrlClickListener extends WebChromeClient {

    /**
     * The callback must be non-null; otherwise onShowFileChooser throws.
     */
    public FileChooserCallback callback;

    public AdUrlClickListener(FileChooserCallback listener) {
        this.callback = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i("---1","111");
        // A true result means the callback owns filePathCallback and must later call
        // onReceiveValue, with null on cancel. A false result lets WebView apply its default
        // handling.
        return callback.onFileChosen(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Same arguments and return meaning as onShowFileChooser.
     */
    public interface FileChooserCallback {
        boolean onFileChosen(WebView webView,  ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
