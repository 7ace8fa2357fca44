package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameRichListBean {
    private List<GameRichUserBean> list;

    public List<GameRichUserBean> getList() {
        return list;
    }

    public static class GameRichUserBean extends GameRankingSetBean {
        private String userName;
        private String avatar;
        private String showAmount;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShowAmount() {
            return showAmount;
        }
    }
}
