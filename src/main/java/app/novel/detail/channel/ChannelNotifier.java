package app.novel.detail.channel;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a novel event (e.g. the last read book) to whoever listens in this app: a broadcast with
 * the event's name as action and its JSON as "data".
 */
public class ChannelNotifier {

    public static void send(Context context, String channel, String data) {
        if (context == null || channel == null) {
            return;
        }
        Intent intent = new Intent(channel);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
