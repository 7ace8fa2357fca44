package com.alnenix.support;

/**
 * Addresses of the task SDK's server. The base is the system property "mzqtask.api.base" (this
 * machine by default); a path is appended to it.
 */
public class ApiUrls {

    public static final String BASE_URL_PROPERTY = "mzqtask.api.base";

    public static String base() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18810");
    }

    public static String getUrl(String path) {
        return base() + path;
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }
}
