package app.obrovia.core.net.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/**
 * The HTTP helper of the task screens (com.yj.obrovia). The screens import it under several names
 * (PageStatus, HttpRequests, Requests, RequestManager, HttpFactory, ...): a builder per request, sent on a
 * background thread, its answer handed to an {@link ApiCallback} on the main thread. Requests started with a
 * tag can be cancelled by that tag (a cancelled request calls no callback).
 */
public class Http {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Object, List<Builder>> RUNNING = Collections.synchronizedMap(new LinkedHashMap<>());

    public static Builder get(String url) {
        return new Builder(url, "GET");
    }

    public static Builder post(String url) {
        return new Builder(url, "POST");
    }

    /** Same as {@link #post(String)}; the explicit type argument is the builder type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T extends Builder> T post(String url, Class<T> type) {
        return (T) post(url);
    }

    public static Builder newRequest(String url) {
        return post(url);
    }

    public static Builder request(String url) {
        return post(url);
    }

    public static Builder create(String urlOrKey) {
        return post(ApiUrls.urlOf(urlOrKey));
    }

    /** Cancels every request started with this tag. */
    public static void cancel(Object tag) {
        List<Builder> list = RUNNING.remove(tag);
        if (list == null) return;
        synchronized (list) {
            for (Builder b : list) b.cancelled = true;
        }
    }

    public static void clear(Object tag) {
        cancel(tag);
    }

    /** Forgets what is kept under key: running requests started with it are cancelled. */
    public static void remove(Object key) {
        cancel(key);
    }

    /** Sends a request whose answer nobody reads (a report). */
    public static void report(Object url) {
        post(String.valueOf(url)).enqueue(null);
    }

    /**
     * Downloads a file into a folder on the calling (background) thread, reporting progress; a download
     * started with a tag stops when {@code get().cancel(tag)} is called.
     */
    public static class Downloader {
        private static final Downloader INSTANCE = new Downloader();
        private static final Map<Object, Request> ACTIVE = Collections.synchronizedMap(new LinkedHashMap<>());

        public interface ProgressListener {
            void onProgress(int progress, long byteSum, long byteTotal);
        }

        public static Downloader get() {
            return INSTANCE;
        }

        public static Request create(String url) {
            return new Request(url);
        }

        public void cancel(Object tag) {
            Request r = ACTIVE.remove(tag);
            if (r != null) r.cancelled = true;
        }

        public static class Request {
            final String url;
            String folder;
            Object tag;
            ProgressListener listener;
            volatile boolean cancelled;

            Request(String url) {
                this.url = url;
            }

            public Request path(String folder) {
                this.folder = folder;
                return this;
            }

            public Request tag(Object tag) {
                this.tag = tag;
                return this;
            }

            public Request listener(ProgressListener listener) {
                this.listener = listener;
                return this;
            }

            /** Downloads and returns the file's path; throws when the download fails or is cancelled. */
            public String start() throws Exception {
                if (tag != null) ACTIVE.put(tag, this);
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(30000);
                    if (c.getResponseCode() >= 400) throw new java.io.IOException("HTTP " + c.getResponseCode());
                    long total = c.getContentLengthLong();
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int q = name.indexOf('?');
                    if (q >= 0) name = name.substring(0, q);
                    if (name.isEmpty()) name = "download";
                    File out = new File(folder, name);
                    long sum = 0;
                    int last = -1;
                    try (InputStream in = c.getInputStream(); java.io.FileOutputStream fo = new java.io.FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            if (cancelled) throw new java.io.IOException("cancelled");
                            fo.write(buf, 0, n);
                            sum += n;
                            int p = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (p != last && p < 100 && listener != null) listener.onProgress(p, sum, total);
                            last = p;
                        }
                    }
                    c.disconnect();
                    if (listener != null) listener.onProgress(100, sum, total > 0 ? total : sum);
                    return out.getPath();
                } finally {
                    if (c != null) c.disconnect();
                    if (tag != null) ACTIVE.remove(tag);
                }
            }
        }
    }

    /** A multipart body: files and fields. */
    public static class Body {
        final Map<String, Object> parts = new LinkedHashMap<>();

        public static Body newBuilder() {
            return new Body();
        }

        public Body file(String name, File file) {
            parts.put(name, file);
            return this;
        }

        public Body field(String name, String value) {
            parts.put(name, value);
            return this;
        }

        public Body build() {
            return this;
        }
    }

    public static class Builder {
        final String method;
        String url;
        Object tag;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        String json;
        Body body;
        ApiCallback<?> callback;
        Object converter;
        volatile boolean cancelled;

        Builder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder header(String name, String value) {
            if (value != null) headers.put(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            return header(name, value);
        }

        public Builder param(String name, Object value) {
            if (value != null) params.put(name, String.valueOf(value));
            return this;
        }

        public Builder query(String name, Object value) {
            return param(name, value);
        }

        public Builder intParam(String name, int value) {
            return param(name, value);
        }

        public Builder upJson(Object json) {
            this.json = String.valueOf(json);
            return this;
        }

        public Builder body(Body body) {
            this.body = body;
            return this;
        }

        public Builder converter(Object converter) {
            this.converter = converter;
            return this;
        }

        public Builder build() {
            return this;
        }

        /** Sets the callback and sends the request. */
        public Builder callback(ApiCallback<?> callback) {
            this.callback = callback;
            if (converter == null) start();
            return this;
        }

        public void start() {
            enqueue(callback);
        }

        public void perform(ApiCallback<?> callback) {
            enqueue(callback);
        }

        public void execute(ApiCallback<?> callback) {
            enqueue(callback);
        }

        public void enqueue(final ApiCallback<?> cb) {
            this.callback = cb;
            if (tag != null) {
                List<Builder> list = RUNNING.get(tag);
                if (list == null) {
                    list = Collections.synchronizedList(new ArrayList<>());
                    RUNNING.put(tag, list);
                }
                list.add(this);
            }
            if (cb != null) cb.onStart();
            Future<?> ignored = EXECUTOR.submit(() -> {
                ApiResponse<String, String> response;
                Exception error = null;
                try {
                    response = send();
                } catch (Exception e) {
                    response = null;
                    error = e;
                }
                final ApiResponse<String, String> r = response;
                final Exception err = error;
                MAIN.post(() -> deliver(cb, r, err));
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void deliver(ApiCallback cb, ApiResponse<String, String> r, Exception err) {
            if (tag != null) {
                List<Builder> list = RUNNING.get(tag);
                if (list != null) list.remove(this);
            }
            if (cancelled || cb == null) return;
            try {
                if (err != null) cb.onException(err);
                else cb.onResponse(r);
            } finally {
                cb.onEnd();
            }
        }

        ApiResponse<String, String> send() throws Exception {
            String query = encode(params);
            String target = url;
            boolean get = "GET".equals(method);
            if (get && !query.isEmpty()) target += (target.contains("?") ? "&" : "?") + query;
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod(method);
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (!get) {
                c.setDoOutput(true);
                byte[] data;
                if (body != null) {
                    String boundary = "----obrovia" + System.nanoTime();
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    data = multipart(boundary);
                } else if (json != null) {
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    data = json.getBytes("UTF-8");
                } else {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    data = query.getBytes("UTF-8");
                }
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = in == null ? "" : read(in);
            c.disconnect();
            return new ApiResponse<>(code, text);
        }

        private byte[] multipart(String boundary) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Map<String, Object> all = new LinkedHashMap<>();
            for (Map.Entry<String, String> p : params.entrySet()) all.put(p.getKey(), p.getValue());
            all.putAll(body.parts);
            for (Map.Entry<String, Object> p : all.entrySet()) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (p.getValue() instanceof File) {
                    File f = (File) p.getValue();
                    out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\"" + f.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (FileInputStream fin = new FileInputStream(f)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = fin.read(buf)) > 0) out.write(buf, 0, n);
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n" + p.getValue())
                            .getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return out.toByteArray();
        }
    }

    static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** True when the body is a JSON object whose "code" is 200 (or 0). */
    static boolean accepted(String text) {
        try {
            JSONObject o = new JSONObject(text);
            int code = o.optInt("code", -1);
            return code == 200 || code == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
