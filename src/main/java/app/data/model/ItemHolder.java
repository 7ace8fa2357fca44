package app.data.model;

import java.util.List;

import peldatix.model.PeldaTixInfo;
import pelbevia.model.PelbeViaItem;

public class ItemHolder {
    public PeldaTixInfo info;
    public List<GridCell> items;
    public PelbeViaItem settings;

    /**
     * Returns the field as stored, which stays null until it is assigned.
     */
    public PelbeViaItem getSettings() {
        return this.settings;
    }
}
