/*
 * Immutable pair of a display name and an icon, one row of the animated app list.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.graphics.drawable.Drawable;

public class AppItem {
    private Drawable icon;
    private String name;

    public AppItem(String name, Drawable icon) {
        this.icon = icon;
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
