package app.novel.reader;

/** Tells whoever waits on the reward (a Runnable set through setCallback) that the time reward ended. */
public class MenuHandler implements Runnable {
    public final RewardManager manager;

    public MenuHandler(RewardManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Object callback = manager.callback;
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
}
