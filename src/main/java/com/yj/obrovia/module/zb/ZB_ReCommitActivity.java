package com.yj.obrovia.module.zb;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yj.obrovia.SDKManager;

import app.obrovia.core.OrderType;

/**
 * Hands a rejected task (user_task_id) in again: the task's detail screen opens as one of the user's own tasks,
 * where the steps are done and submitted anew.
 */
public class ZB_ReCommitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userTaskId = String.valueOf(getIntent().getSerializableExtra("user_task_id"));
        SDKManager.get().startZBaonTaskDetailsWithUI(userTaskId, OrderType.MYORDER.code());
        finish();
    }
}
