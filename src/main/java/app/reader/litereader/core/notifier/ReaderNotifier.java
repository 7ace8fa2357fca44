package app.reader.litereader.core.notifier;

import java.util.List;

/** Tells the reader's parts that a catalog was loaded; the list attached last is kept for them. */
public class ReaderNotifier {
    public static class Dispatcher {
        public static List<String> attached;

        public static void onAttach(List<String> list) {
            attached = list;
        }
    }
}
