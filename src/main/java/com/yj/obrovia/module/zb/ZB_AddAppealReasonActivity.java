package com.yj.obrovia.module.zb;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yj.obrovia.core.utils.EventBus;

import org.json.JSONObject;

import app.appeal.AppealManager;

/**
 * Starts an appeal against a task's review (user_task_id): the user writes the reason and hands it in as the
 * appeal data; an accepted appeal refreshes the lists and closes the screen.
 */
public class ZB_AddAppealReasonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("申诉理由");
        String userTaskId = String.valueOf(getIntent().getSerializableExtra("user_task_id"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText reason = new EditText(this);
        reason.setHint("请填写申诉理由");
        reason.setMinLines(4);
        Button submit = new Button(this);
        submit.setText("提交申诉");
        root.addView(reason);
        root.addView(submit);
        setContentView(root);
        submit.setOnClickListener(v -> {
            String text = reason.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请填写申诉理由", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("user_task_id", userTaskId);
                json.put("reason", text);
            } catch (Exception ignored) {
            }
            submit.setEnabled(false);
            new AppealManager(this, userTaskId).submitAppealJson(json.toString(), new AppealManager.AppealListener() {
                @Override
                public void onSuccess() {
                    EventBus.get().post("ZB_LIST_REFRESH_KEY", "");
                    finish();
                }

                @Override
                public void onFinish() {
                    submit.setEnabled(true);
                }
            });
        });
    }
}
