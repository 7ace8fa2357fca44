/*
 * Sends a map as a multipart/form-data POST over HttpURLConnection and hands the response body to
 * the callback. postMultipart checks the map, opens and configures the connection, lets
 * writeFields write every entry as a text part, and reads the response only on HTTP 200. The
 * joined body passes through parseResponse, inherited from ApiHelper, before the callback gets it.
 * Any failure, including one thrown by the callback, is rethrown wrapped as "Post request failed",
 * and the finally block closes the streams and disconnects.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.CloseUtils;
import com.hz.sdk.core.utils.LogUtils2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 发送 multipart/form-data 格式数据
 */
public class MultipartHttpPoster extends ApiHelper {

    public static void postMultipart(String apiUrl, String apiHostForDebug, Map<String, Object> postData, SuccessCallback success) throws Throwable {
        // A null or empty map is rejected before any connection; this Throwable is thrown outside
        // the try, so it is not wrapped.
        if (postData == null || postData.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        //上行
        LogUtils2.debug2("上行: url: " + apiUrl + ", param: " + new JSONObject(postData).toString());
        HttpURLConnection httpUrlConnection = null;
        DataOutputStream wr = null;
        InputStream is = null;
        BufferedReader br = null;

        try {
            // A random UUID is used as the boundary so that it does not appear inside a field
            // value.
            String boundary = UUID.randomUUID().toString();
            StringBuilder sb = new StringBuilder();
            URL url = new URL(apiUrl);

            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            httpUrlConnection.setUseCaches(false);
            // Only a 30 second connect timeout is set; no read timeout is set here.
            httpUrlConnection.setConnectTimeout(30 * 1000);
            // Redirects are not followed, so a 3xx reply fails the 200 check below.
            httpUrlConnection.setInstanceFollowRedirects(false);

            httpUrlConnection.connect();
            wr = new DataOutputStream(httpUrlConnection.getOutputStream());

            // 写参数
            writeFields(boundary, postData, wr);

            int responseCode = httpUrlConnection.getResponseCode();
            if (responseCode != 200) {
                throw new Throwable("Post request failed, error Code: " + responseCode);
            }
            is = httpUrlConnection.getInputStream();

            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            // readLine drops line breaks, so a multi-line body reaches parseResponse joined into
            // one line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // With no callback, the body is still read but then discarded.
            if (success != null) {
                String response = parseResponse(sb.toString(), apiHostForDebug, false);
                success.onSuccess(response);
            }

        } catch (Throwable e) {
            throw new Throwable("Post request failed", e);
        } finally {
            // 关流
            CloseUtils.closeIO(br, wr, is);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }

    //Content-Disposition值的格式为form-data，name=参数名字
    private static void writeFields(String boundary, Map<String, Object> postData, DataOutputStream wr) throws Throwable {
        StringBuilder sb = new StringBuilder();
        final Set<String> keySet = postData.keySet();
        for (String key : keySet) {
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n");
            // Values go through StringBuilder.append, so each is sent as its toString() form, and
            // a null value as the text null.
            sb.append(postData.get(key)).append("\r\n");
        }
        // For {a=1} with boundary B the body is --B, the Content-Disposition line, a blank line,
        // 1, then an extra blank line and --B--.
        sb.append("\r\n").append("--").append(boundary).append("--").append("\r\n");
        // The body is encoded as UTF-8, matching the declared charset.
        wr.write(sb.toString().getBytes("UTF-8"));
        wr.flush();
    }
}
