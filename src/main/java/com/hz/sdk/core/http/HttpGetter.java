/*
 * Performs a plain HTTP GET and returns the body as UTF-8 text. httpGet delegates to
 * httpGetWithAgent with no agent, which then sends "Android" as the User-Agent. Caching and
 * redirect following are off, and connect and read each time out after 20 seconds. Only a 200
 * status is read; any other status becomes an IOException, and the input stream is closed in the
 * finally block.
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.StreamCloser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetter {

    private static String readStream(InputStream is) throws Throwable {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Reads in 1 KB chunks until end of stream, then decodes all bytes at once, so a
        // multi-byte UTF-8 character split across two chunks still decodes correctly.
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return new String(baos.toByteArray(), ApiHelper.CHARSET_UTF8);
    }



    public static String httpGet(String urlS) throws Throwable {
        return httpGetWithAgent(urlS, null);
    }

    public static String httpGetWithAgent(String urlS, String userAgent) throws Throwable {
        URL url = new URL(urlS);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
        urlConnection.setUseCaches(false);
        // A 3xx reply is not followed; it reaches the default branch and is thrown as a status
        // error.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setReadTimeout(20000);
        urlConnection.setConnectTimeout(20000);
        urlConnection.connect();

        BufferedInputStream inputStream = null;
        try {
            final int code = urlConnection.getResponseCode();
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    return HttpGetter.readStream(inputStream);
                default:
                    throw new IOException("Http Status Code Error: " + code);
            }
        } finally {
            StreamCloser.close(inputStream);
        }
    }

}
