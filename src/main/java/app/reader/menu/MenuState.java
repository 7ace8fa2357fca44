package app.reader.menu;

/** Which item of the reader's main menu is selected (-1: none, as after the day/night switch). */
public abstract class MenuState {
    public static volatile int selectedIndex = -1;

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
