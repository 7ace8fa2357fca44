package com.yj.obrovia.data.zb_tabs;

import java.util.ArrayList;
import java.util.List;

/**
 * The task home's configuration: its tabs, two entry icons (image path and jump_id: "0" nothing, "1" ranking,
 * "2" ASO tasks, else a web address) and the priority of the list.
 */
public class ZbTabsData {
    public int priority;
    public EntryDTO entry1 = new EntryDTO();
    public EntryDTO entry2 = new EntryDTO();
    public List<TabDTO> tabs = new ArrayList<>();

    public static class EntryDTO {
        public String img = "";
        public String jump_id = "0";
    }

    public static class TabDTO {
        public int id;
        public String name = "";
    }
}
