package com.hz.task.sdk.bean.rank;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TaskRichListBean {
    private List<TaskRichUserBean> list;

    public List<TaskRichUserBean> getList() {
        return list;
    }

    public static class TaskRichUserBean {
        private String avatar;
        private String nickName;
        private String showAmount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getShowAmount() {
            return showAmount;
        }

    }

}
