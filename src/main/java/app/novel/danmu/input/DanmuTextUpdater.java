/*
 * Carries a text and the handler whose dialog it belongs to. When run, it applies the text through
 * DanmuInputDialog.updateInputState.
 */
package app.novel.danmu.input;

public class DanmuTextUpdater implements Runnable{
    public final DanmuInputHandler handler;
    public final CharSequence text;
    public DanmuTextUpdater(DanmuInputHandler handler, CharSequence text) {
        this.handler = handler;
        this.text = text;
    }
    @Override
    public void run() {
        DanmuInputDialog.updateInputState(handler.dialog, text);
    }
}
