/*
 * Handles WebView download requests by passing the URL to whatever app opens an ACTION_VIEW intent
 * for it, ignoring the user agent, content disposition, MIME type and length. If starting that
 * activity throws, a message is shown instead.
 */
package app.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app2.sdk.core.env.SdkUtils;

public class ExternalDownloadListener implements DownloadListener {

    public Context context;
    public ExternalDownloadListener(Context context){
        this.context = context;
    }

    @Override
    public void onDownloadStart(
        String url, String userAgent, String contentDisposition, String mimetype, long contentLength
    ) {
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
            context.startActivity(intent);
        }catch(Exception e){ 
            SdkUtils.showMessage("无法下载，请确认下载链接正确");
        }
    }

}
