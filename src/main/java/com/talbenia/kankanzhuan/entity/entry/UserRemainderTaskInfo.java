package com.talbenia.kankanzhuan.entity.entry;

/**
 * How many tasks the user has left today.
 */
public class UserRemainderTaskInfo {

    private int remainderNum;

    public int getRemainderNum() {
        return remainderNum;
    }

    public void setRemainderNum(int remainderNum) {
        this.remainderNum = remainderNum;
    }
}
