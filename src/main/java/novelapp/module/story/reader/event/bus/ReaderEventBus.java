package novelapp.module.story.reader.event.bus;

import app.eventbus.poster.PosterFactory;

/** The reader's events go out on the app's event hub. */
public abstract class ReaderEventBus {
    public static void post(Object event) {
        if (event != null) {
            PosterFactory.getHub().post(event);
        }
    }
}
