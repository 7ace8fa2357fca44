/*
 * Offers route and report hooks with empty bodies; calling either does nothing.
 */
package app.core.sdk.util.common;

public class Router {

    /**
     * 空实现
     */
    public static void route(String type, String msg) {
    }

    /**
     * 空实现
     */
    public static void report(String event, String params) {
    }


}
