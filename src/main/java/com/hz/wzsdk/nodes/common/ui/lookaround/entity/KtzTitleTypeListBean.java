package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class KtzTitleTypeListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int taskType;
        private String typeName;
        private boolean check;

        public int getId() {
            return id;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }

}
