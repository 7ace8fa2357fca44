package app.reader.core.view.menu.item;

import android.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.control.ReadController;

/**
 * Binds the reader's options-menu items to the keyed actions of the reader's controller that they
 * run (item to action id), so an action's state can be shown on its item.
 */
public class MenuBinder {
    public final Map<MenuItem, String> menuItems = new LinkedHashMap<>();
    public final ReadController store;

    public MenuBinder(ReadController store) {
        this.store = store;
    }

    public ReadController getStore() {
        return store;
    }
}
