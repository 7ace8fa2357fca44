package com.hz.mobile.game.sdk.entity.common;

/**
 * A game category of the server's type list (read by Gson); "more" and "selected" are set by the
 * hall's grid. Categories sort by the server's order field.
 */
public class GameType implements Comparable<GameType> {
    private int id;
    private String name;
    private int sort;
    private boolean more;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(GameType other) {
        return Integer.compare(sort, other.sort);
    }
}
