package app.tts.playlist;

/** Called when the preloader (host) has its config: ReaderStateRunnable hands it on. */
public class AdStateCallback {
    public final AdPreloader host;

    public AdStateCallback(AdPreloader host) {
        this.host = host;
    }
}
