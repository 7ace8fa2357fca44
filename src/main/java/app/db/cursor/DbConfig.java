/*
 * Holds a mutable static default version number, initially 1.
 */
package app.db.cursor;

public abstract class DbConfig {

    public static int defaultVersion = 1;
}
