/*
 * A background task whose execute ignores its parameters and toggles voice playback on the owning
 * controller.
 */
package app.reader.control;

/**
 * 切换语音播放
 */
public class ToggleVoiceAction extends BackgroundTask {
    public ToggleVoiceAction(ReadController readController) {
        super(readController);
    }
    @Override
    public void execute(Object... params) {
        owner.toggleVoicePlay();
    }
}
