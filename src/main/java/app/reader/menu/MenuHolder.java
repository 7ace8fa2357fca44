/*
 * Holds a bubble tip controller, built with a null argument.
 */
package app.reader.menu;

public class MenuHolder {
    public BubbleTipController reader = new BubbleTipController(null);

    public MenuHolder(ShowTask showTask) {
    }
}
