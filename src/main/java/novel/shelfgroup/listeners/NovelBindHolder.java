package novel.shelfgroup.listeners;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

/** A shelf group list's adapter, held to be bound again (ShelfDataFunction). */
public class NovelBindHolder {
    public NovelShelfGroupActivity.GroupBookAdapter adapter;
}
