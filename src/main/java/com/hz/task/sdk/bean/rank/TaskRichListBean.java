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
    }

}
