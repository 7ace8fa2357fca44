package reader.playback;

public class PausePlayingTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        // Stops the player instead of pausing it. The catalog is marked PAUSE and the global state
        // PAUSE_PLAYING.
        TtsPlayerController.getInstance().stop();
        ReaderBook book = ReaderState.getState().currentCatalog;
        if (null != book) {
            book.setPausingState(PlayState.PAUSE);
        }
        ReaderState.getState().playState = PlayState.PAUSE_PLAYING;
        presenter.resetAndRepaint();
    }

    public PausePlayingTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
