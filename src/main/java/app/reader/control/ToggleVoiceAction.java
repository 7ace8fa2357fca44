package app.reader.control;

/**
 * 退出阅读器（键 "exit"：主菜单的返回、去书架）
 */
public class ToggleVoiceAction extends BackgroundTask {
    public ToggleVoiceAction(ReadController readController) {
        super(readController);
    }
    @Override
    public void execute(Object... params) {
        owner.exitReader();
    }
}
