package com.talbenia.kankanzhuan.mvp.controller;

import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;

public interface CallBackUserTaskInfoListener {

    void onSuccess(UserTaskInfo userTaskInfo);

    void onFailed(int code, String msg);
}
