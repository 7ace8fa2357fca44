// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One decoded request to the API server: its path, headers, the top-level fields of the body and
 * the decrypted "data" fields (the app's, user's and business fields). Values keep their JSON
 * types (String, Number, Boolean, Map, List). A multipart body gives its text parts as fields and
 * its file parts as uploads.
 */
public class ApiRequest {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final String path;
    private final Map<String, String> headers;
    private final Map<String, Object> fields;
    private final Map<String, Object> data;
    private final Map<String, Upload> files;

    ApiRequest(String path, Map<String, String> headers, Map<String, Object> fields, Map<String, Object> data) {
        this(path, headers, fields, data, new HashMap<>());
    }

    ApiRequest(String path, Map<String, String> headers, Map<String, Object> fields, Map<String, Object> data,
               Map<String, Upload> files) {
        this.path = path;
        this.headers = headers;
        this.fields = fields;
        this.data = data;
        this.files = files;
    }

    /** The file part of that name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public Map<String, Object> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public Map<String, Object> data() {
        return Collections.unmodifiableMap(data);
    }

    /**
     * A field of the decrypted data, else of the top level, else the header of that name.
     */
    public String param(String name) {
        Object v = data.get(name);
        if (v == null) {
            v = fields.get(name);
        }
        if (v == null) {
            return header(name);
        }
        return String.valueOf(v);
    }

    public int intParam(String name, int defaultValue) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? defaultValue : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String deviceId() {
        return param("deviceId");
    }

    public String hzToken() {
        return param("hzToken");
    }
}
