package novel.home.ui;

/** Tells its listener of a home tab's state changes (TabUpdateRunnable posts them as the state's ordinal). */
public class TabController {
    public StateListener listener;

    public static StateListener getListener(TabController controller) {
        return controller.listener;
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
