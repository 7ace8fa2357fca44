/*
 * Holds a mutable static integer version number, initially 1.
 */
package app.sdk.core.version;

public class SdkVersion {

    public static int version = 1;

}
