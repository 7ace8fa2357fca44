package reader.view.task;

/**
 * The host's adapter is read when this runs, not when it is built.
 */
public class RefreshRunnable implements Runnable {
    public final NovelAdBaseView host;
    public RefreshRunnable(NovelAdBaseView baseView){
        host = baseView;
    }
    @Override
    public void run() {
        host.adapter.refresh();
    }
}
