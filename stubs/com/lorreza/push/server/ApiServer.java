// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.AesUtils2;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * The replacement of the wz SDK's API server, on 127.0.0.1 only. It speaks the two encodings the
 * app uses:
 * <ul>
 * <li>wz routes (Retrofit, HttpClient): the body is the URL-encoded AES text (HttpParamsUtils' key)
 * of a JSON object whose "data" field is again AES text of the app's and user's fields; the answer
 * is a ResultBean whose "obj" is the payload's JSON, AES-encrypted with the sign key
 * ("security": true).</li>
 * <li>stat routes (BaseApiClient): the body is plain JSON with an AES "data" field; the answer is
 * {errCode, msg, obj, error} with "obj" encrypted by AesUtils2 with the app key.</li>
 * <li>uploads (multipart/form-data, not encrypted): the text parts are the fields, each a JSON
 * value as Retrofit's Gson converter writes it; the files a route keeps are served back under
 * /uploads/.</li>
 * </ul>
 * The key exchange (ApiConfig's public-key and request-urls): the server's RSA public key, then a
 * session AES key and iv sealed with its private key; requests the app then makes with that key
 * (skType 2) are read with it, and their answers are encrypted with it.
 * Routes come from the ApiRoutes classes of the package com.lorreza.push.server.routes. State
 * (devices, users, coins) is kept in a ServerState for as long as the server runs.
 */
public class ApiServer {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String ROUTES_PACKAGE = "com.lorreza.push.server.routes";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> wzRoutes = new ConcurrentHashMap<>();
    private final Map<String, Route> statRoutes = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile ServerState state = new ServerState();
    private final List<String> calls = new ArrayList<>();
    private HttpServer server;
    private File uploads;

    private static final KeyPair KEYS;
    private static final String SESSION_KEY = randomText(16);
    private static final String SESSION_IV = randomText(16);

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomText(int length) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    /** The RSA public key (X.509, Base64), as the public-key route hands it out. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** The session key (0) or iv (1) sealed with the private key (Base64), as request-urls hands them out. */
    public static String sealedSessionKey(int which) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEYS.getPrivate());
        byte[] text = (which == 0 ? SESSION_KEY : SESSION_IV).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text));
    }

    /**
     * Starts a server on 127.0.0.1 at the port (0: any free one) with every route set found.
     */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.loadRoutes();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    private static ApiServer shared;

    /**
     * The server that tests and the start command use: started once, at the port of the system
     * property wz.api.url (the build reserves a free one), or at any free port, which the property
     * then names. It keeps running (its state too) until the JVM ends.
     */
    public static synchronized ApiServer forTests() throws IOException {
        if (shared == null) {
            String url = System.getProperty("wz.api.url", "");
            int port = 0;
            int colon = url.lastIndexOf(':');
            if (url.startsWith("http://127.0.0.1:") && colon > 0) {
                port = Integer.parseInt(url.substring(colon + 1).replaceAll("[^0-9].*$", ""));
            }
            shared = start(port);
            System.setProperty("wz.api.url", shared.url());
        }
        return shared;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The base URL, e.g. http://127.0.0.1:34567 (what the system property wz.api.url takes).
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public ServerState state() {
        return state;
    }

    /**
     * Forgets every device, user and setting (a new state), and the calls seen.
     */
    public synchronized void reset() {
        state = new ServerState();
        calls.clear();
    }

    /**
     * A route of the wz API (Retrofit services).
     */
    public void route(String path, Route route) {
        wzRoutes.put(path, route);
    }

    /**
     * A route of the device/stat API (BaseApiClient requests).
     */
    public void statRoute(String path, Route route) {
        statRoutes.put(path, route);
    }

    /**
     * A page served as is to GET (the H5 pages' stand-ins).
     */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    /**
     * A file served as is to GET (downloads such as an update's APK).
     */
    public void file(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /**
     * Keeps an uploaded file and answers the address it is served at.
     */
    public synchronized String keepUpload(ApiRequest.Upload upload) throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("wz-uploads").toFile();
        }
        String ext = upload.fileName.lastIndexOf('.') > 0 ? upload.fileName.substring(upload.fileName.lastIndexOf('.')) : "";
        File file = new File(uploads, System.nanoTime() + ext.replaceAll("[^.A-Za-z0-9]", ""));
        Files.write(file.toPath(), upload.bytes);
        return url() + "/uploads/" + file.getName();
    }

    /**
     * The paths requested so far, in order.
     */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void loadRoutes() {
        String dir = ROUTES_PACKAGE.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = ApiServer.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            names.add(f.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String n = entries.nextElement().getName();
                            if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                                names.add(n.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the route sets", e);
        }
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("$")) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(ROUTES_PACKAGE + "." + n.substring(0, n.length() - 6), true,
                        ApiServer.class.getClassLoader());
                if (ApiRoutes.class.isAssignableFrom(cls) && !cls.isInterface()) {
                    ((ApiRoutes) cls.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // One broken route set leaves the others working.
                System.err.println("[ApiServer] route set " + n + " skipped: " + e);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            calls.add(path);
        }
        try {
            String html = pages.get(path);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html);
                return;
            }
            File kept = uploads == null || !path.startsWith("/uploads/") ? null : new File(uploads, path.substring(9));
            byte[] bytes = files.get(path);
            if (bytes != null || kept != null && kept.isFile() && kept.getParentFile().equals(uploads)) {
                bytes = bytes != null ? bytes : Files.readAllBytes(kept.toPath());
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            boolean stat = statRoutes.containsKey(path);
            Route route = stat ? statRoutes.get(path) : wzRoutes.get(path);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"error\":true,\"errCode\":\"404\",\"msg\":\"no route " + path + "\"}");
                return;
            }
            ApiRequest request = decode(ex, path);
            Reply reply = route.handle(request, state());
            String body = stat ? statEnvelope(reply) : wzEnvelope(reply, sessionKeyed(request.fields()));
            send(ex, reply.status, "application/json; charset=utf-8", body);
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"error\":true,\"errCode\":\"500\",\"msg\":" + gson.toJson(String.valueOf(e)) + "}");
        }
    }

    private ApiRequest decode(HttpExchange ex, String path) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        byte[] raw = readBytes(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            Map<String, ApiRequest.Upload> files = new LinkedHashMap<>();
            Map<String, Object> fields = multipart(raw, type, files);
            return new ApiRequest(path, headers, fields, new LinkedHashMap<>(), files);
        }
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (!body.isEmpty() && !body.startsWith("{")) {
            String text = URLDecoder.decode(body, "UTF-8");
            String plain = AesUtils.decrypt(text, HttpParamsUtils.getAesKey());
            if (plain == null || !plain.trim().startsWith("{")) {
                // after the key exchange the whole body is encrypted with the session key
                plain = AesUtils.decrypt(text, SESSION_KEY, SESSION_IV);
            }
            if (plain == null) {
                throw new IOException("undecodable body");
            }
            body = plain.trim();
        }
        Map<String, Object> fields = body.isEmpty() ? new LinkedHashMap<>() : toMap(body);
        Map<String, Object> data = new LinkedHashMap<>();
        Object d = fields.get("data");
        if (d instanceof String) {
            String plain = sessionKeyed(fields) ? AesUtils.decrypt((String) d, SESSION_KEY, SESSION_IV)
                    : AesUtils.decrypt((String) d, HttpParamsUtils.getAesKey());
            if (plain == null && !sessionKeyed(fields)) {
                plain = AesUtils.decrypt((String) d, SESSION_KEY, SESSION_IV);
            }
            if (plain == null) {
                plain = HAesUtils.decrypt((String) d, HttpParamsUtils.getAesKey());
            }
            if (plain != null && plain.trim().startsWith("{")) {
                data.putAll(toMap(plain));
            }
        }
        return new ApiRequest(path, headers, fields, data);
    }

    /** skType 2: the data were encrypted with the session key. */
    private static boolean sessionKeyed(Map<String, Object> fields) {
        Object skType = fields.get("skType");
        return skType != null && "2".equals(String.valueOf(skType).replace(".0", ""));
    }

    /**
     * The parts of a multipart body: text parts as fields (a JSON string read as its text), file
     * parts into files.
     */
    private static Map<String, Object> multipart(byte[] raw, String type, Map<String, ApiRequest.Upload> files) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return fields;
        }
        byte[] sep = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(raw, sep, start);
            int headEnd = indexOf(raw, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + blank.length, next - 2);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (fileName.find()) {
                    files.put(name.group(1), new ApiRequest.Upload(fileName.group(1), content));
                } else {
                    String text = new String(content, StandardCharsets.UTF_8);
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        fields.put(name.group(1), e.isJsonPrimitive() ? e.getAsString() : text);
                    } catch (RuntimeException notJson) {
                        fields.put(name.group(1), text);
                    }
                }
            }
            at = next;
        }
        return fields;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            int j = 0;
            while (j < what.length && in[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private Map<String, Object> toMap(String json) {
        Map<String, Object> map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    private String payloadJson(Object payload) {
        if (payload == null) {
            return null;
        }
        if (payload instanceof String) {
            String s = ((String) payload).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                JsonElement e = JsonParser.parseString(s);
                return gson.toJson(e);
            }
        }
        return gson.toJson(payload);
    }

    private String wzEnvelope(Reply reply, boolean sessionKeyed) {
        Map<String, Object> map = new LinkedHashMap<>();
        String json = reply.text ? (String) reply.payload : payloadJson(reply.payload);
        map.put("errCode", reply.errCode);
        map.put("msg", reply.msg);
        map.put("timestamp", System.currentTimeMillis());
        map.put("error", reply.error);
        map.put("security", json != null);
        map.put("obj", json == null ? null : sessionKeyed ? AesUtils.encrypt(json, SESSION_KEY, SESSION_IV)
                : AesUtils.encrypt(json, HttpParamsUtils.getSignKey()));
        return gson.toJson(map);
    }

    private String statEnvelope(Reply reply) {
        Map<String, Object> map = new LinkedHashMap<>();
        String json = payloadJson(reply.payload);
        map.put("errCode", reply.errCode);
        map.put("msg", reply.msg);
        map.put("error", reply.error);
        map.put("obj", json == null ? null : AesUtils2.encrypt(json, APP_KEY));
        return gson.toJson(map);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
