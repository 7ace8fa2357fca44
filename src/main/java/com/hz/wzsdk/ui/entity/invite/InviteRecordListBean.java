package com.hz.wzsdk.ui.entity.invite;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteRecordListBean {
    private List<Object> list;
    private int selectType;

    public List<Object> getList() {
        return list;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

}
