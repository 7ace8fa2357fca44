package sdkbase.runtime.module.gif;

import java.io.IOException;
import java.io.InputStream;

/**
 * Checks downloaded GIF files.
 */
public class GifUtils {

    /** True when the stream starts with a GIF87a or GIF89a header; the stream is closed. */
    public static boolean readStream(InputStream in) {
        try {
            byte[] head = new byte[6];
            int n = 0;
            while (n < 6) {
                int r = in.read(head, n, 6 - n);
                if (r < 0) {
                    return false;
                }
                n += r;
            }
            String sig = new String(head, "US-ASCII");
            return sig.equals("GIF87a") || sig.equals("GIF89a");
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
