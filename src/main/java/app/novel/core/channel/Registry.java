package app.novel.core.channel;

import java.util.ArrayList;
import java.util.List;

/** The data channel's registered receivers. */
public final class Registry {

    public static final List<WebReceiver> receivers = new ArrayList<>();

    private Registry() {
    }
}
