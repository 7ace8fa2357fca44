/*
 * Forwards text to the StringCallback given at construction, and does nothing in setText when that
 * callback is null.
 */
package app.novel.launch;

import com.baidu.searchbox.media.StringCallback;

public final class SliderBridge {
    public final StringCallback host;

    public SliderBridge(StringCallback callback) {
        host = callback;
    }

    public void setText(String text) {
        if (host != null) {
            host.onResult(text);
        }
    }
}
