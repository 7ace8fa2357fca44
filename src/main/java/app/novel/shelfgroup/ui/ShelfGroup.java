package app.novel.shelfgroup.ui;

import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;

/**
 * 书架分组信息
 */
public class ShelfGroup extends ShelfItem {

    public String groupId;
    public String groupName;
    public String[] tags;
    public int position;

    public List<NovelBookShelfItemInfo> books;

    public ShelfGroup(String name) {
        // The tag array always starts with four slots, each null until filled.
        this.tags = new String[4];
        this.groupName = name;
    }

    /** 0: not selected, 1: some of its books selected, 2: all of them (shelf editing). */
    public int selectState;

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The cell kind that the shelf's adapters (view type) and its click read: 1, a group. */
    @Override
    public int getCount() {
        return 1;
    }
}
