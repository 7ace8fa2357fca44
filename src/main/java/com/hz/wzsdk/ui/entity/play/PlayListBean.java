package com.hz.wzsdk.ui.entity.play;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayListBean {
    private List<PlayBean> list;

    public List<PlayBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlayBean> list) {
        this.list = list;
    }

    public static class ListBean {
    }

    /**
     * An app being played: a product with its play times.
     */
    public static class PlayBean extends ProductBean {
        private long lastPlayTime;
        private long totalPlayTime;

        public long getLastPlayTime() {
            return lastPlayTime;
        }

        public long getTotalPlayTime() {
            return totalPlayTime;
        }

    }

}
