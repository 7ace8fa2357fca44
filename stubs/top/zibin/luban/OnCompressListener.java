// Stand-in for outside code that can't be had here (see README, stubs/).
package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's listener: the start, the file to use, or the error.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
