package sdk.core.app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app2.sdk.core.env.SdkUtils;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into savePath on the thread that runs it (SdkUtils.downloadFile hands it to the
 * SDK's executor). A failed download leaves no partial file.
 */
public class DownloadTask implements Runnable {
    public final String url;
    public final String savePath;

    public DownloadTask(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        File file = new File(savePath);
        try {
            Response response = SdkUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = response.body().byteStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                response.close();
            }
        } catch (Exception e) {
            file.delete();
            SdkUtils.logException(e);
        }
    }
}
