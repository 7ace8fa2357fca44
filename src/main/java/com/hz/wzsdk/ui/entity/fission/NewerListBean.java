package com.hz.wzsdk.ui.entity.fission;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class NewerListBean {
    private List<ListItemBean> list;

    public List<ListItemBean> getList() {
        return list;
    }

    public static class ListItemBean {
        private String avatar;
        private String createTime;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

    }

}
