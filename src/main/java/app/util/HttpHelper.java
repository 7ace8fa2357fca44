/*
 * Runs HTTP requests through HttpURLConnection, with GET in openStream and POST in openPostStream.
 * Both open the connection through openConnection, which chooses between a device proxy and a
 * direct link. openStream also appends a key parameter from signUrl, while openPostStream sends
 * the URL as given. Both take timeouts from getTimeout, log the error body for status 400 and
 * above, and return the input stream. fetchText and postJsonText read that stream into text.
 */
package app.util;

import android.content.Context;
import android.net.Proxy;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;

public class HttpHelper
{
    public static InputStream openStream(Context context,
                                         URL url,
                                         String userAgent, String cookie, Map<String, String> properties) throws IOException
    {
        if (context == null)
            throw new IllegalArgumentException("context");

        if (url == null)
            throw new IllegalArgumentException("url");

        // The signed URL is the one requested, but the timeouts below are chosen from the original
        // URL string.
        URL signedUrl = new URL(signUrl(url.toString()));

        // setFollowRedirects is static, so this sets redirect handling for every HttpURLConnection
        // created afterwards in the process.
        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection conn = openConnection(context, signedUrl);
        conn.setConnectTimeout(getTimeout(context, url.toString()));
        conn.setReadTimeout(getTimeout(context, url.toString()));

        if (! TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-agent", userAgent);
        }

        // Unlike userAgent, an empty cookie string is still sent.
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }

        if (properties != null) {
            for(String key: properties.keySet()) {
                conn.setRequestProperty(key, properties.get(key));
            }
        }

        int response = 0;
        String rs = "";

        // Reading the response code sends the request. For status 400 or higher the error body is
        // joined without line separators and logged, and any exception here, including one from a
        // null error stream, is swallowed so the code still reaches getInputStream.
        try {
            response = conn.getResponseCode();
            if (response >= 400) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "utf-8"));
                String thisLine;
                while ((thisLine = reader.readLine()) != null) {
                    rs = rs + thisLine;
                }
                reader.close();
                LogUtils2.logError("AGS.Network", "error reason" + rs);
            }
        } catch (Exception e) {

        }

        // For error statuses HttpURLConnection.getInputStream throws an IOException, so callers
        // see failures as exceptions; the caller must close the returned stream.
        InputStream responseStream = conn.getInputStream();
        return responseStream;
    }

    /**
     * A reachable network gives 30000 ms. Otherwise a domain containing wap gives 15000 ms and
     * anything else 8000 ms, so with no network "wap.host" gives 15000. A null domain, as
     * openPostStream passes, can only give 30000 or 8000.
     */
    public static int getTimeout(Context context, String domain) {
        if (context != null && DeviceUtil.isNetworkAvailable(context)) {
            return 30*1000;
        }
        if (! TextUtils.isEmpty(domain) && (domain.indexOf("wap") != -1)) {
            return 15*1000;
        }
        return 8*1000;
    }

    /**
     * Each line is re-ended with CRLF, so a non-empty body always ends with CRLF and its original
     * line endings are normalised, while an empty body gives "". An unknown charset name makes the
     * reader throw UnsupportedEncodingException, an IOException.
     */
    public static String fetchText(Context context, URL url, String userAgent, String charset, String cookie) throws IOException {
        InputStream responseStream = null;

        try {
            responseStream = HttpHelper.openStream(context, url, userAgent, cookie, null);
            StringBuilder result = new StringBuilder(1024);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, charset));
            String thisLine;
            while ((thisLine = reader.readLine()) != null) {
                result.append(thisLine);
                result.append("\r\n");
            }

            return result.toString();
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    LogUtils2.logError("AGS.Network", "Failed to close responseStream" + e.toString());
                }
            }
        }
    }

    /**
     * Returns null for a null or empty URL. Otherwise the result of SystemUtils.toDigestHex over
     * the URL plus a fixed salt is added as the key parameter, joined with & when the URL already
     * has a ? and with ? otherwise; a/b?x=1 becomes a/b?x=1&key=<digest>.
     */
    public static String signUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }

        String sign = new String();
		 /*
         * Add auth code
		 */
        boolean containQ = false;
        if (url.indexOf("?") != -1)
        {
            containQ = true;
        }

        String strTemp = String.format("%s%s", url, "YOUR_URL_SIGNING_SALT");
        sign = SystemUtils.toDigestHex(strTemp);
        if (containQ)
        {
            url = String.format("%s&key=%s", url, sign);
        } else
        {
            url = String.format("%s?key=%s", url, sign);
        }

        return url;
    }


    public static String fetchUrlText(Context context, URL url) throws IOException {
        return HttpHelper.fetchText(context, url, null, "UTF-8", null);
    }

    /**
     * When the http_proxy_enabled setting is absent, the default 1 makes this return true.
     */
    public static final boolean isProxyEnabled(Context context) {
        return (Settings.Secure.getInt(context.getContentResolver(), "http_proxy_enabled", 1) != 0);
    }

    /**
     * Only JSON is matched in openPostStream, so FORM falls to the default branch and is sent
     * form-urlencoded.
     */
    public static enum BodyFormat {
        JSON,
        FORM
    }

    /**
     * Returns the real status, or 500 when getResponseCode throws NumberFormatException or
     * NullPointerException; an IOException still propagates.
     */
    public static int getResponseCodeSafe(HttpURLConnection conn) throws IOException {
        try {
            return conn.getResponseCode();
        } catch(NumberFormatException ex) {
            LogUtils2.logErrorWithThrowable("AGS.Network", "Bad response code", ex);
        } catch(NullPointerException ex) {
            LogUtils2.logErrorWithThrowable("AGS.Network", "NullPointerException", ex);
        }
        return 500;
    }

    public static InputStream openPostStream(Context context,
                                             URL url,
                                             String body,
                                             Map<String, String> properties,
                                             String userAgent,
                                             String cookie,
                                             BodyFormat format) throws IOException {
        // Unlike openStream, context is not checked and the URL goes out unsigned; openConnection
        // and getTimeout both accept a null context.
        if (url == null)
            throw new IllegalArgumentException("url");

        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection conn = openConnection(context, url);

        conn.setRequestProperty("Charset", "UTF-8");
        conn.setConnectTimeout(getTimeout(context, null));
        conn.setReadTimeout(getTimeout(context, null));
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");

        if (!TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-agent", userAgent);
        }

        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }

        // addRequestProperty adds to any value already set for the key, such as User-agent above,
        // instead of replacing it. Entries with an empty key are skipped.
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                if(!TextUtils.isEmpty(k)) {
                    conn.addRequestProperty(k, v);
                }
            }
        }

        // format must be non-null when body is non-empty, since a switch on a null enum throws
        // NullPointerException. Content-Length counts the same default-charset bytes that are
        // written, and a null or empty body sends no output.
        if (!TextUtils.isEmpty(body)) {
            switch (format) {
                case JSON:
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                    conn.getOutputStream().write(body.getBytes());
                    break;

                default:
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                    conn.getOutputStream().write(body.getBytes());
                    break;
            }
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
        }

        // This first read only feeds the debug log; the second read inside the try returns the
        // status already received.
        int response = getResponseCodeSafe(conn);
        if (LogUtils2.isDebugEnabled()) LogUtils2.logDebug("AGS.Network", "response code " + response);
        String rs = "";
        try {
            response = conn.getResponseCode();
            if (response >= 400) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "utf-8"));
                String thisLine;
                while ((thisLine = reader.readLine()) != null) {
                    rs = rs + thisLine;
                }
                reader.close();
                LogUtils2.logError("AGS.Network", "error reason" + rs);
            }
        } catch (Exception e) {


        }
        // As in openStream, error statuses make getInputStream throw, and the caller must close
        // the returned stream.
        InputStream responseStream = conn.getInputStream();
        return responseStream;
    }

    /**
     * Open either a proxied connection or a standard connection, depending on the device's proxy settings.
     */
    public static HttpURLConnection openConnection(Context context, URL url) throws IOException {
        HttpURLConnection connection;
        String host = null;
        int port = -1;
        boolean isProxied = false;


        // The system-wide default proxy comes first. It is checked only when a network is
        // reachable and used only with a non-empty host and a positive port.
        if(context != null && DeviceUtil.isNetworkAvailable(context)){
            host = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
            isProxied = (!TextUtils.isEmpty(Proxy.getDefaultHost()) && port > 0);
        }

        // With no proxy yet, the per-context proxy is read without a port check. When the
        // wifi-only setting is on, DeviceUtil.isWapProxy decides whether to keep it.
        if (context != null && isProxied != true){
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);

            isProxied = (!TextUtils.isEmpty(Proxy.getHost(context)) && isProxyEnabled(context));

            if(isProxied && isWifiOnlyProxy(context) ){
                isProxied = DeviceUtil.isWapProxy(context);
            }
        }

        if (isProxied) {

            // A port outside 0 to 65535, such as -1, makes InetSocketAddress throw
            // IllegalArgumentException. That and UnsupportedOperationException are logged, and the
            // code falls through to a direct connection.
            try {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
                connection = (HttpURLConnection) url.openConnection(proxy);
                return connection;
            } catch (IllegalArgumentException iae) {
                LogUtils2.logErrorWithThrowable("AGS.Network", "", iae);
            } catch (UnsupportedOperationException iae) {
                LogUtils2.logErrorWithThrowable("AGS.Network", "", iae);
            }
        }
        connection = (HttpURLConnection) url.openConnection();

        return connection;
    }

    /**
     * headers become openPostStream properties, so they are added rather than replacing existing
     * values. The reply is read as UTF-8 with CRLF after every line, and a close failure is
     * printed, not thrown.
     */
    public static String postJsonText(Context context, URL url, Map<String, String> headers,String data)
            throws IOException {

        InputStream responseStream = null;

        try {
            responseStream = openPostStream(context, url, data, headers, null , null, BodyFormat.JSON);

            StringBuilder result = new StringBuilder(1024);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "UTF-8"));
            String thisLine;
            while ((thisLine = reader.readLine()) != null) {
                result.append(thisLine);
                result.append("\r\n");
            }
            return result.toString();

        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * An absent http_proxy_wifi_only setting counts as 0, so this returns false.
     */
    public static final boolean isWifiOnlyProxy(Context context) {
        return (Settings.Secure.getInt(context.getContentResolver(), "http_proxy_wifi_only", 0) != 0);
    }




}
