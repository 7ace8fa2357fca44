package com.hz.wzsdk.core.entity.novel;

import java.io.Serializable;

/**
 * Server data bean (Gson): MessageWrap.
 */
public class MessageWrap implements Serializable {
    private String msg;
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
