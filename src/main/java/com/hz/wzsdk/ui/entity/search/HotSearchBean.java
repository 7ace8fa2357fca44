package com.hz.wzsdk.ui.entity.search;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class HotSearchBean {
    private List<HotBean> hotKeys;

    public List<HotBean> getHotKeys() {
        return hotKeys;
    }

    public static class HotBean {
        private String name;
        private int hot;

        public String getName() {
            return name;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
