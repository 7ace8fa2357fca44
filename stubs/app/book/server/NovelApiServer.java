/*
 * Replacement for the novel API server (stand-in, not the real service) behind
 * NovelUtils.getBaseUrl() + "&type=...": a small HTTP server on the loopback address only. The
 * system property novel.api.host (e.g. http://127.0.0.1:8790) points the app at it.
 *
 * Each type is answered by a NovelApiHandler. The parts add types in their own files: a class
 * named in TYPE_GROUPS with "public static void register(NovelApiServer server)" that calls
 * server.register("type", handler) (see ShelfTypes and the README). A type whose reply is a file
 * (a book's offline data) is added with registerFile and served by byte ranges.
 */
package app.book.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelApiServer {
    /** The type groups of the parts, loaded by name; a group not (yet) in the build is skipped. */
    public static final String[] TYPE_GROUPS = {
            "app.book.server.ShelfTypes",   // novel entry and shelf
            "app.book.server.ReaderTypes",  // reader
            "app.book.server.DetailTypes",  // novel detail, pay, download, web
            "app.book.server.GuideTypes",   // novel ads and guides
            "app.book.server.ListenTypes",  // listen and danmaku
            "app.book.server.StorePages",   // novel store and detail pages
    };

    private final Map<String, NovelApiHandler> handlers = new ConcurrentHashMap<>();
    public final NovelBookData data;
    private ServerSocket socket;
    private ExecutorService pool;

    public NovelApiServer(NovelBookData data) {
        this.data = data;
        for (String group : TYPE_GROUPS) {
            try {
                Class.forName(group).getMethod("register", NovelApiServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that part's types are not in the build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(group, e);
            }
        }
    }

    public void register(String type, NovelApiHandler handler) {
        handlers.put(type, handler);
    }

    /** A type whose reply is a file's bytes (e.g. a book's offline data), not a JSON block. */
    public interface FileHandler {
        byte[] file(NovelApiRequest request) throws Exception;
    }

    private final Map<String, FileHandler> files = new ConcurrentHashMap<>();

    /** Registers a file type: served whole, or by the request's "Range: bytes=a-b[,c-d...]". */
    public void registerFile(String type, FileHandler handler) {
        files.put(type, handler);
    }

    /** A web page of the novel.fe.host setting (served by this server too), by its path. */
    public interface PageHandler {
        String page(NovelApiRequest request) throws Exception;
    }

    private final Map<String, PageHandler> pages = new ConcurrentHashMap<>();

    /** Registers a page: a request of the path (GET or POST, with or without a type) is answered with its HTML. */
    public void registerPage(String path, PageHandler handler) {
        pages.put(path, handler);
    }

    private Predicate<NovelApiRequest> holdWhich;
    private CountDownLatch holdRelease;
    private CountDownLatch holdReached;

    /**
     * For a test's own call: the requests that which takes wait for release before they are
     * answered; the latch returned opens once the first of them has come.
     */
    public synchronized CountDownLatch hold(Predicate<NovelApiRequest> which, CountDownLatch release) {
        holdWhich = which;
        holdRelease = release;
        holdReached = new CountDownLatch(1);
        return holdReached;
    }

    private synchronized CountDownLatch takeHold(NovelApiRequest request) {
        if (holdWhich == null || !holdWhich.test(request)) {
            return null;
        }
        holdReached.countDown();
        return holdRelease;
    }

    /** The address the server listens on (as start returned it), for URLs that replies carry. */
    public synchronized String base() {
        return socket == null ? "" : "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** The handler a type has so far (a later group may add to another group's reply); null if none. */
    public NovelApiHandler handler(String type) {
        return handlers.get(type);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free one. Returns the base for novel.api.host. */
    public synchronized String start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool();
        final ServerSocket server = socket;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
            pool.shutdownNow();
            socket = null;
        }
    }

    /** Answers one call: the reply is {"errno":0,"errmsg":"","novel":{type:block}}. */
    public String answer(String type, Map<String, String> params, String user) {
        NovelApiHandler handler = type == null ? null : handlers.get(type);
        try {
            JSONObject reply = new JSONObject();
            if (handler == null) {
                reply.put("errno", 404);
                reply.put("errmsg", "unknown type " + type);
                return reply.toString();
            }
            JSONObject block = handler.handle(new NovelApiRequest(type, params, user, data));
            reply.put("errno", 0);
            reply.put("errmsg", "");
            JSONObject novel = new JSONObject().put(type, block);
            if (block.optJSONArray("data") != null) {
                // list replies are also read at novel.data (NovelListParser)
                novel.put("data", block.getJSONArray("data"));
            }
            Object beside = block.remove("novel");
            if (beside instanceof JSONObject) {
                // blocks of other types that the reply carries beside this one
                for (java.util.Iterator<String> keys = ((JSONObject) beside).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    novel.put(key, ((JSONObject) beside).get(key));
                }
            }
            reply.put("novel", novel);
            return reply.toString();
        } catch (Exception e) {
            return "{\"errno\":500,\"errmsg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            Map<String, String> params = new HashMap<>();
            int q = target.indexOf('?');
            if (q >= 0) {
                parseForm(target.substring(q + 1), params);
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            parseForm(new String(body, 0, read, StandardCharsets.UTF_8), params);
            String type = params.get("type");
            CountDownLatch release = takeHold(new NovelApiRequest(type, params, userOf(headers.get("cookie")), data));
            if (release != null) {
                release.await();
            }
            if (type != null && files.containsKey(type)) {
                serveFile(client.getOutputStream(), files.get(type).file(new NovelApiRequest(type, params,
                        userOf(headers.get("cookie")), data)), headers.get("range"));
                return;
            }
            PageHandler page = pages.get(q >= 0 ? target.substring(0, q) : target);
            if (page != null) {
                byte[] html = page.page(new NovelApiRequest(null, params, userOf(headers.get("cookie")), data))
                        .getBytes(StandardCharsets.UTF_8);
                OutputStream os = client.getOutputStream();
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                        + html.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                os.write(html);
                os.flush();
                return;
            }
            String reply = answer(type, params, userOf(headers.get("cookie")));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            if ("chapter".equals(params.get("type")) || "offlinechapter".equals(params.get("type"))) {
                // the catalog types' bodies come gzip-compressed (the client inflates them itself)
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
            }
            OutputStream os = client.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            // the client went away or sent no HTTP
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A file reply: 404 when there is none; 206 with Content-Range for one range; for several, a
     * multipart/byteranges body whose parts carry their Content-Type and Content-Range.
     */
    static void serveFile(OutputStream os, byte[] file, String range) throws IOException {
        if (file == null) {
            os.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        String head = "HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\n";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] ranges = range == null || !range.startsWith("bytes=") ? new String[0] : range.substring(6).split(",");
        if (ranges.length == 0) {
            body.write(file);
        } else {
            String boundary = "novelrange";
            head = ranges.length == 1 ? "HTTP/1.1 206 Partial Content\r\nContent-Type: text/plain; charset=utf-8\r\n"
                    : "HTTP/1.1 206 Partial Content\r\nContent-Type: multipart/byteranges; boundary=" + boundary + "\r\n";
            for (String r : ranges) {
                String[] se = r.trim().split("-", 2);
                int start = Integer.parseInt(se[0]);
                int end = Math.min(se.length > 1 && !se[1].isEmpty() ? Integer.parseInt(se[1]) : file.length - 1, file.length - 1);
                String contentRange = "bytes " + start + "-" + end + "/" + file.length;
                if (ranges.length == 1) {
                    head += "Content-Range: " + contentRange + "\r\n";
                } else {
                    body.write(("\r\n--" + boundary + "\r\nContent-Type: text/plain\r\nContent-Range: " + contentRange
                            + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                }
                body.write(file, start, end - start + 1);
            }
            if (ranges.length > 1) {
                body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
            }
        }
        os.write((head + "Content-Length: " + body.size() + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        body.writeTo(os);
        os.flush();
    }

    static String userOf(String cookie) {
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && "BDUSS".equals(kv[0]) && !kv[1].isEmpty() && !"null".equals(kv[1])) {
                    return kv[1];
                }
            }
        }
        return "guest";
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
