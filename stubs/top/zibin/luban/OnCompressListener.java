// Stand-in for the Luban image compression library (top.zibin:Luban), which Maven Central does not serve.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: onStart, then onSuccess with the file to use, or onError. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
