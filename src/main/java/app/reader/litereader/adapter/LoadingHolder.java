package app.reader.litereader.adapter;

/**
 * Holds nothing but a reference to its owning setup task.
 */
public class LoadingHolder {
    public final LoadingViewSetupTask owner;

    public LoadingHolder(LoadingViewSetupTask owner) {
        this.owner = owner;
    }
}
