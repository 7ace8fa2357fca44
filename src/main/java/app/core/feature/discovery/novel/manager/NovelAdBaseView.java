package app.core.feature.discovery.novel.manager;

import java.util.HashMap;
import java.util.Map;

import novel.shelfgroup.listeners.NovelBindHolder;

/** The shelf group screen's bound holders by key; ShelfDataFunction binds a held one when the group is missing. */
public class NovelAdBaseView {
    public static final NovelAdBaseView instance = new NovelAdBaseView();
    public final Map<String, NovelBindHolder> groups = new HashMap<>();

    public static NovelAdBaseView getInstance() {
        return instance;
    }

    public boolean containsGroup(String groupId) {
        return groups.containsKey(groupId);
    }

    public NovelBindHolder getGroup(String key) {
        return groups.get(key);
    }
}
