package com.talbenia.kankanzhuan.mvp.controller;

import com.talbenia.kankanzhuan.entity.entry.UserRemainderTaskInfo;

public interface UserTaskRemainderCallListener {

    void onSuccess(UserRemainderTaskInfo userRemainderTaskInfo);

    void onFailed(int code, String msg);
}
