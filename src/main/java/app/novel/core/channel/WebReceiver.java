package app.novel.core.channel;

import android.content.BroadcastReceiver;

/**
 * A web page's receiver on the data channel: it listens for one local broadcast action, which
 * carries the sender's text under the "data" extra. Two receivers are the same when all five
 * fields match.
 */
public abstract class WebReceiver extends BroadcastReceiver {
    public String action;
    public String name;
    public String source;
    public String target;
    public int type;

    @Override
    public String toString() {
        return "WebReceiver{action=" + action + ", name=" + name + ", source=" + source
                + ", target=" + target + ", type=" + type + "}";
    }
}
