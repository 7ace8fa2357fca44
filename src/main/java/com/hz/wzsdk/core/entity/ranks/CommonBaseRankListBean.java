package com.hz.wzsdk.core.entity.ranks;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;

/**
 * Server data bean (Gson): CommonBaseRankListBean.
 */
public class CommonBaseRankListBean implements Serializable {
    /**
     * A product of the rank, with its place and play count.
     */
    public static class CommonRankItemBean extends ProductBean {
        private String ranking;
        private String totalShowPlayNum;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }
    }

    public static class ListBean implements Serializable {
    }

    private java.util.List<CommonRankItemBean> list;

    public java.util.List<CommonRankItemBean> getList() {
        return list;
    }

    public void setList(java.util.List<CommonRankItemBean> list) {
        this.list = list;
    }
}
