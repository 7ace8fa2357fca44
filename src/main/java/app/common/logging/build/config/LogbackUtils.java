/*
 * Non-instantiable class with a private constructor and no other members.
 */
package app.common.logging.build.config;

public final class LogbackUtils {

    private LogbackUtils() {
    }
}
